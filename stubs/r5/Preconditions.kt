// Stand-in for the ads SDK's precondition checks; hands on to java.util.Objects.
package r5

import java.util.Objects

object m_2 {
    @JvmStatic
    fun <T> i(reference: T?, message: Any): T = Objects.requireNonNull(reference, message.toString())!!
}
