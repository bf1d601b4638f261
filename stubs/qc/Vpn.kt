// Stand-in for the VPN library: the profile, its connections, the connection status and the profile
// store. It connects nothing.
package qc

import android.content.Context

/** A VPN profile. */
class k_2 {
    @JvmField var A: String? = null
    @JvmField var B: String? = null
    @JvmField var C: String? = null
    @JvmField var D: String? = null
    @JvmField var G = false
    @JvmField var N = false
    @JvmField var Q = false
    @JvmField var S: String? = null
    @JvmField var T: String? = null
    @JvmField var Z: String? = null
    @JvmField var a0 = false
    @JvmField var d0 = false
    @JvmField var h0: String? = null
    @JvmField var n0: Array<b_2> = emptyArray()
    @JvmField var p0: Set<String>? = null
    @JvmField var v = 0
    @JvmField var w: String? = null
    @JvmField var x = 0
    @JvmField var y: String? = null
    @JvmField var z: String? = null

    /** Clears the library's defaults: no connections and every switch off. */
    fun b() {
        n0 = emptyArray()
        G = false
        N = false
        Q = false
        a0 = false
        d0 = false
    }
}

/** A connection: v server, w port, x whether it uses UDP. */
class b_2 {
    @JvmField var v: String? = null
    @JvmField var w: String? = null
    @JvmField var x = false
}

/** Connection status. */
enum class c_2 {
    PREPARING,
    CONNECTED,
    SERVER_REPLIED,
    NO_REPLY_YET,
    NO_NETWORK,
    PAUSED,
    DISCONNECTED,
}

/** The app's profile store. */
class i_2 private constructor(private val app: Context) {
    val profiles = mutableListOf<k_2>()

    fun b(profile: k_2) {
        profiles += profile
    }

    companion object {
        private var instance: i_2? = null

        @JvmStatic
        fun a(context: Context): i_2 {
            val app = context.applicationContext
            return instance?.takeIf { it.app === app } ?: i_2(app).also { instance = it }
        }
    }
}
