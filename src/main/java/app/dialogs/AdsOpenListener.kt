package app.dialogs

import ads.AdDisplayCallback
import ads.DisplayError
import base.BaseActivity
import com.taldario.vast.helpers.AdsManager
import fullscreen.FullScreenAd
import strings.StringDecoder

class AdsOpenListener(
    val manager: AdsManager,
    val adUnit: BaseActivity<*>
) : AdDisplayCallback() {

    override fun onAdOpened() {
        // adShowing stays true until onAdClosed resets it.
        manager.adShowing = true
        // Loading starts while this ad is on screen, so a reserve ad can be ready afterwards.
        FullScreenAd.load(adUnit, PreferencesStore.getLanguageCode(), manager.createAdRequest(), AdsLoadSuccessListener(manager, adUnit))
    }

    override fun onAdClosed() {
        manager.adShowing = false
    }

    override fun onAdFailedToShow(error: DisplayError) {
        // the decoded text is not used
        StringDecoder.decode(-50952055776538L)
        // A failed display also requests a replacement ad.
        FullScreenAd.load(adUnit, PreferencesStore.getLanguageCode(), manager.createAdRequest(), AdsLoadSuccessListener(manager, adUnit))
    }
}
