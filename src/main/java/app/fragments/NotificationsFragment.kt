/*
 * Lists stored notifications and keeps the screen in step with the database. Each load reads on
 * the IO dispatcher, switches to the main thread to show either the list or an empty-state view,
 * then marks everything read and has the hosting activity refresh its badge at position zero. The
 * adapter's delete and mark-read callbacks write to the database and rerun the same load.
 */
package app.fragments

import adapters.NotificationsAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import bindings.NotificationsBinding
import com.taldario.vast.R
import com.taldario.vast.activities.MainActivity
import com.taldario.vast.data.db.AppDB
import extensions.gone
import extensions.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.NotificationRepository

internal class NotificationsFragment : BaseFragment<NotificationsBinding>() {
    override val TAG = "NotificationsFragment"

    private val database: NotificationRepository by lazy {
        AppDB.getInstance(requireContext()).getNotificationDao()
    }

    override val titleRes: Int = R.string.notifications

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateNotifications()
    }

    fun updateNotifications(): Job = lifecycleScope.launch(Dispatchers.IO) {
        val notifications = database.loadNotifications()

        withContext(Dispatchers.Main) {
            binding.loading.gone()

            // A null result is handled the same as an empty list and shows the empty-state view.
            if (notifications.isNullOrEmpty()) {
                binding.notifications.gone()
                binding.noNotifications.visible()
            } else {
                // A new adapter is built on every load.
                binding.notifications.adapter = NotificationsAdapter(
                    notifications,
                    { notificationId ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            database.deleteNotification(notificationId)
                            updateNotifications()
                        }
                    }, {
                        lifecycleScope.launch(Dispatchers.IO) {
                            database.markAsRead(it)
                            updateNotifications()
                        }
                    }
                )
                binding.notifications.visible()
                binding.noNotifications.gone()
            }
        }
        // This runs after the main-thread block finishes, so the list just shown was loaded before
        // this mark; a null parent activity skips the badge update.
        database.markAllAsRead()
        (parentActivity as MainActivity?)?.updateBadge(DEFAULT_POSITION)
    }

    override fun createBinding() = NotificationsBinding.inflate(requireActivity().layoutInflater, null, false)

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
