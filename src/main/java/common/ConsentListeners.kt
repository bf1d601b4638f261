/*
 * Chains the consent steps: after the info update a form is loaded only when info.a() is true, and
 * a loaded form is stored on AdsManager. Every branch, success or failure, ends in onFinished, so
 * the caller always goes on. Dismissal clears the form and loads a fresh one whose finish step
 * shows it, so a shown form is never reused. NativeAdLoadedListener stores a loaded native ad on
 * the manager in the same way.
 */
package common

import base.BaseActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.consent_sdk.zzj
import com.taldario.vast.helpers.AdsManager

/** Consent information updated: loads the form while one is available, else goes on. */
class ConsentInfoUpdateListener(
    private val info: j8.b_2,
    private val manager: AdsManager,
    private val activity: BaseActivity<out u1.a_2>,
    private val onFinished: () -> Unit,
) : j8.b_2.a_3 {
    override fun a() {
        if (info.a()) manager.loadConsentForm(activity, onFinished) else onFinished()
    }
}

/** Form loaded: kept on the manager, then the flow goes on. */
class ConsentFormLoadListener(
    private val manager: AdsManager,
    private val onFinished: () -> Unit,
    private val index: Int,
) : j8.e_2.a_3 {
    override fun a(form: j8.a_2) {
        manager.consentForm = form
        onFinished()
    }
}

/** Form failed to load: the flow goes on without it. */
class ConsentFormLoadFailureListener(
    private val manager: AdsManager,
    private val onFinished: () -> Unit,
) : j8.e_2.b_3 {
    override fun b(error: zzj) = onFinished()
}

/** Form dismissed or not shown: the form is used up, so a new one is loaded and shown. */
class ConsentFormDismissListener(
    private val manager: AdsManager,
    private val activity: BaseActivity<out u1.a_2>,
) : j8.a_2.a_3 {
    override fun a(error: zzj?) {
        // Cleared first, so a show call made during the reload cannot reach the dismissed form.
        manager.consentForm = null
        manager.loadConsentForm(activity, ConsentResetCallback(manager, activity))
    }
}

/** Shows the consent form once consent has been requested again. */
class ConsentResetCallback(
    private val manager: AdsManager,
    private val activity: BaseActivity<out u1.a_2>,
) : () -> Unit {
    override fun invoke() = manager.showConsentForm(activity)
}

/** Keeps the loaded native ad on the manager. */
class NativeAdLoadedListener(
    private val manager: AdsManager,
    private val activity: BaseActivity<out u1.a_2>,
) : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        manager.nativeAd = ad
    }
}
