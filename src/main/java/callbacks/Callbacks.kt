/*
 * Holds the dialog button action type and a consent failure callback that ignores the error and
 * only runs onFinished, so a failed consent update never blocks the flow.
 */
package callbacks

import com.google.android.gms.internal.consent_sdk.zzj
import com.taldario.vast.helpers.AdsManager

/** A dialog button's action. */
fun interface DialogCallback {
    fun invoke()
}

/** Consent information could not be updated: the flow goes on. */
class ConsentFailureCallback(
    private val manager: AdsManager,
    private val onFinished: () -> Unit,
    private val index: Int,
) : j8.b_2.b_3 {
    override fun b(error: zzj) = onFinished()
}
