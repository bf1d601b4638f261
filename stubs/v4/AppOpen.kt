// Stand-in for the ads SDK's app-open ad and its load callback.
package v4

class a_2(adUnitId: String) : c5.a_2(adUnitId) {
    abstract class a_3 {
        abstract fun d(ad: Any)
        abstract fun b(error: t4.k_2)
    }
}
