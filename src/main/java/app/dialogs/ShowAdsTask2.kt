package app.dialogs

import base.BaseActivity
import binding.LayoutBinding
import com.taldario.vast.helpers.AdsManager

/**
 * Same as ShowAdsTask: invoking it shows the consent form for loader.
 */
class ShowAdsTask2(
    val manager: AdsManager,
    val loader: BaseActivity<out LayoutBinding>
) : () -> Unit {

    override fun invoke() {
        manager.showConsentForm(loader)
    }
}
