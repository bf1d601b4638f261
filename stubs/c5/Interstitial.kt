// Stand-in for the ads SDK's interstitial ad and its load callback: a load answers the callback with a
// new ad at once, a show runs the ad's display callback.
package c5

import android.app.Activity
import android.content.Context
import fullscreen.FullScreenAd

open class a_2(val adUnitId: String) {
    /** The display callback set with b(); the SDK calls it when the ad shows, fails or closes. */
    var callback: t4.d_2? = null

    fun b(callback: t4.d_2) {
        this.callback = callback
    }

    fun d(activity: Activity) {
        callback?.e()
    }

    companion object {
        @JvmStatic
        fun a(context: Context, adUnitId: String, request: t4.f_2, callback: b_2) = callback.d(FullScreenAd(adUnitId))
    }
}

/** Load callback: d() with the loaded ad, b() with the load error. */
abstract class b_2 {
    abstract fun d(ad: Any)
    abstract fun b(error: t4.k_2)
}
