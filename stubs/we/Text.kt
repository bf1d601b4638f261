// Stand-in for Kotlin's text functions; hands on to kotlin.text.
package we

import java.nio.charset.Charset

object m_2 {
    @JvmStatic
    fun c0(a: String, b: String, ignoreCase: Boolean) = a.equals(b, ignoreCase)
}

object a_2 {
    @JvmField
    val b: Charset = Charsets.UTF_8
}
