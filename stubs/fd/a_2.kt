// Stand-in for the app's string hider. It gives an opaque token made from the number (distinct numbers,
// distinct tokens), never the hidden text.
package fd

object a_2 {
    @JvmStatic
    fun a(id: Long): String = "s" + java.lang.Long.toHexString(id)
}
