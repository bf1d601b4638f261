// Stand-in for the store's billing service. It answers unpaid: no subscription is owned and a purchase
// launch is not completed. Only a test's own call to own() makes a subscription owned.
package billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CompletableDeferred

/** A billing answer: 0 ok, -2 feature not supported, 3 billing unavailable, 8 item not owned. */
class BillingOutcome(@JvmField val a: Int)

class AcknowledgeParams {
    var purchaseToken: String? = null

    class Builder {
        var purchaseToken: String? = null
    }
}

/** Completes the awaited value with the client's answer. */
class AcknowledgeListener(private val result: CompletableDeferred<BillingOutcome>) {
    fun a(outcome: BillingOutcome) {
        result.complete(outcome)
    }
}

class Purchase(val purchaseToken: String) {
    var isAcknowledged = false
}

class BillingClient {
    /** The features the service supports; a test may take one away. */
    val features = mutableSetOf("subscriptions")
    private var owned: Purchase? = null

    fun b(feature: String) = BillingOutcome(if (feature in features) 0 else -2)

    fun queryPurchase(): Purchase? = owned

    /** Answers on the main thread, as the service does. */
    fun acknowledgePurchase(params: AcknowledgeParams, listener: AcknowledgeListener) {
        val purchase = owned?.takeIf { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        Handler(Looper.getMainLooper()).post { listener.a(BillingOutcome(if (purchase != null) 0 else 8)) }
    }

    /**
     * Always answers billing unavailable and ignores the activity and product, where the store's
     * client would open its purchase flow for the given product.
     */
    fun launchPurchase(activity: Activity, skuDetails: SkuDetails) = BillingOutcome(3)

    /** For tests: a subscription owned and not yet acknowledged, or none again with null. */
    fun own(purchaseToken: String?) {
        owned = purchaseToken?.let { Purchase(it) }
    }
}
