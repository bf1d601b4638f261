/*
 * Invoking the task shows the AdsManager's consent form on the stored activity; MainActivity
 * passes it as the finish step of its consent request.
 */
package app.dialogs

import base.BaseActivity
import binding.LayoutBinding
import com.taldario.vast.helpers.AdsManager

/**
 * Lets the consent form call be passed wherever a () -> Unit is expected.
 */
class ShowConsentFormTask(
    val manager: AdsManager,
    val activity: BaseActivity<out LayoutBinding>
) : () -> Unit {

    override fun invoke() {
        manager.showConsentForm(activity)
    }
}
