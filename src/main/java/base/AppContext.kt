/*
 * Keeps the application context, never an activity, in a lateinit field, so get throws until App
 * has called set.
 */
package base

import android.content.Context

/** The application context, set by App on start. */
object AppContext {
    private lateinit var context: Context

    fun set(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun get(): Context = context
}
