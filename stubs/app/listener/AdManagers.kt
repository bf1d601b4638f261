// Stand-in for the ads SDK's internal client factory, loaders and ad managers. A manager built here
// loads at once: the native one answers its listener with a NativeAd, the full-screen ones answer
// their load callbacks with a new ad.
package app.listener

import android.content.Context
import ads.AdEventListener
import com.google.android.gms.ads.nativead.NativeAd

/** Client factory. */
class gm {
    val b: gm get() = this

    companion object {
        @JvmField
        val f = gm()
    }
}

/** Mediation adapter. */
class xy

/** Ad size. */
class jl {
    companion object {
        @JvmStatic
        fun e() = jl()
    }
}

/** Orientation. */
class pl(val a: Int)

/** Native ad options. */
class gs(val a: Int, val b: Boolean, val c: Int, val d: Boolean, val e: Int, val f: Any?, val g: Boolean, val h: Int)

/** Turns an ad request into the form a manager takes. */
class il {
    fun a(context: Context, request: t4.f_2.a_2) = request

    companion object {
        @JvmField
        val a = il()
    }
}

/** A native loader that loads nothing. */
open class ap {
    open fun a(context: Context, request: t4.f_2.a_2) {}
}

/** A built native loader. */
class zo(val a: ap)

/** Native ad listener. */
class l10(val a: (NativeAd) -> Unit)

/** Ad event listener. */
class al(val a: AdEventListener)

/** Native loader builder: its listener gets a NativeAd for each request. */
class xm(private val adUnitId: String) : ap() {
    private var listener: l10? = null
    private var adListener: al? = null
    private var options: gs? = null

    fun w0(listener: l10) {
        this.listener = listener
    }

    fun q0(listener: al) {
        adListener = listener
    }

    fun F1(options: gs) {
        this.options = options
    }

    fun b() = zo(this)

    override fun a(context: Context, request: t4.f_2.a_2) {
        listener?.a?.invoke(NativeAd(adUnitId))
    }
}

class am(factory: gm, context: Context, private val adUnitId: String, adapter: xy) {
    fun d(context: Context, remote: Boolean): Any = xm(adUnitId)
}

/** Full-screen ad manager. */
class bn(private val adUnitId: String) {
    private var orientation: pl? = null
    private var callback: ah? = null

    fun V1(orientation: pl) {
        this.orientation = orientation
    }

    fun y0(callback: ah) {
        this.callback = callback
    }

    fun R2(request: t4.f_2.a_2) {
        callback?.a?.d(v4.a_2(adUnitId))
    }

    fun W1(request: t4.f_2.a_2, callback: b50) = callback.a.d(i5.a_2(adUnitId))
}

class xl(factory: gm, context: Context, size: jl, private val adUnitId: String, adapter: xy) {
    fun d(context: Context, remote: Boolean): Any? = bn(adUnitId)
}

/** App-open load callback with its ad unit. */
class ah(val a: v4.a_2.a_3, val b: String)

/** Rewarded ad loader: its manager and context. */
class c50(context: Context, adUnitId: String) {
    @JvmField
    val b = context

    @JvmField
    val a: bn? = bn(adUnitId)
}

/** Rewarded load callback with its loader. */
class b50(val a: c5.b_2, val b: c50)
