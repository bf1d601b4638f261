/*
 * Builds the text and flag icon for a connection notification from a status value, the chosen
 * server and a session end time, and cancels that notification when a stored preference turns
 * notifications off. Status values are matched by their ordinal position, so reordering the enum
 * behind qc.c_2 changes which text appears. Country names come from CountryUtils, which is passed
 * the account token read from PreferencesStore.
 */
package app.dialogs

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.taldario.vast.R
import com.taldario.vast.data.models.Server
import java.util.Locale
import utils.CountryUtils

object NotificationHelper {

    fun getCountryFlagResId(context: Context, serverInfo: Server?): Int {
        // A null server returns 0, so the caller gets no drawable rather than the unknown flag.
        if (serverInfo == null) return 0
        val resId = CountryUtils.getFlagResId(context, serverInfo.countryCode)
        // Fallback flag drawable when the country has none
        return if (resId == 0) R.drawable.flag_unknown else resId
    }

    // Status is matched by ordinal
    fun getConnectionStatusText(
        context: Context,
        status: qc.c_2,
        serverInfo: Server?,
        endTime: Long
    ): String {
        return if (serverInfo != null) {
            when (status.ordinal) {
                0 -> context.getString(R.string.preparing_to_connect)

                1 -> {
                    // Premium users, or an endTime of 0, get you_safe instead of a countdown to
                    // endTime, the moment the session ends.
                    if (!UserSession.getInstance().isPremium && endTime != 0L) {
                        // Whole seconds left, split into hours, minutes and seconds; with endTime
                        // 3,725,000 ms after now, diff is 3725, giving 1, 2 and 5, formatted as
                        // "01:02:05".
                        val diff = (endTime - System.currentTimeMillis()) / 1000
                        val hours = diff / 60 / 60
                        val minutes = diff / 60 % 60
                        val seconds = diff % 60
                        val remainingTimeText = String.format(
                            Locale.getDefault(),
                            "%02d:%02d:%02d",
                            hours,
                            minutes,
                            seconds
                        )
                        context.getString(R.string.disconnect_in, remainingTimeText)
                    } else {
                        context.getString(R.string.you_safe)
                    }
                }

                // Ordinal 6 is also the one getStateText reports as disconnected.
                6 -> context.getString(R.string.persistent_notif_text)

                else -> {
                    // Every ordinal other than 0, 1 and 6 falls here and names the server's
                    // country.
                    context.getString(
                        R.string.connecting_to,
                        CountryUtils.getCountryName(PreferencesStore.getAccountToken(), serverInfo.countryCode)
                    )
                }
            }
        } else {
            // With no server, every status gives the same text as ordinal 0.
            context.getString(R.string.preparing_to_connect)
        }
    }

    fun getStateText(context: Context, status: qc.c_2, serverInfo: Server?): String {
        if (serverInfo == null) return context.getString(R.string.state_connecting)

        // Only ordinals 1 and 6 get their own state text; all others read as connecting.
        return when (status.ordinal) {
            1 -> context.getString(
                R.string.connected_to,
                CountryUtils.getCountryName(PreferencesStore.getAccountToken(), serverInfo.countryCode)
            )

            6 -> context.getString(R.string.state_disconnected)
            else -> context.getString(R.string.state_connecting)
        }
    }

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone; the
     * value is computed once, when the object is first initialized.
     */
    val PENDING_INTENT_FLAGS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    else
        PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * Only cancels notification id 6, and only when the stored flag is false; an unset flag
     * defaults to true and leaves it in place.
     */
    fun showNotificationIfNeeded(context: Context, launcherActivityClass: Class<*>) {
        val prefs = PreferencesStore.getPreferences()
        val showNotifications = prefs.getBoolean(fd.a_2.a(-55341512353050L), true)
        if (!showNotifications) {
            NotificationManagerCompat.from(context).cancel(6)
        }
    }
}
