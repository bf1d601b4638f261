/*
 * Acknowledges a purchase by passing its token to the billing client, then suspending until the
 * listener answers.
 */
package app.dialogs

import billing.AcknowledgeListener
import billing.AcknowledgeParams
import billing.BillingOutcome
import kotlinx.coroutines.CompletableDeferred

suspend fun acknowledgePurchase(
    subscriptionManager: SubscriptionManager,
    purchase: AcknowledgeParams.Builder
) {
    val client = subscriptionManager.billingClient()
    val ackParams = AcknowledgeParams().apply {
        // A missing token fails fast with IllegalArgumentException before the client is contacted.
        purchaseToken = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
    }

    // completed by the listener once the billing client answers
    val result = CompletableDeferred<BillingOutcome>(null)
    client.acknowledgePurchase(ackParams, AcknowledgeListener(result))
    // Suspends until the result is completed, but the outcome is not returned to the caller.
    result.await()
}
