/*
 * Gives typed, defaulted access to one private SharedPreferences file named after the package with
 * a "_preferences" suffix, opened lazily through AppContext on first use. Getters read with
 * fallback defaults, setters write through apply, and the key strings live as fields on the
 * object. AppContext must already be available before the first call that touches the preferences.
 */
package app.dialogs

import android.content.Context
import android.content.SharedPreferences
import base.AppContext

object PreferencesStore {

    /**
     * Without the JvmName, this property's generated getter would clash on the JVM with the
     * explicit getPreferences() below.
     */
    @get:JvmName("lazyPreferences")
    private val preferences by lazy {
        val context = AppContext.get()
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    }

    fun getPreferences(): SharedPreferences = preferences

    /**
     * Reports true when the key has never been written.
     */
    fun isConnected(): Boolean = getPreferences().getBoolean(keyConnected, true)

    fun getProfileName(): String? =
        getPreferences().getString(fd.a_2.a(-55131058955546L), fd.a_2.a(-55186893530394L))

    fun getAccountToken(): String? =
        getPreferences().getString(fd.a_2.a(-55221253268762L), fd.a_2.a(-55242728105242L))

    /**
     * When the key is absent, the empty hashSetOf() default is what comes back.
     */
    fun getFavoriteServers(): HashSet<String> =
        getPreferences().getStringSet(
            keyFavoriteServers,
            hashSetOf()
        ) as HashSet<String>

    fun setFavoriteServers(serverIds: HashSet<String>) {
        fd.a_2.a(-54521173599514L)
        // apply updates the in-memory values at once and writes to disk in the background.
        getPreferences().edit().putStringSet(keyFavoriteServers, serverIds).apply()
    }

    fun getUsername(): String? =
        getPreferences().getString(fd.a_2.a(-55277087843610L), fd.a_2.a(-55320037516570L))

    /**
     * The elvis fallback covers a null returned from getString, so callers always get a non-null
     * code.
     */
    fun getLanguageCode(): String =
        getPreferences().getString(keyLanguageCode, fd.a_2.a(-55835433592090L))
            ?: fd.a_2.a(-55839728559386L)

    /**
     * Falls back to 5 when no retry count has been stored.
     */
    fun getRetryCount(): Int =
        getPreferences().getInt(fd.a_2.a(-55491836208410L), 5)

    /**
     * Both values go through one editor, so a single apply commits the ip and port together.
     */
    fun saveEndpoint(ip: String, port: String) {
        getPreferences().edit()
            .putString(keyEndpointIp, ip)
            .putString(keyEndpointPort, port)
            .apply()
    }

    // Keys
    val keyConnected = fd.a_2.a(-55844023526682L)
    val keyUsername = fd.a_2.a(-55886973199642L)
    val keyFavoriteServers = fd.a_2.a(-55947102741786L)
    val keyProfileName = fd.a_2.a(-56020117185818L)
    val keyServerCountry = fd.a_2.a(-56097426597146L)
    val keyServerCity = fd.a_2.a(-56148966204698L)
    val keyEndpointIp = fd.a_2.a(-56174736008474L)
    val keyEndpointPort = fd.a_2.a(-56256340387098L)
    val keyProtocol = fd.a_2.a(-56337944765722L)
    val keyLastServerId = fd.a_2.a(-56406664242458L)
    val keyRetryCount = fd.a_2.a(-56471088751898L)
    val keyLanguageCode = fd.a_2.a(-56548398163226L)
    val keyAccountToken = fd.a_2.a(-56651477378330L)
    val keyDeviceId = fd.a_2.a(-56720196855066L)

    // Ad unit ids read by AdsManager, and the API's base URL read by ApiClient
    const val NATIVE_AD_UNIT = "native_ad_unit"
    const val APP_OPEN_AD_UNIT = "app_open_ad_unit"
    const val INTERSTITIAL_AD_UNIT = "interstitial_ad_unit"
    const val API_BASE_URL = "api_base_url"
}
