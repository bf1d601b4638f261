// Stand-in for the consent SDK's public types: the form, the consent information, the request
// parameters and the entry point, with their listener interfaces.
package j8

import android.content.Context
import com.google.android.gms.internal.consent_sdk.zzj

/** A consent form. */
interface a_2 {
    /** Told when the form is dismissed, with the error if it could not show. */
    fun interface a_3 {
        fun a(error: zzj?)
    }
}

/** Consent information: a() tells whether a consent form is available. */
interface b_2 {
    fun a(): Boolean

    /** Told when the information is updated. */
    fun interface a_3 {
        fun a()
    }

    /** Told when the update fails. */
    fun interface b_3 {
        fun b(error: zzj)
    }
}

/** Request parameters, from their builder. */
class c_2(builder: c_2.a_2) {
    val a = builder.a

    class a_2 {
        var a = false
    }
}

/** Entry point: a(context) gives the app's consent information. */
object e_2 {
    @JvmStatic
    fun a(context: Context): b_2 = g6.p0_2.Q(context).info

    /** Told when a form is loaded. */
    fun interface a_3 {
        fun a(form: a_2)
    }

    /** Told when a form fails to load. */
    fun interface b_3 {
        fun b(error: zzj)
    }
}
