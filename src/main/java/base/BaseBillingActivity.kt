/*
 * Gives activities their premium and ad switches. querySubscriptions reads the owned purchase in
 * lifecycleScope and acknowledges it first when it is still unacknowledged. It then writes the
 * same answer to BillingManager.isSubscribed and UserSession.isPremium. The coroutine is cancelled
 * with the activity, so the flags are only updated while it lives.
 */
package base

import androidx.lifecycle.lifecycleScope
import app.dialogs.SubscriptionManager
import app.dialogs.UserSession
import app.dialogs.acknowledgePurchase
import billing.AcknowledgeParams
import com.taldario.vast.helpers.AdsManager
import common.BillingManager
import kotlinx.coroutines.launch

abstract class BaseBillingActivity<B : u1.a_2> : BaseActivity<B>() {

    /** Drops the native ad this screen would show; AdsManager drops the full-screen ones. */
    fun hideAds() {
        AdsManager.getInstance().nativeAd = null
    }

    fun setPremium(premium: Boolean) {
        UserSession.getInstance().isPremium = premium
    }

    /** Redraws what depends on the premium state. */
    fun refreshPremiumState() {
        invalidateOptionsMenu()
    }

    /** Asks the billing client for the owned subscription, acknowledges it if needed, and sets premium. */
    fun querySubscriptions() {
        lifecycleScope.launch {
            val purchase = SubscriptionManager.billingClient().queryPurchase()
            if (purchase != null && !purchase.isAcknowledged) {
                acknowledgePurchase(SubscriptionManager, AcknowledgeParams.Builder().apply {
                    purchaseToken = purchase.purchaseToken
                })
            }
            // Both flags follow purchase != null, so finding no purchase turns premium off even
            // when it was on before.
            BillingManager.getInstance().isSubscribed = purchase != null
            setPremium(purchase != null)
        }
    }
}
