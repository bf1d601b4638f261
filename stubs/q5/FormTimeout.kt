// Stand-in for the consent SDK's delayed form task: a form still loading when it runs fails to load.
package q5

import com.google.android.gms.internal.consent_sdk.zzj

class f0_2(private val form: g6.l_2, private val kind: Int) : Runnable {
    override fun run() {
        form.i.getAndSet(null)?.b(zzj(4, "Web view timed out.").a())
    }
}
