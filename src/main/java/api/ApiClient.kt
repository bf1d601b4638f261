/*
 * Sends GET requests to the app's API on the IO dispatcher and turns each body into a value with a
 * per-call parser, returning it together with the response code. ApiClient builds a new ApiService
 * on every call, so a changed base URL preference applies to the next request, and Settings hands
 * out the same service. Paths are appended as they are, so the base URL needs its trailing slash,
 * as in base + "servers/7/config".
 */
package api

import android.content.Context
import app.dialogs.PreferencesStore
import com.taldario.vast.R
import com.taldario.vast.data.models.Setting
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The app's API at a base URL; an unreachable server or an error answer throws. */
class ApiService(private val baseUrl: String) {

    suspend fun getServerConfig(id: Int): zf.w_2<String> = get("servers/$id/config") { it }

    suspend fun fetchOriginalIp(): zf.w_2<Setting> = get("original-ip") { Setting(JSONObject(it).getString("value")) }

    /**
     * For an error status, reading inputStream throws an IOException, so parse never sees an error
     * body; disconnect runs on both paths.
     */
    private suspend fun <T> get(path: String, parse: (String) -> T) = withContext(Dispatchers.IO) {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            zf.w_2(connection.responseCode, parse(text))
        } finally {
            connection.disconnect()
        }
    }
}

object ApiClient {
    /** The base URL is the api_base_url preference, else the api_base_url string. */
    fun getService(context: Context) = ApiService(
        PreferencesStore.getPreferences().getString(PreferencesStore.API_BASE_URL, null)
            ?: context.getString(R.string.api_base_url)
    )
}

object Settings {
    fun getOriginalIP(context: Context) = ApiClient.getService(context)
}
