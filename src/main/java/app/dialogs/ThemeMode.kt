/*
 * Maps theme names to label resources and applies the chosen night mode app-wide through
 * AppCompatDelegate.
 */
package app.dialogs

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.taldario.vast.R

object ThemeMode {
    /**
     * A linked map keeps insertion order, so iteration yields default, dark, then light.
     */
    val MODES = linkedMapOf(
        "default" to R.string.default_mode,
        "dark" to R.string.dark,
        "light" to R.string.light
    )

    fun applyTheme(mode: String?) {
        when (mode) {
            "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else -> {
                // Null and any unknown name, "default" included, follow the system on API 29 and
                // later, and battery saver on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }
}
