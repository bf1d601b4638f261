// Stand-in for the ads SDK's listener types under their readable names: the display callback is the
// SDK's full-screen callback (t4.d_2), the errors are its error types.
package ads

typealias DisplayError = t4.a_2

typealias LoadError = t4.k_2

abstract class AdDisplayCallback : t4.d_2() {
    open fun onAdClosed() {}
    open fun onAdOpened() {}
    open fun onAdFailedToShow(error: DisplayError) {}

    override fun a() = onAdClosed()
    override fun c(adError: t4.a_2) = onAdFailedToShow(adError)
    override fun e() = onAdOpened()
}

open class AdEventListener {
    open fun onFailedToLoad(error: LoadError) {}
}
