// Stand-in for the logging library; hands on to android.util.Log.
package dg

import android.util.Log

class a_2 {
    companion object a {
        private const val TAG = "Vast"

        fun a(message: String) = Log.d(TAG, message)

        fun d(error: Throwable, message: String) = Log.e(TAG, message, error)
    }
}
