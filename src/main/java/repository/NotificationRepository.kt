/*
 * Runs the notification queries on AppDB's database. Read state lives only in is_read: markAsRead
 * and markAllAsRead set it to 1, countUnread counts the rows at 0, and loaded rows leave it out.
 * Deleting or marking an id that is not there changes no rows and does not throw.
 */
package repository

import android.content.ContentValues
import android.database.DatabaseUtils
import com.taldario.vast.data.db.AppDB
import com.taldario.vast.data.models.Notification

class NotificationRepository(private val db: AppDB) {

    /** Newest first. */
    fun loadNotifications(): List<Notification> =
        db.readableDatabase.query("notifications", arrayOf("id", "title", "text"), null, null, null, null, "id DESC").use {
            val notifications = mutableListOf<Notification>()
            // Columns are read by index in the order of the projection: id, title, text.
            while (it.moveToNext()) notifications += Notification(it.getInt(0), it.getString(1), it.getString(2))
            notifications
        }

    fun deleteNotification(id: Int) {
        db.writableDatabase.delete("notifications", "id = ?", arrayOf(id.toString()))
    }

    fun markAsRead(id: Int) {
        db.writableDatabase.update("notifications", read(), "id = ?", arrayOf(id.toString()))
    }

    fun markAllAsRead() {
        db.writableDatabase.update("notifications", read(), "is_read = ?", arrayOf("0"))
    }

    fun countUnread() = DatabaseUtils.queryNumEntries(db.readableDatabase, "notifications", "is_read = ?", arrayOf("0")).toInt()

    private fun read() = ContentValues().apply { put("is_read", 1) }
}
