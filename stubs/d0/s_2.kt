// Stand-in for the compat library's notification manager; hands on to androidx.core.
package d0

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class s_2(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun b(id: Int) = manager.cancel(id)
}
