package app.dialogs

import android.os.Build
import com.taldario.vast.R
import theme.NightModeDelegate

object ThemeMode {
    /**
     * linkedMapOf keeps insertion order, so the modes are listed default, dark, light.
     */
    val MODES = linkedMapOf(
        "default" to R.string.default_mode,
        "dark" to R.string.dark,
        "light" to R.string.light
    )

    // mode values: 1 light, 2 dark, -1 or 3 for anything else
    fun applyTheme(mode: String?) {
        when (mode) {
            "dark" -> NightModeDelegate.setNightMode(2)
            "light" -> NightModeDelegate.setNightMode(1)
            else -> {
                // Null or unrecognised modes land here; the value chosen depends on whether the
                // device runs Android Q or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    NightModeDelegate.setNightMode(-1)
                } else {
                    NightModeDelegate.setNightMode(3)
                }
            }
        }
    }
}
