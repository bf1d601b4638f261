/*
 * Feeds notifications to a ListView: getView inflates item_notification only when there is no
 * recycled row, fills in the title and text, and wires the row tap and the delete button to
 * callbacks. Those callbacks get the notification's id, not its list position.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.taldario.vast.R
import com.taldario.vast.data.models.Notification

/** Rows of title and text; the row opens (onRead) and its delete button deletes (onDelete). */
class NotificationsAdapter(
    private val notifications: List<Notification>,
    private val onDelete: (Int) -> Unit,
    private val onRead: (Int) -> Unit,
) : BaseAdapter() {

    override fun getCount() = notifications.size

    override fun getItem(position: Int) = notifications[position]

    /**
     * Ids come from the database id, so a row's id stays with its notification when rows above it
     * are deleted.
     */
    override fun getItemId(position: Int) = notifications[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        val notification = notifications[position]
        view.findViewById<TextView>(R.id.title).text = notification.title
        view.findViewById<TextView>(R.id.text).text = notification.text
        // Listeners are set on every bind, so a reused convertView drops the listeners of the
        // notification it showed before.
        view.findViewById<View>(R.id.delete).setOnClickListener { onDelete(notification.id) }
        view.setOnClickListener { onRead(notification.id) }
        return view
    }
}
