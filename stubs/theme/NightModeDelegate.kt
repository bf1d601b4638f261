// Stand-in for the app's night-mode helper; hands on to AppCompat.
package theme

import androidx.appcompat.app.AppCompatDelegate

object NightModeDelegate {
    @JvmStatic
    fun setNightMode(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)
}
