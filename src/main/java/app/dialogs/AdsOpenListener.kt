/*
 * Tracks whether a full-screen ad is on screen and keeps a reserve ad loading. Opening an ad or
 * failing to show one starts a new load. That load's success listener attaches another
 * AdsOpenListener, so the cycle repeats.
 */
package app.dialogs

import ads.AdDisplayCallback
import ads.DisplayError
import base.BaseActivity
import com.taldario.vast.helpers.AdsManager
import fullscreen.FullScreenAd
import strings.StringDecoder

class AdsOpenListener(
    val manager: AdsManager,
    val activity: BaseActivity<*>
) : AdDisplayCallback() {

    override fun onAdOpened() {
        manager.adShowing = true
        // Preloads the next ad while this one is being displayed.
        FullScreenAd.load(activity, PreferencesStore.getLanguageCode(), manager.createAdRequest(), AdsLoadSuccessListener(manager, activity))
    }

    override fun onAdClosed() {
        manager.adShowing = false
    }

    override fun onAdFailedToShow(error: DisplayError) {
        // the decoded text is not used
        StringDecoder.decode(-50952055776538L)
        FullScreenAd.load(activity, PreferencesStore.getLanguageCode(), manager.createAdRequest(), AdsLoadSuccessListener(manager, activity))
    }
}
