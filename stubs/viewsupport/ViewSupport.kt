// Stand-in for the compat library's view helpers; hands on to androidx.core's ViewCompat.
package viewsupport

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import java.util.WeakHashMap

object ViewSupport {
    @JvmField
    val animatorMap = WeakHashMap<View, ViewAnimatorHandle>()

    object PaddingApi {
        @JvmStatic
        fun getPaddingStart(view: View) = ViewCompat.getPaddingStart(view)

        @JvmStatic
        fun getPaddingEnd(view: View) = ViewCompat.getPaddingEnd(view)

        @JvmStatic
        fun setPaddingRelative(view: View, start: Int, top: Int, end: Int, bottom: Int) =
            ViewCompat.setPaddingRelative(view, start, top, end, bottom)
    }

    object LayoutApi {
        @JvmStatic
        fun isLaidOut(view: View) = ViewCompat.isLaidOut(view)
    }
}

class ViewAnimatorHandle(val animator: ViewPropertyAnimatorCompat)
