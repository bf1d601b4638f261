// Stand-in for the HTTP library's response: a status code and a body.
package zf

class w_2<T>(@JvmField val a: Int, @JvmField val b: T?) {
    val body: T? get() = b

    fun isSuccessful() = a in 200..299
}
