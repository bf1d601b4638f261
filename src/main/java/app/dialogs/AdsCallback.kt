package app.dialogs

import base.BaseActivity
import com.taldario.vast.helpers.AdsManager

/**
 * Overrides the t4.d_2 callbacks; every path ends by requesting the next rewarded interstitial
 * from adsManager.
 */
class AdsCallback(
    val adsManager: AdsManager,
    val activity: BaseActivity<*>,
    val callback: () -> Unit
) : t4.d_2() {

    override fun a() {
        adsManager.adShowing = false
        adsManager.loadRewardedInterstitialAd(activity)
    }

    // Shows the reserve ad if there is one, runs the callback, then loads the next ad
    override fun c(adError: t4.a_2) {
        fd.a_2.a(-51201163879706L)
        // With no reserve ad loaded, this step does nothing and the callback still runs.
        adsManager.reserveInterstitialAd?.d(activity)
        callback()
        adsManager.loadRewardedInterstitialAd(activity)
    }

    override fun e() {
        adsManager.adShowing = true
        adsManager.loadRewardedInterstitialAd(activity)
    }
}
