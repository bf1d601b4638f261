/*
 * Keeps a process-wide isSubscribed flag, written by querySubscriptions, and hands out the same
 * billing client as SubscriptionManager.
 */
package common

import app.dialogs.SubscriptionManager

/** Subscription state over the one billing client. */
class BillingManager private constructor() {
    var isSubscribed = false

    fun getBillingClient() = SubscriptionManager.billingClient()

    companion object {
        private val instance = BillingManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
