// Stand-in for the app's string hider under its other name: the same tokens as fd.a_2.
package strings

object StringDecoder {
    @JvmStatic
    fun decode(id: Long): String = fd.a_2.a(id)
}
