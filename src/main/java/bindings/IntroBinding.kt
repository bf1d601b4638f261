/*
 * Inflates fragment_intro without attaching it and finds each view once by id into typed fields.
 * When attachToParent is true the root is added to the parent afterwards, and a null parent leaves
 * it detached. Every field is non-null, so a missing id makes construction fail.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.taldario.vast.R

/** View binding for fragment_intro. */
class IntroBinding private constructor(override val root: View) : u1.a_2 {
    val appInfo: TextView = root.findViewById(R.id.app_info)
    val privacyLayout: LinearLayout = root.findViewById(R.id.privacy_layout)
    val termsLayout: LinearLayout = root.findViewById(R.id.terms_layout)
    val close: Button = root.findViewById(R.id.close)
    val continueToApp: Button = root.findViewById(R.id.continue_to_app)
    val agreeLabel: TextView = root.findViewById(R.id.agree_label)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IntroBinding {
            val root = inflater.inflate(R.layout.fragment_intro, parent, false)
            if (attachToParent) parent?.addView(root)
            return IntroBinding(root)
        }
    }
}
