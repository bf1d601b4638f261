/*
 * Keeps one shared AdsManager that holds every loaded ad object, the consent form and a few flags
 * as public mutable fields, all reached through getInstance. Consent runs first:
 * requestConsentInfo sends a request whose listeners receive onFinished, loadConsentForm builds
 * the form web view on the main thread, and showConsentForm acts on the stored consent_status.
 * loadAds then branches on the BillingManager subscription state, either dropping the ad
 * references and switching the activity to premium or loading the native, interstitial and
 * rewarded ads. The interstitial and app-open load callbacks write into the fields, and
 * showAdIfAvailable, showAppOpenAd and showRewardedInterstitialAd read them later. init must run
 * before any getInstance call.
 */
package com.taldario.vast.helpers

import app.listener.ah
import app.listener.al
import app.listener.am
import app.listener.ap
import app.listener.b50
import app.listener.bn
import app.listener.c50
import app.listener.gm
import app.listener.gs
import app.listener.il
import app.listener.jl
import app.listener.l10
import app.listener.pl
import app.listener.xl
import app.listener.xm
import app.listener.xy
import app.listener.zo
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.RemoteException
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import b5.y0_2
import base.BaseActivity
import base.BaseBillingActivity
import callbacks.ConsentFailureCallback
import com.taldario.vast.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.consent_sdk.zzj
import app.dialogs.AdsCallback
import app.dialogs.AdsDismissListener
import app.dialogs.AdsLoadFailureListener
import app.dialogs.AdsLoadSuccessListener
import common.BillingManager
import common.ConsentFormDismissListener
import common.ConsentFormLoadFailureListener
import common.ConsentFormLoadListener
import common.ConsentInfoUpdateListener
import common.ConsentResetCallback
import app.dialogs.FinishAffinityClickListener
import common.NativeAdLoadedListener
import app.dialogs.PreferencesStore
import app.dialogs.ReloadClickListener
import g6.g0_2
import g6.j0_2
import g6.j_2
import g6.l_2
import g6.p0_2
import g6.q_2
import g6.s0_2
import g6.s_2
import g6.v0_2
import q5.f0_2
import strings.StringDecoder
import t4.f_2
import t4.h

/**
 * The constructor is private, so the only instance comes from init; the lifecycle overrides at the
 * end have empty bodies.
 */
class AdsManager private constructor() : DefaultLifecycleObserver {

    var appOpenAd: v4.a_2? = null
    /**
     * Epoch milliseconds written only by the app-open load callback; isAppOpenAdAvailable measures
     * the 4-hour expiry from it.
     */
    var appOpenLoadTime = 0L
    var interstitialAd: c5.a_2? = null
    /**
     * Within this class it is only reset to null, in the subscribed branch of loadAds.
     */
    var reserveInterstitialAd: c5.a_2? = null
    var rewardedInterstitialAd: i5.a_2? = null
    var nativeAd: NativeAd? = null
    var adLoader: h? = null
    var consentForm: j8.a_2? = null
    /**
     * Cycles 0 → 1 → 0 in showAdIfAvailable and is never touched elsewhere here.
     */
    var requestCount = 0
    /**
     * Set by AdEventListener.e and cleared by AdEventListener.a; while true, showAdIfAvailable
     * does nothing and does not advance requestCount.
     */
    var adShowing = false
    /**
     * Written only by loadAds: false for subscribers, true otherwise.
     */
    var adsEnabled = false

    companion object {
        @Volatile
        private lateinit var instance: AdsManager

        @JvmField
        val testDeviceIds: List<String> = listOf(
            StringDecoder.decode(-52493949035802L),
            StringDecoder.decode(-52635682956570L),
            StringDecoder.decode(-52777416877338L),
        )

        fun getInstance(): AdsManager {
            return instance
        }

        /**
         * A second call replaces the instance, and every ad and consent form held by the old one
         * is dropped.
         */
        fun init() {
            instance = AdsManager()
        }

        fun showAdIfAvailable(
            activity: BaseBillingActivity<*>,
        ) {
            getInstance().run {
                // Trace from requestCount 0: the first call compares 0 with 1, leaves 1 and calls
                // d; the second compares 1 with 1 and resets to 0 without calling d; the third
                // calls d again. A call still counts when interstitialAd is null.
                if (!adShowing) {
                    // The interstitial is shown on every other request
                    if (requestCount++ == 1) {
                        requestCount = 0
                    } else {
                        interstitialAd?.d(activity)
                    }
                }
            }
        }
    }

    /**
     * Success goes to ConsentInfoUpdateListener and failure to ConsentFailureCallback; both
     * receive onFinished, so completion is signalled from those listeners rather than here.
     */
    fun requestConsentInfo(
        activity: BaseActivity<out u1.a_2>,
        onFinished: () -> Unit,
    ) {
        val paramsBuilder = j8.c_2.a_2()
        paramsBuilder.a = false
        val consentInformation: j8.b_2 = j8.e_2.a(activity)
        val params = j8.c_2(paramsBuilder)
        val onSuccess = ConsentInfoUpdateListener(consentInformation, this, activity, onFinished)
        val onFailure = ConsentFailureCallback(this, onFinished, 1)
        // The cast throws ClassCastException if j8.e_2.a returns anything other than s0_2; the
        // request itself runs on the executor held in b.c.
        val executor = (consentInformation as s0_2).b
        executor.c.execute(v0_2(executor, activity, params, onSuccess, onFailure))
    }

    fun loadConsentForm(
        activity: BaseActivity<out u1.a_2>,
        onFinished: () -> Unit,
    ) {
        val onFormLoaded = ConsentFormLoadListener(this, onFinished, 0)
        val onFormLoadFailure = ConsentFormLoadFailureListener(this, onFinished)

        // p0_2.Q(activity).Y() runs before the thread check, so an off-main-thread call has
        // already done this work when the exception is thrown and neither listener is invoked.
        val formLoader = p0_2.Q(activity).Y()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Method must be call on main thread.")
        }
        val formSource = formLoader.b.get()
        // With no form source, only onFormLoadFailure hears about it, with code 3, and no web view
        // is created.
        if (formSource == null) {
            onFormLoadFailure.b(zzj(3, "No available form can be built.").a())
        } else {
            val formBuilder = formLoader.a.a_7()
            formBuilder.w = formSource
            val form: l_2 = g6.f_2(formBuilder.v as g6.g_2, formSource, null).a.a_7()
            val webView: g6.r = (form.e as s_2).a_7()
            form.g = webView
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = q_2(webView)
            // The listener pair is stored before the HTML is loaded, so callbacks raised while the
            // page loads can reach them.
            form.i.set(g6.k_2(onFormLoaded, onFormLoadFailure))
            form.g.loadDataWithBaseURL(form.d.a, form.d.b, "text/html", "UTF-8", null)
            // Posts f0_2(form, 13) on j0_2.a to run 10 000 ms (10 s) after the load starts.
            j0_2.a.postDelayed(f0_2(form, 13), 10000L)
        }
    }

    fun showConsentForm(activity: BaseActivity<out u1.a_2>) {
        // Returns when no form has been stored, for example before loadConsentForm's listener has
        // set consentForm.
        consentForm ?: return
        // Read from shared preferences with default 0; only values 2 and 3 lead anywhere, every
        // other status does nothing.
        val consentStatus =
            (j8.e_2.a(activity) as s0_2).a.b.getInt("consent_status", 0)

        if (consentStatus == 2) {
            val form = consentForm
            if (form != null) {
                val onDismissed = ConsentFormDismissListener(this, activity)
                val formImpl = form as l_2
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw IllegalStateException("Method must be call on main thread.")
                }
                // The flag makes showing one-shot per form object: a second call, even after a
                // failure below, gets the "only once" error on onDismissed.
                if (!formImpl.h.compareAndSet(false, true)) {
                    onDismissed.a(zzj(3, "ConsentForm#show can only be invoked once.").a())
                } else {
                    // Registered on formImpl.a and kept in formImpl.k, so the callbacks can be
                    // found again through the form.
                    val lifecycleCallbacks = j_2(formImpl, activity)
                    formImpl.a.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                    formImpl.k.set(lifecycleCallbacks)
                    formImpl.b.a = activity
                    val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                    dialog.setContentView(formImpl.g)
                    // Not cancelable, so back and outside taps cannot close the form.
                    dialog.setCancelable(false)
                    val window = dialog.window
                    // This path leaves h set to true, so the same form cannot be shown later.
                    if (window == null) {
                        onDismissed.a(zzj(3, "Activity with null windows is passed in.").a())
                    } else {
                        // The form fills the whole window over a transparent background.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // The dismiss listener is stored before show() so it is in place for any
                        // dismissal after the dialog appears.
                        formImpl.j.set(onDismissed)
                        dialog.show()
                        formImpl.f = dialog
                        formImpl.g.a("UMP_messagePresented", "")
                    }
                }
            }
        } else if (consentStatus == 3) {
            // The dialog only appears when the preference value equals the second decoded string;
            // other values leave status 3 without any UI.
            if (PreferencesStore.getPreferences()
                    .getString(StringDecoder.decode(-55569145619738L), null) == StringDecoder.decode(-55663634900250L)
            ) {
                // Resets the stored consent and requests it again
                val reloadForm = {
                    resetConsent(this, activity)
                }
                // Tell the user consent is missing and offer to reload the form or close the app
                AlertDialog.Builder(activity)
                    .setTitle(R.string.not_consented_title)
                    .setMessage(R.string.not_consented_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.reload_form, ReloadClickListener(reloadForm))
                    .setNegativeButton(R.string.close_app, FinishAffinityClickListener(activity))
                    .show()
            }
        }
    }

    /**
     * Acts on the manager parameter rather than this for the follow-up request; the stored consent
     * is cleared before the new request is sent.
     */
    fun resetConsent(manager: AdsManager, activity: BaseActivity<out u1.a_2>) {
        val consentInformation = j8.e_2.a(activity) as s0_2
        consentInformation.c.b.set(null)
        val store = consentInformation.a
        g0_2.b(store.a, store.c)
        store.c.clear()
        // apply() writes asynchronously; the in-memory preferences already lack the three keys
        // when requestConsentInfo runs on the next line.
        store.b.edit().remove("stored_info").remove("consent_status").remove("consent_type").apply()
        manager.requestConsentInfo(activity, ConsentResetCallback(manager, activity))
    }

    fun loadAds(activity: BaseBillingActivity<out u1.a_2>) {
        val isSubscribed = BillingManager.getInstance().isSubscribed
        // Any response code other than -2 counts as supported.
        val isSubscriptionSupported =
            BillingManager.getInstance().getBillingClient().b("subscriptions").a != -2
        if (isSubscribed) {
            adsEnabled = false
            appOpenAd = null
            interstitialAd = null
            reserveInterstitialAd = null
            rewardedInterstitialAd = null

            activity.apply {
                hideAds()
                setPremium(true)
                refreshPremiumState()
            }
        } else {
            adsEnabled = true
            // The elvis fallback only applies if getString returns null; a missing key already
            // yields the first decoded default.
            val nativeAdUnitId = PreferencesStore.getPreferences()
                .getString(PreferencesStore.NATIVE_AD_UNIT, StringDecoder.decode(-55818253722906L))
                ?: StringDecoder.decode(-55822548690202L)
            val clientFactory = gm.f.b
            val adapter = xy()
            // The cast throws ClassCastException if d returns anything other than xm.
            val nativeAdManager = am(clientFactory, activity, nativeAdUnitId, adapter).d(activity, false) as xm

            val nativeAdListener = NativeAdLoadedListener(this, activity)
            // Each of the three configuration calls is wrapped separately, so a RemoteException in
            // one is logged by y0_2.k and the rest still run.
            try {
                nativeAdManager.w0(l10(nativeAdListener))
            } catch (e: RemoteException) {
                y0_2.k("Failed to add google native ad listener", e)
            }

            val adListener = AdsLoadFailureListener()
            try {
                nativeAdManager.q0(al(adListener))
            } catch (e: RemoteException) {
                y0_2.k("Failed to set AdListener.", e)
            }

            try {
                nativeAdManager.F1(gs(4, false, -1, false, 1, null, false, 0))
            } catch (e: RemoteException) {
                y0_2.k("Failed to specify native ad options", e)
            }

            val nativeAdLoader = try {
                t4.e_2(activity, nativeAdManager.b(), il.a)
            } catch (e: RemoteException) {
                y0_2.h("Failed to build AdLoader.", e)
                t4.e_2(activity, zo(ap()), il.a)
            }
            nativeAdLoader.a(createAdRequest())
            // Load Ads here
            loadInterstitialAd(activity)
            // Passes getLanguageCode() where loadInterstitialAd passes the ad unit id, and hands
            // the result to AdsLoadSuccessListener instead of an inline callback.
            c5.a_2.a(
                activity,
                PreferencesStore.getLanguageCode(),
                createAdRequest(),
                AdsLoadSuccessListener(this, activity),
            )

            loadRewardedInterstitialAd(activity)
            // Without subscription support no query is made and the activity is marked non-premium
            // directly.
            if (isSubscriptionSupported) {
                activity.querySubscriptions()
            } else {
                activity.setPremium(false)
            }
        }
    }

    fun loadAppOpenAd(context: Context) {
        // Returns only while a held ad is under 4 hours old; an expired ad is replaced by the new
        // load.
        if (isAppOpenAdAvailable()) {
            return
        }

        val loadCallback = object : v4.a_2.a_3() {
            override fun d(ad: Any) {
                appOpenAd = ad as v4.a_2
                appOpenLoadTime = System.currentTimeMillis()
            }

            // Failures are ignored, leaving appOpenAd and appOpenLoadTime as they were.
            override fun b(error: t4.k_2) {
            }
        }

        val adUnitId = PreferencesStore.getPreferences()
            .getString(PreferencesStore.APP_OPEN_AD_UNIT, StringDecoder.decode(-55809663788314L))
            ?: StringDecoder.decode(-55813958755610L)
        val adRequest = createAdRequest()
        r5.m_2.i(context, "Context cannot be null.")
        val requestParcel = adRequest.a
        val adapter = xy()
        val requestConverter = il.a
        try {
            val adSize = jl.e()
            val clientFactory = gm.f.b
            // A null result skips all three calls, so no request is sent and no callback ever
            // fires.
            val appOpenAdManager = xl(clientFactory, context, adSize, adUnitId, adapter).d(context, false) as bn?
            val orientation = pl(1)
            if (appOpenAdManager != null) {
                // Orientation and callback are set before R2 receives the converted request.
                appOpenAdManager.V1(orientation)
                appOpenAdManager.y0(ah(loadCallback, adUnitId))
                appOpenAdManager.R2(requestConverter.a(context, requestParcel))
            }
        } catch (e: RemoteException) {
            // Any RemoteException in this block is only logged; nothing retries the load.
            y0_2.l("#007 Could not call remote method.", e)
        }
    }

    /**
     * Shows the app-open ad while it is available, else loads one; closing it loads the next.
     */
    fun showAppOpenAd(activity: BaseActivity<*>) {
        // An expired or missing ad triggers a load instead of a show; the ad that load brings is
        // shown only on a later call.
        if (!isAppOpenAdAvailable()) return loadAppOpenAd(activity)
        appOpenAd?.run {
            b(AdsDismissListener(this@AdsManager, activity))
            d(activity)
        }
    }

    /**
     * Shows the rewarded interstitial; callback is the reward, also given when the ad fails to show.
     */
    fun showRewardedInterstitialAd(activity: BaseActivity<*>, callback: () -> Unit) {
        // With no rewarded ad loaded nothing happens, and callback is never invoked.
        rewardedInterstitialAd?.run {
            b(AdsCallback(this@AdsManager, activity, callback))
            d(activity, callback)
        }
    }

    fun createAdRequest(): f_2 {
        // Each call builds a fresh request from a new builder, so callers never share one request
        // object.
        return f_2(f_2.a_2())
    }

    fun isAppOpenAdAvailable(): Boolean {
        var wasLoadTimeLessThanNHoursAgo = false
        if (appOpenAd != null) {
            val dateDifference: Long = System.currentTimeMillis() - appOpenLoadTime
            // 3600000 × 4 = 14 400 000 ms, so an ad loaded at 09:00 is available at 12:59 and not
            // at 13:00; a clock set backwards gives a negative difference, which still counts as
            // available.
            wasLoadTimeLessThanNHoursAgo = (dateDifference < 3600000 * 4L)
        }
        return (appOpenAd != null) && wasLoadTimeLessThanNHoursAgo
    }

    fun loadInterstitialAd(activity: BaseActivity<*>) {
        val adUnitId = PreferencesStore.getPreferences()
            .getString(PreferencesStore.INTERSTITIAL_AD_UNIT, StringDecoder.decode(-55801073853722L))
        c5.a_2.a(
            activity,
            adUnitId ?: StringDecoder.decode(-55805368821018L),
            createAdRequest(),
            object : c5.b_2() {
                // Each loaded ad gets its own AdEventListener before it replaces interstitialAd,
                // so its c and e callbacks start the next load.
                override fun d(ad: Any) {
                    val loadedAd = ad as c5.a_2
                    loadedAd.b(AdEventListener(this@AdsManager, activity))
                    interstitialAd = loadedAd
                }

                // Failures are ignored, and the previous interstitialAd, if any, stays in place.
                override fun b(error: t4.k_2) {
                }
            },
        )
    }

    fun loadRewardedInterstitialAd(activity: BaseActivity<*>) {
        // getLanguageCode() is the second argument given to c50 below.
        val adUnitId = PreferencesStore.getLanguageCode()
        val adRequest = createAdRequest()
        val loadCallback =
            object : c5.b_2() {
                override fun d(ad: Any) {
                    rewardedInterstitialAd = ad as i5.a_2
                }

                override fun b(error: t4.k_2) {
                }
            }

        r5.m_2.i(activity, "Context cannot be null.")
        val adLoader = c50(activity, adUnitId)
        val requestParcel = adRequest.a
        try {
            val rewardedAdManager = adLoader.a
            // A null manager means no request is sent and loadCallback never fires.
            if (rewardedAdManager != null) {
                rewardedAdManager.W1(il.a.a(adLoader.b, requestParcel), b50(loadCallback, adLoader))
            }
        } catch (e: RemoteException) {
            y0_2.l("#007 Could not call remote method.", e)
        }
    }

    /**
     * All six overrides have empty bodies, so observing a lifecycle triggers nothing in this
     * class.
     */
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
