package app.dialogs

import android.content.Context
import com.taldario.vast.R
import java.util.Locale

object LanguageHelper {

    /**
     * "default" is not a locale code; getLanguageName maps it to the default_mode label.
     */
    val SUPPORTED_LANGUAGES = arrayListOf(
        "default", // Default (System)
        "en", // English
        "ar", // Arabic
        "fr", // French
        "de", // German
        "fa", // Persian (Farsi)
        "ru", // Russian
        "tk", // Turkmen
        "zh", // Chinese
        "tr", // Turkish
        "lt"  // Lithuanian
    )

    /**
     * Returns the display name for a given language code.
     */
    fun getLanguageName(context: Context, code: String?): String {
        return if (code.isNullOrBlank() || code == "default") {
            context.getString(R.string.default_mode)
        } else {
            // The name is in the language itself, e.g. "fr" gives "français", not "French".
            Locale(code).getDisplayLanguage(Locale(code))
        }
    }
}
