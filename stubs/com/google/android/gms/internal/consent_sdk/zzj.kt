// Stand-in for the consent SDK's form error: a code and a message; a() gives the error to report.
package com.google.android.gms.internal.consent_sdk

class zzj(val code: Int, override val message: String) : Exception(message) {
    fun a(): zzj = this
}
