/*
 * Fetches a value from the original-IP endpoint and caches it in preferences under
 * keyServerCountry.
 */
package app.dialogs

import android.content.Context
import api.Settings

object OriginalIpSaver {
    suspend fun saveOriginalIP(context: Context) {
        try {
            val response = Settings.getOriginalIP(context).fetchOriginalIp()
            val resource = response.body
            // An unsuccessful response or a null body leaves any previously stored value
            // unchanged.
            if (response.isSuccessful() && resource != null) {
                PreferencesStore.getPreferences().edit()
                    .putString(PreferencesStore.keyServerCountry, resource.getValue()).apply()
            }
        } catch (e: Exception) {
            // Any exception clears the key, because putting null removes the entry.
            PreferencesStore.getPreferences().edit()
                .putString(PreferencesStore.keyServerCountry, null).apply()
        }
    }
}
