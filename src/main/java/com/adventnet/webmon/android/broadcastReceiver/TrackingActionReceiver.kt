/*
 * Handles the stop and dismiss buttons of tracking notifications. Stop hands monitor_id and zuid
 * to TrackingController and logs a Track_Stop event. Dismiss acknowledges the result through
 * TrackingController when both ids are known. If either id is missing, it falls back to cancelling
 * the notification by its notificationId extra. Both dismiss paths log Track_Close.
 */
package com.adventnet.webmon.android.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.adventnet.webmon.android.fcm.TrackingController
import com.adventnet.webmon.android.util.AppticsEventDetails

class TrackingActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action matches no branch and does nothing.
        when (intent.action) {
            "com.adventnet.webmon.android.action.STOP_TRACKING" -> stopTracking(context, intent)
            "com.adventnet.webmon.android.action.DISMISS_TRACK_RESULT" -> dismissResult(context, intent)
        }
    }

    private fun stopTracking(context: Context, intent: Intent) {
        val monitorId = intent.getStringExtra("monitor_id")
        val zuid = intent.getStringExtra("zuid")
        // isNullOrBlank treats an empty or whitespace-only extra the same as a missing one, so
        // stopping needs both ids present and non-blank.
        if (monitorId.isNullOrBlank() || zuid.isNullOrBlank()) {
            Log.w("TrackReceiver", "Stop action missing monitorId/zuid")
            return
        }
        TrackingController.getInstance(context).stopTracking(monitorId, zuid)
        // The event is sent only after stopTracking has been called.
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Track_Stop)
    }

    private fun dismissResult(context: Context, intent: Intent) {
        val monitorId = intent.getStringExtra("monitor_id")
        val zuid = intent.getStringExtra("zuid")

        // Identity known: acknowledge the result.
        if (!monitorId.isNullOrBlank() && !zuid.isNullOrBlank()) {
            TrackingController.getInstance(context).acknowledgeResult(monitorId, zuid)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Track_Close)
            return
        }

        // Identity missing: cancel the notification by its ID.
        val notificationId = intent.getIntExtra("notificationId", -1)
        // -1 is the default when the intent has no notificationId extra, so it stands for no ID.
        // With neither identity nor ID, nothing is cancelled and no event is sent.
        if (notificationId == -1) {
            Log.w("TrackReceiver", "Close action missing both identity and notificationId")
            return
        }
        NotificationManagerCompat.from(context).cancel(notificationId)
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Track_Close)
    }

    companion object
}
