package app.dialogs

import android.content.Context
import api.Settings
import com.taldario.vast.data.models.Setting

object OriginalIpSaver {
    suspend fun saveOriginalIP(context: Context) {
        try {
            val t = Settings.getOriginalIP(context).fetchOriginalIp()
            val resource = t.body as Setting?
            if (t.isSuccessful() && resource != null) {
                PreferencesStore.getPreferences().edit()
                    .putString(PreferencesStore.keyServerCountry, resource.getValue()).apply()
            }
        } catch (e: Exception) {
            // Any exception clears the stored value by writing null under the same key.
            PreferencesStore.getPreferences().edit()
                .putString(PreferencesStore.keyServerCountry, null).apply()
        }
    }
}
