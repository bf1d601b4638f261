/*
 * Declares callbacks that report either failures with code and tag, or plain messages.
 */
package app.callbacks

interface ResultCallback {
    fun onFailure(code: Int, tag: String, message: String, cause: Throwable?) : Boolean
    fun onMessage(code: Int, message: String) : Boolean
}
