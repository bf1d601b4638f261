package app.dialogs

import base.BaseActivity
import binding.LayoutBinding
import com.taldario.vast.helpers.AdsManager

/**
 * Lets the consent form call be passed wherever a () -> Unit is expected.
 */
class ShowAdsTask(
    val manager: AdsManager,
    val loader: BaseActivity<out LayoutBinding>
) : () -> Unit {

    override fun invoke() {
        manager.showConsentForm(loader)
    }
}
