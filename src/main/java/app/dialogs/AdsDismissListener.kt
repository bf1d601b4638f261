package app.dialogs

import ads.AdDisplayCallback
import ads.DisplayError
import base.BaseActivity
import com.taldario.vast.helpers.AdsManager
import strings.StringDecoder

class AdsDismissListener(
    val manager: AdsManager,
    val activity: BaseActivity<*>
) : AdDisplayCallback() {

    /**
     * Clears appOpenAd and adShowing before requesting a fresh app-open ad for activity.
     */
    override fun onAdClosed() {
        manager.appOpenAd = null
        manager.adShowing = false
        manager.loadAppOpenAd(activity)
    }

    override fun onAdOpened() {
        manager.adShowing = true
    }

    /**
     * Failing to show leaves appOpenAd and adShowing as they were.
     */
    override fun onAdFailedToShow(error: DisplayError) {
        // the decoded text is not used
        StringDecoder.decode(-51166804141338L)
    }
}
