/*
 * Inflates fragment_notifications detached and adds the root to a non-null parent only when
 * attachToParent is true. The spinner, the list and the empty-list text are each found once by id.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import com.taldario.vast.R

/** View binding for fragment_notifications. */
class NotificationsBinding private constructor(override val root: View) : u1.a_2 {
    val loading: ProgressBar = root.findViewById(R.id.loading)
    val notifications: ListView = root.findViewById(R.id.notifications)
    val noNotifications: TextView = root.findViewById(R.id.no_notifications)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotificationsBinding {
            val root = inflater.inflate(R.layout.fragment_notifications, parent, false)
            if (attachToParent) parent?.addView(root)
            return NotificationsBinding(root)
        }
    }
}
