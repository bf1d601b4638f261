// Stand-in for the ads SDK's logger; hands on to android.util.Log.
package b5

import android.util.Log

object y0_2 {
    private const val TAG = "Ads"

    @JvmStatic
    fun h(message: String, error: Throwable?) = Log.e(TAG, message, error)

    @JvmStatic
    fun k(message: String, error: Throwable?) = Log.w(TAG, message, error)

    @JvmStatic
    fun l(message: String, error: Throwable?) = Log.w(TAG, message, error)
}
