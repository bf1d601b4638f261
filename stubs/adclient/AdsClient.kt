// Stand-in for the ads SDK's shared client: it holds the request configuration and, initialised, tells
// its listener at once that the configuration may be set.
package adclient

import adinit.ConfigUpdate
import adinit.ConfigUpdateListener
import adrequest.RequestConfig
import android.content.Context

class AdsClient private constructor() {
    @JvmField
    val lock = Any()

    @JvmField
    var requestConfig: RequestConfig? = null

    @JvmField
    var delegate: Any? = null

    fun initialize(context: Context, listener: ConfigUpdateListener) = listener.onConfigUpdated(ConfigUpdate())

    companion object {
        private val instance = AdsClient()

        @JvmStatic
        fun getInstance() = instance
    }
}
