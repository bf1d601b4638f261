/*
 * Shares one billing client through SubscriptionManager, runs purchases through PurchaseFlow and
 * keeps the premium flag in a process-wide UserSession. purchase only posts a runnable to the UI
 * thread. launchPurchase passes the client's outcome straight to the callback, on whichever thread
 * calls it.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import billing.BillingClient
import billing.BillingOutcome
import com.android.billingclient.api.SkuDetails

object SubscriptionManager {
    private val client = BillingClient()

    fun billingClient() = client
}

object PurchaseFlow {
    interface Callback {
        fun onPurchaseResult(outcome: BillingOutcome)
    }

    /** Launches the purchase on the UI thread. */
    fun purchase(activity: AppCompatActivity, skuDetails: SkuDetails, callback: Callback) {
        activity.runOnUiThread(PurchaseFlowRunnable(this, activity, skuDetails, callback))
    }

    fun launchPurchase(activity: AppCompatActivity, skuDetails: SkuDetails, callback: Callback) {
        callback.onPurchaseResult(SubscriptionManager.billingClient().launchPurchase(activity, skuDetails))
    }
}

class UserSession private constructor() {
    var isPremium = false

    companion object {
        private val instance = UserSession()

        @JvmStatic
        fun getInstance() = instance
    }
}
