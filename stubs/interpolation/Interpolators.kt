// Stand-in for the material library's animation interpolators; hands on to the framework.
package interpolation

import android.animation.TimeInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

object Interpolators {
    @JvmField
    val FADE: TimeInterpolator = LinearInterpolator()

    @JvmField
    val SLIDE: TimeInterpolator = DecelerateInterpolator()
}
