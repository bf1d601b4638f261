/*
 * Defers starting a purchase: the PurchaseFlow, activity, SKU details and callback are captured at
 * construction and passed to owner.launchPurchase when run is called.
 */
package app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseFlowRunnable implements Runnable {

  public final PurchaseFlow owner;
  public final AppCompatActivity activity;
  public final SkuDetails skuDetails;
  public final PurchaseFlow.Callback purchaseFlowCallback;

  public PurchaseFlowRunnable(PurchaseFlow owner, AppCompatActivity activity, SkuDetails skuDetails, PurchaseFlow.Callback purchaseFlowCallback) {
    this.owner = owner;
    this.activity = activity;
    this.skuDetails = skuDetails;
    this.purchaseFlowCallback = purchaseFlowCallback;
  }

  /**
   * All four captured values are checked first, so a missing one throws here instead of reaching
   * launchPurchase.
   */
  @Override
  public final void run() {
    Intrinsics.checkNotNullParameter(owner, "this$0");
    Intrinsics.checkNotNullParameter(activity, "$activity");
    Intrinsics.checkNotNullParameter(skuDetails, "$skuDetails");
    Intrinsics.checkNotNullParameter(purchaseFlowCallback, "$purchaseFlowCallback");
    owner.launchPurchase(activity, skuDetails, purchaseFlowCallback);
  }
}
