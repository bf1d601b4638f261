/*
 * Tests AdsManager under Robolectric. Each test starts MainActivity with a chosen consent_status
 * in the consent_sdk preferences, idles the main looper, and then drives ads and consent through
 * the callbacks stored on the ad objects. AdsManager, the billing client and UserSession are
 * singletons shared across tests, so the first test puts back the billing feature it removes. The
 * last test checks the order in which DelegatingListener fans out calls, using reflective proxies
 * and Binder stubs.
 */
package com.taldario.vast

import adclient.AdsClient
import android.content.Context
import android.content.DialogInterface
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialogs.AdsCallback
import app.dialogs.AdsDismissListener
import app.dialogs.AdsOpenListener
import app.dialogs.PreferencesStore
import app.dialogs.SubscriptionManager
import app.dialogs.UserSession
import app.fragments.SessionExtender
import app.fragments.VpnSessionController
import app.listener.*
import com.taldario.vast.activities.MainActivity
import com.taldario.vast.helpers.AdEventListener
import com.taldario.vast.helpers.AdsManager
import java.lang.reflect.Proxy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import strings.StringDecoder

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val consent = RuntimeEnvironment.getApplication().getSharedPreferences("consent_sdk", Context.MODE_PRIVATE)

    /**
     * The status is written with commit, which is synchronous, so the consent request made in
     * onCreate already sees it; idle then runs posted work such as ad loads.
     */
    private fun start(status: Int = 0): MainActivity {
        consent.edit().putInt("consent_status", status).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val manager get() = AdsManager.getInstance()

    private fun error() = t4.a_2(0, "failed")

    @Test
    fun startConfiguresTestDevicesAndLoadsEveryAd() {
        val main = start()
        // The client's test devices must be exactly the list held by AdsManager.
        assertEquals(AdsManager.testDeviceIds, AdsClient.getInstance().requestConfig!!.testDevices)
        assertNotNull(manager.nativeAd)
        // The interstitial and the reserve interstitial must carry different callback types.
        assertTrue(manager.interstitialAd!!.callback is AdEventListener)
        assertTrue(manager.reserveInterstitialAd!!.callback is AdsOpenListener)
        assertNotNull(manager.rewardedInterstitialAd)
        val client = SubscriptionManager.billingClient()
        // With the subscriptions feature removed, loadAds must turn a set premium flag off; the
        // finally block restores the feature so later tests get a complete client.
        UserSession.getInstance().isPremium = true
        client.features.remove("subscriptions")
        try {
            manager.loadAds(main)
        } finally {
            client.features.add("subscriptions")
        }
        assertFalse(UserSession.getInstance().isPremium)
    }

    @Test
    fun requiredConsentShowsTheFormOnceAndALaterShowLoadsANewOne() {
        // With consent_status 2 the form is already showing when start returns.
        val main = start(2)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The form dialog cannot be cancelled and fills the window height.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.window!!.attributes.height)
        val form = manager.consentForm
        // A second show must leave a different stored form and a different dialog, so a form is
        // never shown twice.
        manager.showConsentForm(main)
        assertNotSame(form, manager.consentForm)
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun withoutAFormTheFlowStillFinishes() {
        val main = start()
        // With status 0 no form loads, yet the finish step must run before loadConsentForm
        // returns, and consentForm must stay null.
        var finished = false
        manager.loadConsentForm(main) { finished = true }
        assertTrue(finished)
        assertNull(manager.consentForm)
    }

    @Test
    fun notConsentedDialogReloadsOrClosesTheApp() {
        val main = start(2)
        PreferencesStore.getPreferences().edit()
            .putString(StringDecoder.decode(-55569145619738L), StringDecoder.decode(-55663634900250L)).commit()
        fun show(): AlertDialog {
            // With status 3, showConsentForm opens an AlertDialog with the not-consented texts
            // instead of a form.
            consent.edit().putInt("consent_status", 3).commit()
            manager.showConsentForm(main)
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        val dialog = show()
        assertEquals(main.getString(R.string.not_consented_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(main.getString(R.string.not_consented_message), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // After the looper runs, the positive button must have removed consent_status entirely.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(consent.contains("consent_status"))
        // The negative button must finish the activity.
        show().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun interstitialShowsEveryOtherRequestAndLoadsTheNext() {
        val main = start()
        // Five requests must alternate between shown and skipped: true, false, true, false, true.
        // In a shown round the stored interstitial must already be a new one, and one more request
        // is made while it shows. After the old ad's callback a is called, adShowing must be
        // false.
        val shown = (1..5).map {
            val ad = manager.interstitialAd!!
            AdsManager.showAdIfAvailable(main)
            val showing = manager.adShowing
            if (showing) {
                assertNotSame(ad, manager.interstitialAd)
                AdsManager.showAdIfAvailable(main)
                ad.callback!!.a()
                assertFalse(manager.adShowing)
            }
            showing
        }
        assertEquals(listOf(true, false, true, false, true), shown)
        val ad = manager.interstitialAd!!
        // A failure passed to the callback's c must also replace the stored interstitial.
        ad.callback!!.c(error())
        assertNotSame(ad, manager.interstitialAd)
    }

    @Test
    fun appOpenAdIsAvailableForFourHoursAndReloadsWhenClosed() {
        val main = start()
        manager.loadAppOpenAd(main)
        assertTrue(manager.isAppOpenAdAvailable())
        // Moving the load time back by 4 × 3,600,000 = 14,400,000 ms, four hours, must make the ad
        // unavailable; line two below moves it forward again.
        manager.appOpenLoadTime -= 4 * 3600000L
        assertFalse(manager.isAppOpenAdAvailable())
        manager.appOpenLoadTime += 4 * 3600000L
        val ad = manager.appOpenAd!!
        manager.showAppOpenAd(main)
        // While the ad shows, adShowing is set and the callback is an AdsDismissListener. After
        // the callback's a, the flag must clear and a fresh app-open ad must be stored.
        assertTrue(ad.callback is AdsDismissListener && manager.adShowing)
        ad.callback!!.a()
        assertFalse(manager.adShowing)
        assertNotSame(ad, manager.appOpenAd)
        assertNotNull(manager.appOpenAd)
    }

    @Test
    fun reserveAdOpeningOrFailingLoadsTheNext() {
        val main = start()
        val reserve = manager.reserveInterstitialAd!!
        // Calling d on the reserve ad must set adShowing and store a new reserve ad at once.
        reserve.d(main)
        assertTrue(manager.adShowing)
        val next = manager.reserveInterstitialAd!!
        assertNotSame(reserve, next)
        // A failure on that new reserve ad must replace it again.
        next.callback!!.c(error())
        assertNotSame(next, manager.reserveInterstitialAd)
    }

    @Test
    fun rewardedAdExtendsTheSessionShownOrFailed() {
        val main = start()
        // The timer is not permanent, and its endTime and expiryTime start at 0.
        val timer = VpnSessionController.Timer(false, 0, 0)
        val rewarded = manager.rewardedInterstitialAd!!
        manager.showRewardedInterstitialAd(main, SessionExtender(VpnSessionController(VpnSessionController.Service(timer))))
        assertTrue(rewarded.callback is AdsCallback)
        // Showing the ad must already set endTime to 1,800,000 ms, thirty minutes. A later failure
        // sets expiryTime to 3,600,000 ms, an hour, and replaces both the reserve and the rewarded
        // ad.
        assertEquals(1800000L, timer.endTime)
        val reserve = manager.reserveInterstitialAd
        val next = manager.rewardedInterstitialAd
        rewarded.callback!!.c(error())
        assertEquals(3600000L, timer.expiryTime)
        assertNotSame(reserve, manager.reserveInterstitialAd)
        assertNotSame(next, manager.rewardedInterstitialAd)
    }

    @Test
    fun delegatingListenerReachesEverySlotInOrderDespiteFailures() {
        val calls = mutableListOf<String>()
        // Makes a dynamic proxy of an interface that records name.method for each call and then
        // throws the given failure, to show that a throwing slot does not stop the fan-out.
        fun <T> listener(type: Class<T>, name: String, failure: Throwable? = null): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
                calls += "$name.${method.name}"
                failure?.let { throw it }
            })
        // A Binder that checks the interface token and records the name, the transaction code, and
        // the int and four strings read from the parcel, then replies with no exception.
        fun proxy(name: String) = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface(name)
                calls += "$name:$code:${data.readInt()},${data.readString()},${data.readString()},${data.readString()},${data.readString()}"
                reply?.writeNoException()
                return true
            }
        }
        val delegating = DelegatingListener(object : AdController {
            override fun onOpened() { calls += "controller" }
        })
        // These two slots throw on every call, one a RemoteException and one a
        // NullPointerException, yet the later slots must still be reached.
        delegating.fullScreenListener.set(listener(FullScreenListener::class.java, "full", RemoteException()))
        delegating.adLoadListener.set(listener(AdLoadListener::class.java, "load", NullPointerException()))
        delegating.onAdOpened()
        delegating.onAdClosed()
        // The app and metadata slots go through Binder proxies, so their calls arrive as
        // transactions with code 2.
        delegating.appEventListener.set(object : BaseProxy(proxy("app"), "app"), AppEventCallback {})
        delegating.adMetadataListener.set(object : BaseProxy(proxy("meta"), "meta"), AdMetadataCallback {})
        delegating.onPublisherEvent(BasicAdRequest("n", "v"), "action", "extra")
        // Expected order: the controller comes first, then full before load for each event, and
        // only full gets onAdAfterClosed. A publisher event reaches full, app, load and meta in
        // turn, and the binders read 1 followed by n, v, action, extra.
        assertEquals(listOf("controller", "full.onAdOpened", "load.onAdOpened",
            "full.onAdClosed", "load.onAdClosed", "full.onAdAfterClosed",
            "full.onPublisherEvent", "app:2:1,n,v,action,extra", "load.onPublisherEvent", "meta:2:1,n,v,action,extra"), calls)
    }
}
