// Stand-in for the ads SDK's listener-slot helper.
package dispatch

import android.os.RemoteException
import java.util.concurrent.atomic.AtomicReference
import logging.AdLog

object ListenerRefs {
    fun interface Action<T> {
        @Throws(RemoteException::class)
        fun call(listener: T)
    }

    /** Calls the action with the slot's listener when one is set; a failing listener is logged. */
    @JvmStatic
    fun <T> callIfPresent(ref: AtomicReference<T>, action: Action<in T>) {
        val listener = ref.get() ?: return
        try {
            action.call(listener)
        } catch (e: RemoteException) {
            AdLog.error("#007 Could not call remote method.", e)
        } catch (e: NullPointerException) {
            AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e)
        }
    }
}
