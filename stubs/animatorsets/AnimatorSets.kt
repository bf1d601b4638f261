// Stand-in for the material library's animator helper; hands on to the framework.
package animatorsets

import android.animation.Animator
import android.animation.AnimatorSet

object AnimatorSets {
    /**
     * Passes the list straight to the framework, while the material library's helper first adds an
     * empty animator lasting as long as the longest start delay plus duration.
     */
    @JvmStatic
    fun playTogether(animatorSet: AnimatorSet, animators: List<Animator>) = animatorSet.playTogether(animators)
}
