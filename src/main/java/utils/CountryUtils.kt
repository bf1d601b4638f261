/*
 * Turns a country code into a flag drawable by resource name and into a localized country name
 * through Locale. The code is lowercased with Locale.ROOT, so "DE" always looks up flag_de
 * whatever the device language.
 */
package utils

import android.content.Context
import java.util.Locale

object CountryUtils {
    /** The drawable flag_<code>, or 0 when there is no flag for the country. */
    fun getFlagResId(context: Context, countryCode: String): Int =
        context.resources.getIdentifier("flag_" + countryCode.lowercase(Locale.ROOT), "drawable", context.packageName)

    /** The country's name in the given language, or in the device's language without one. */
    fun getCountryName(languageCode: String?, countryCode: String): String =
        Locale("", countryCode).getDisplayCountry(languageCode?.let { Locale(it) } ?: Locale.getDefault())
}
