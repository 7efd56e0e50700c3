/*
 * Builds and posts the notifications for tracked sessions and keeps them in step with each
 * session's state. postActive shows an ongoing notification with the remaining minutes, and
 * postResolved or postExpired replaces it with a final one. Each goes through builder, which
 * ensures the account's channel, and through notify, which posts under the session's
 * notificationId. setHiddenForActionWindow cancels a notification and blocks postActive for that
 * session until releaseActionWindow, cancel, postResolved or postExpired clears the mark.
 */
package com.adventnet.webmon.android.fcm

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.broadcastReceiver.TrackingActionReceiver
import com.adventnet.webmon.android.data.model.TrackingSession
import com.adventnet.webmon.android.ui.tracking.AlarmCommentActivity
import com.adventnet.webmon.android.ui.tracking.AssignTechnicianActivity
import java.util.concurrent.TimeUnit

/**
 * The notifications of alarm tracking (TrackingController, TrackingWorker): one per tracked
 * monitor and account, on a channel per account. While a session is active its notification
 * offers Comment (AlarmCommentActivity), Assign (AssignTechnicianActivity) and Stop
 * (TrackingActionReceiver); a resolved or expired session offers Close.
 */
class TrackNotificationManager private constructor(private val context: Context) {

    private val manager = NotificationManagerCompat.from(context)

    /**
     * Sessions whose notification is hidden while the comment/assign window is open.
     */
    private val hiddenForActionWindow = mutableSetOf<String>()

    fun ensureChannel(zuid: String?) {
        // Channels exist only from Android O; earlier versions skip this and use the builder's
        // priority instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(channelId(zuid), "Alarm tracking", NotificationManager.IMPORTANCE_HIGH)
        channel.group = "com.adventnet.webmon.android.Others"
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }

    /**
     * Whether tracking notifications can be shown (notifications enabled for the app).
     */
    fun canPromote(): Boolean = manager.areNotificationsEnabled()

    fun postActive(
        session: TrackingSession,
        now: Long,
        alert: Boolean = false,
        stale: Boolean = false,
        statusChanged: Boolean = false,
        changedAlert: Boolean = false,
    ) {
        // Sessions marked by setHiddenForActionWindow get no update, so a periodic refresh does
        // not bring the notification back while a comment or assign screen is open.
        if (hiddenForActionWindow.contains(session.key)) return
        // Clamped at zero and truncated to whole minutes: 150,000 ms left shows 2, and a session
        // past endsAtMillis shows 0.
        val remaining = TimeUnit.MILLISECONDS.toMinutes((session.endsAtMillis - now).coerceAtLeast(0))
        val text = buildString {
            append(if (session.downReason.isNotBlank()) session.downReason else "Status: ${session.lastKnownStatus}")
            if (session.technicianName.isNotBlank()) append("\nTechnician: ${session.technicianName}")
            append("\nTracking for $remaining more min")
            if (stale) append("\nLast check failed, retrying")
        }
        // Any of the three change flags makes the update sound again; otherwise setOnlyAlertOnce
        // keeps refreshes of the same notification silent.
        val builder = builder(session, "Tracking ${session.monitorName}", text, alert || statusChanged || changedAlert)
            .setOngoing(true)
            .addAction(0, "Comment", activityIntent(session, AlarmCommentActivity::class.java, 1))
            .addAction(0, "Assign", activityIntent(session, AssignTechnicianActivity::class.java, 2))
            .addAction(0, "Stop", receiverIntent(session, "com.adventnet.webmon.android.action.STOP_TRACKING", 3))
        notify(session, builder)
    }

    fun postResolved(session: TrackingSession) {
        // Clears the hidden mark first, so the final result is shown even if an action window is
        // still open.
        hiddenForActionWindow.remove(session.key)
        val builder = builder(session, "${session.monitorName} is back up", "Tracking ended: the monitor recovered.", true)
            .addAction(0, "Close", receiverIntent(session, "com.adventnet.webmon.android.action.DISMISS_TRACK_RESULT", 4))
        notify(session, builder)
    }

    fun postExpired(session: TrackingSession) {
        hiddenForActionWindow.remove(session.key)
        // With alert false, setOnlyAlertOnce is on, so if this id's notification is still showing,
        // the expiry notice replaces it silently.
        val builder = builder(session, "Tracking of ${session.monitorName} ended", "The tracking period is over; status: ${session.lastKnownStatus}", false)
            .addAction(0, "Close", receiverIntent(session, "com.adventnet.webmon.android.action.DISMISS_TRACK_RESULT", 4))
        notify(session, builder)
    }

    fun cancel(session: TrackingSession) {
        hiddenForActionWindow.remove(session.key)
        manager.cancel(session.notificationId)
    }

    fun setHiddenForActionWindow(session: TrackingSession) {
        hiddenForActionWindow.add(session.key)
        manager.cancel(session.notificationId)
    }

    fun releaseActionWindow(monitorId: String, zuid: String) {
        // sessionKey must give the same string as session.key for these ids; otherwise the mark
        // stays and the session's active notification stays hidden.
        hiddenForActionWindow.remove(TrackingSession.sessionKey(monitorId, zuid))
    }

    private fun builder(session: TrackingSession, title: String, text: String, alert: Boolean): NotificationCompat.Builder {
        // Called on every build so that the channel for this account exists before posting; a null
        // zuid maps to a channel id ending in "null".
        ensureChannel(session.zuid)
        return NotificationCompat.Builder(context, channelId(session.zuid))
            .setSmallIcon(R.drawable.ic_status_down)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setOnlyAlertOnce(!alert)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
    }

    @SuppressLint("MissingPermission")
    private fun notify(session: TrackingSession, builder: NotificationCompat.Builder) {
        if (!manager.areNotificationsEnabled()) return
        manager.notify(session.notificationId, builder.build())
    }

    private fun extras(intent: Intent, session: TrackingSession): Intent = intent
        .putExtra("monitor_id", session.monitorId)
        .putExtra("outage_id", session.outageId)
        .putExtra("tracking_monitor_name", session.monitorName)
        .putExtra("zuid", session.zuid)
        .putExtra("zaaid", session.zaaid)
        .putExtra("notificationId", session.notificationId)

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from the application context,
     * outside any task; FLAG_IMMUTABLE stops whoever fires it from changing the intent.
     */
    private fun activityIntent(session: TrackingSession, activity: Class<*>, action: Int): PendingIntent =
        PendingIntent.getActivity(
            context, requestCode(session, action),
            extras(Intent(context, activity), session).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    private fun receiverIntent(session: TrackingSession, action: String, code: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context, requestCode(session, code),
            extras(Intent(context, TrackingActionReceiver::class.java).setAction(action), session),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Gives each session its own codes so that their PendingIntents do not overwrite each other,
     * since these match by code and intent but not by extras. For example, notificationId 42
     * yields 421 Comment, 422 Assign, 423 Stop and 424 Close.
     */
    private fun requestCode(session: TrackingSession, action: Int) = session.notificationId * 10 + action

    private fun channelId(zuid: String?) = "com.adventnet.webmon.android.Tracking.$zuid"

    companion object {
        /**
         * Volatile, with the second null check inside synchronized, so only one manager is ever
         * created even when threads race.
         */
        @Volatile
        private var instance: TrackNotificationManager? = null

        fun getInstance(context: Context): TrackNotificationManager =
            instance ?: synchronized(this) {
                instance ?: TrackNotificationManager(context.applicationContext).also { instance = it }
            }
    }
}
