// Stand-in for the ads SDK's core types: errors, the full-screen display callback, the ad request and
// the native ad loader. It shows nothing; a load answers with an ad, a show runs the display callback.
package t4

import android.content.Context

/** An ad error. */
open class a_2(val code: Int, val message: String)

/** A load error. */
class k_2(code: Int, message: String) : a_2(code, message)

/** Full-screen display callback: a() dismissed, c() failed to show, e() shown. */
open class d_2 {
    open fun a() {}
    open fun c(adError: a_2) {}
    open fun e() {}
}

/** Native ad loader: a() sends the request to the built loader. */
class e_2(private val context: Context, private val loader: app.listener.zo, private val converter: app.listener.il) {
    fun a(request: f_2) = loader.a.a(context, converter.a(context, request.a))
}

/** An ad request, built from its builder. */
class f_2(@JvmField val a: f_2.a_2) {
    class a_2
}

/** An ad loader handle. */
class h
