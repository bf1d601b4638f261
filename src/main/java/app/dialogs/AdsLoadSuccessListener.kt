/*
 * Handles a finished full-screen ad load: a loaded ad is kept as the manager's reserve
 * interstitial, and load errors change no state.
 */
package app.dialogs

import ads.LoadError
import base.BaseActivity
import com.taldario.vast.helpers.AdsManager
import fullscreen.FullScreenAd
import fullscreen.FullScreenAdLoadCallback
import strings.StringDecoder

class AdsLoadSuccessListener(
    val manager: AdsManager,
    val activity: BaseActivity<*>
) : FullScreenAdLoadCallback() {

    override fun onSuccess(ad: FullScreenAd) {
        // the decoded text is not used
        StringDecoder.decode(-50986415514906L)
        // Attached before storing so the reserve ad reports opening and closing back to the
        // manager.
        ad.setDisplayCallback(AdsOpenListener(manager, activity))
        manager.reserveInterstitialAd = ad
    }

    override fun onError(error: LoadError) {
        // the decoded text is not used
        StringDecoder.decode(-50999300416794L)
    }
}
