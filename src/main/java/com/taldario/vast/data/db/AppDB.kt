/*
 * Opens app.db at schema version 1 and creates the notifications table on first open, with is_read
 * defaulting to 0 so new rows count as unread. getInstance is synchronized and keeps one instance
 * per application context. NotificationRepository is built on that instance and shares its
 * database handles.
 */
package com.taldario.vast.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import repository.NotificationRepository

class AppDB private constructor(private val context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {
    private val notificationDao = NotificationRepository(this)

    fun getNotificationDao() = notificationDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE notifications (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, " +
                "text TEXT NOT NULL, is_read INTEGER NOT NULL DEFAULT 0)"
        )
    }

    // Version 1 is the only schema so far.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        @Volatile
        private var instance: AppDB? = null

        @Synchronized
        fun getInstance(context: Context): AppDB {
            val app = context.applicationContext
            // A cached instance made for another application context is replaced, not reused.
            return instance?.takeIf { it.context === app } ?: AppDB(app).also { instance = it }
        }
    }
}
