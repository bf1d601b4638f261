// Stand-in for the material library's font-scale check; hands on to the framework configuration.
package fontscale

import android.content.Context

object FontScale {
    @JvmStatic
    fun isAtLeast1_3(context: Context) = context.resources.configuration.fontScale >= 1.3f
}
