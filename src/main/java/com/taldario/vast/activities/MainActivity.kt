/*
 * Starts the main screen. It asks for consent information with a task that shows the consent form
 * once the request finishes, and starts loading ads. On a fresh start it puts
 * NotificationsFragment in the container and opens IntroActivity on top. updateBadge counts unread
 * rows on the calling thread and only touches the badge view on the UI thread, so it may be called
 * from a worker.
 */
package com.taldario.vast.activities

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs.ShowConsentFormTask
import app.fragments.NotificationsFragment
import base.BaseBillingActivity
import binding.LayoutBinding
import com.taldario.vast.R
import com.taldario.vast.data.db.AppDB
import com.taldario.vast.helpers.AdsManager
import extensions.gone
import extensions.visible

class MainActivity : BaseBillingActivity<LayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val manager = AdsManager.getInstance()
        manager.requestConsentInfo(this, ShowConsentFormTask(manager, this))
        manager.loadAds(this)
        // Guarded so that recreation neither replaces the restored fragment nor opens the intro
        // again.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, NotificationsFragment()).commit()
            startActivity(Intent(this, IntroActivity::class.java))
        }
    }

    /** Shows the unread-notification count on the badge at position, hidden at 0; callable from any thread. */
    fun updateBadge(position: Int) {
        val unread = AppDB.getInstance(this).getNotificationDao().countUnread()
        runOnUiThread {
            val badge = findViewById<ViewGroup>(R.id.badges).getChildAt(position) as TextView
            badge.text = unread.toString()
            if (unread == 0) badge.gone() else badge.visible()
        }
    }
}
