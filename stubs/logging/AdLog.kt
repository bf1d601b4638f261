// Stand-in for the ads SDK's logger; hands on to android.util.Log.
package logging

import android.util.Log

object AdLog {
    private const val TAG = "Ads"

    @JvmStatic
    fun error(message: String, error: Throwable) = Log.e(TAG, message, error)

    @JvmStatic
    fun warn(message: String, error: Throwable) = Log.w(TAG, message, error)
}
