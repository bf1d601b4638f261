/*
 * Drives the intro and notifications screens under Robolectric, checking view state after
 * simulated clicks and the rows left in the notifications table. Rows are written straight into
 * the app database through AppDB before the activity is built. The await helper drains the main
 * looper until work the screen finishes later is visible, such as loading, marking rows read or
 * deleting. The intro screen is reached only through the intent MainActivity starts on setup, and
 * list rows are inflated through the adapter rather than taken from the laid-out ListView.
 */
package com.taldario.vast

import android.content.ContentValues
import android.database.DatabaseUtils
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.taldario.vast.activities.IntroActivity
import com.taldario.vast.activities.MainActivity
import com.taldario.vast.data.db.AppDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Fetched again on every use from the AppDB singleton, so the test and the activity share one
     * database.
     */
    private val db get() = AppDB.getInstance(RuntimeEnvironment.getApplication()).writableDatabase

    /**
     * Only title and text are set, so is_read and any other column take the table's defaults.
     */
    private fun insert(title: String, text: String) =
        db.insert("notifications", null, ContentValues().apply { put("title", title); put("text", text) })

    private fun unread() = DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM notifications WHERE is_read = 0", null)

    /**
     * Polls up to 50 times, about five seconds, for work finished on other threads. Each pass runs
     * everything queued on the main looper first, so posted UI updates land before cond is read.
     * After the last pass the condition is checked once more and fails the test with a message.
     */
    private fun await(cond: () -> Boolean) {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(100)
        }
        assertTrue("condition not met", cond())
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Relies on MainActivity starting another activity during setup; that recorded intent is what
     * launches IntroActivity here.
     */
    private fun intro(): IntroActivity =
        Robolectric.buildActivity(IntroActivity::class.java, shadowOf(main()).nextStartedActivity).setup().get()

    private fun <T : View> IntroActivity.v(id: Int) = findViewById<T>(id)

    /**
     * Passes a null convertView, so every call inflates a new row that is not attached to the
     * list; clicks reach only the listeners the adapter sets on that row.
     */
    private fun ListView.row(i: Int) = adapter.getView(i, null, this)

    private fun ListView.texts(id: Int) = (0 until adapter.count).map { row(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun introAppInfoAgreeAndContinue() {
        val a = intro()
        // Opening the app info reveals both the privacy and terms sections.
        a.v<View>(R.id.app_info).performClick()
        assertEquals(View.VISIBLE, a.v<View>(R.id.privacy_layout).visibility)
        assertEquals(View.VISIBLE, a.v<View>(R.id.terms_layout).visibility)
        // Agreeing first is what lets continue finish the activity.
        a.v<View>(R.id.agree_label).performClick()
        a.v<View>(R.id.continue_to_app).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun introWithoutAgreementStaysAndToggles_closeFinishes() {
        val a = intro()
        val agree = a.v<View>(R.id.agree_label)
        val cont = a.v<View>(R.id.continue_to_app)
        // Continue does nothing before agreement and is not activated.
        cont.performClick()
        assertFalse(a.isFinishing)
        assertFalse(cont.isActivated)
        // The agree label toggles: one click selects it and activates continue, a second click
        // clears both.
        agree.performClick()
        assertTrue(agree.isSelected && cont.isActivated)
        agree.performClick()
        assertFalse(agree.isSelected || cont.isActivated)
        cont.performClick()
        assertFalse(a.isFinishing)
        // Close finishes the activity whether or not the user agreed.
        a.v<View>(R.id.close).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun notificationsListReadAndBadge() {
        insert("T1", "first")
        insert("T2", "second")
        val m = main()
        val list = m.findViewById<ListView>(R.id.notifications)
        // Waits for loading to end and for opening the list to mark every row read.
        await { m.findViewById<View>(R.id.loading).visibility == View.GONE && unread() == 0L }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, m.findViewById<View>(R.id.no_notifications).visibility)
        // Rows come newest first: T2 was inserted after T1.
        assertEquals(listOf("T2", "T1"), list.texts(R.id.title))
        assertEquals(listOf("second", "first"), list.texts(R.id.text))
        val badge = m.findViewById<ViewGroup>(R.id.badges).getChildAt(0) as TextView
        // T3 is added behind the screen's back, so the badge only shows it after updateBadge is
        // called.
        insert("T3", "third")
        m.updateBadge(0)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("1", badge.text.toString())
        // Row 1 is T1. Clicking it reloads the list, which now has three rows, marks all read and
        // hides the badge, whose text falls back to "0".
        list.row(1).performClick()
        await { list.adapter.count == 3 && unread() == 0L && badge.visibility == View.GONE }
        assertEquals("0", badge.text.toString())
    }

    @Test
    fun notificationsDeleteToEmpty() {
        insert("T1", "first")
        insert("T2", "second")
        val m = main()
        val list = m.findViewById<ListView>(R.id.notifications)
        // The safe call is needed because the adapter may not be set until loading ends.
        await { list.adapter?.count == 2 }
        // Row 0 is the newest, T2, so T1 is left both in the list and in the table.
        list.row(0).findViewById<View>(R.id.delete).performClick()
        await { list.adapter.count == 1 }
        assertEquals(listOf("T1"), list.texts(R.id.title))
        assertEquals(listOf("T1"), DatabaseUtils.stringForQuery(db, "SELECT group_concat(title) FROM notifications", null).split(","))
        list.row(0).findViewById<View>(R.id.delete).performClick()
        val empty = m.findViewById<View>(R.id.no_notifications)
        // Deleting the last row swaps the list for the empty view and leaves the table with no
        // rows.
        await { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "notifications"))
    }
}
