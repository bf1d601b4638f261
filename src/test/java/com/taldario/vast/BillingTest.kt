/*
 * Tests billing against the shared billing client: it starts MainActivity, sets what the client
 * owns with own, and checks the subscription and premium flags and the ad slots. unpaid runs after
 * each test and clears both the ownership and isSubscribed, because the client and BillingManager
 * are process-wide and outlive a test.
 */
package com.taldario.vast

import android.os.Looper
import app.dialogs.PurchaseFlow
import app.dialogs.SubscriptionManager
import app.dialogs.UserSession
import app.dialogs.acknowledgePurchase
import billing.AcknowledgeParams
import billing.BillingOutcome
import com.android.billingclient.api.SkuDetails
import com.taldario.vast.activities.MainActivity
import com.taldario.vast.helpers.AdsManager
import common.BillingManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val client = SubscriptionManager.billingClient()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun unpaid() {
        client.own(null)
        BillingManager.getInstance().isSubscribed = false
    }

    @Test
    fun unpaidStartKeepsAds() {
        // Premium set before start must be off afterwards, since nothing is owned, and the
        // interstitial must still load.
        UserSession.getInstance().isPremium = true
        start()
        assertFalse(UserSession.getInstance().isPremium)
        assertFalse(BillingManager.getInstance().isSubscribed)
        assertNotNull(AdsManager.getInstance().interstitialAd)
    }

    @Test
    fun ownedSubscriptionIsAcknowledgedAndDropsTheAds() {
        val main = start()
        // Ownership is set after start, so only the explicit querySubscriptions sees it; its
        // coroutine finishes once the looper idles.
        client.own("token")
        main.querySubscriptions()
        idle()
        assertTrue(client.queryPurchase()!!.isAcknowledged)
        assertTrue(BillingManager.getInstance().isSubscribed && UserSession.getInstance().isPremium)
        val manager = AdsManager.getInstance()
        // With premium on, loadAds must switch ads off and leave all five slots null.
        manager.loadAds(main)
        assertFalse(manager.adsEnabled)
        assertEquals(listOf(null, null, null, null, null), listOf(manager.appOpenAd, manager.interstitialAd,
            manager.reserveInterstitialAd, manager.rewardedInterstitialAd, manager.nativeAd))
    }

    @Test(expected = IllegalArgumentException::class)
    fun acknowledgingWithoutATokenFails() = runBlocking {
        acknowledgePurchase(SubscriptionManager, AcknowledgeParams.Builder())
    }

    @Test
    fun purchaseFlowReportsTheUnpaidAnswer() {
        val main = start()
        var outcome: BillingOutcome? = null
        // purchase only posts to the UI thread, so outcome is set only after idle; its a must be
        // nonzero, and isSubscribed must stay false.
        PurchaseFlow.purchase(main, SkuDetails("premium"), object : PurchaseFlow.Callback {
            override fun onPurchaseResult(result: BillingOutcome) {
                outcome = result
            }
        })
        idle()
        assertNotEquals(0, outcome!!.a)
        assertFalse(BillingManager.getInstance().isSubscribed)
    }
}
