// Stand-in for the ads SDK's full-screen ad under its readable name: it is the interstitial (c5.a_2),
// and its load callback is the interstitial's (c5.b_2).
package fullscreen

import ads.AdDisplayCallback
import ads.LoadError
import android.content.Context

class FullScreenAd(adUnitId: String) : c5.a_2(adUnitId) {
    fun setDisplayCallback(callback: AdDisplayCallback) = b(callback)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: t4.f_2, callback: FullScreenAdLoadCallback) =
            c5.a_2.a(context, adUnitId, request, callback)
    }
}

abstract class FullScreenAdLoadCallback : c5.b_2() {
    abstract fun onSuccess(ad: FullScreenAd)
    abstract fun onError(error: LoadError)

    override fun d(ad: Any) = onSuccess(ad as FullScreenAd)
    override fun b(error: t4.k_2) = onError(error)
}
