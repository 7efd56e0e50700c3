/*
 * Shows a dialog where the user picks how long to track a monitor, using the monitor and account
 * details carried in the launching intent. onCreate checks the required extras, cancels the
 * originating notification, and records a re-track event. It then renders either the duration
 * picker or, if notification permission is not granted, an alert with a single action. Picking a
 * duration sends an analytics event, passes every extra to TrackingController.startTracking and
 * finishes. Any other dismissal also finishes.
 */
package com.adventnet.webmon.android.ui.tracking

import androidx.activity.ComponentActivity
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.TrackDuration
import com.adventnet.webmon.android.data.model.TrackingText
import com.adventnet.webmon.android.fcm.TrackingController
import com.adventnet.webmon.android.ui.composables.SimpleAlertDialogWithSingleAction
import com.adventnet.webmon.android.ui.composables.TrackDurationDialog
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.UserSettings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class TrackDurationActivity : Hilt_TrackDurationActivity() {

    @Inject
    lateinit var themeSettings: UserSettings

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent before recreate makes the rebuilt onCreate read the new
        // extras instead of those from the first launch.
        setIntent(intent)
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val monitorId = intent?.getStringExtra("monitor_id")
        val zuid = intent?.getStringExtra("zuid")
        // Blank values count as missing, so the activity closes before any notification is
        // cancelled or any UI is drawn.
        if (monitorId.isNullOrBlank() || zuid.isNullOrBlank()) {
            finish()
            return
        }

        // These extras are optional and become empty strings rather than null before they reach
        // startTracking.
        val outageId = intent?.getStringExtra("outage_id").orEmpty()
        val zaaid = intent?.getStringExtra("zaaid").orEmpty()
        val status = intent?.getStringExtra("status").orEmpty()
        val reason = TrackingText.cleanReason(
            intent?.getStringExtra("reason")
        )
        val monitorName = intent?.getStringExtra("tracking_monitor_name")
            ?: getString(R.string.s247_track_tracking)
        // -1 marks an absent id. If the extra is missing, getIntExtra returns the default -1 and
        // no notification is cancelled.
        val notificationId = intent?.getIntExtra("notificationId", -1) ?: -1
        if (notificationId != -1) {
            NotificationManagerCompat.from(this).cancel(notificationId)
        }

        if (intent?.getBooleanExtra("tracking_retrack", false) == true) {
            // The flag is removed from the retained intent, so a recreation that reuses this
            // intent does not send the re-track event a second time.
            intent?.removeExtra("tracking_retrack")
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Track_ReTrack)
        }

        // Touches are dropped while another window covers this one, so an overlay cannot pass taps
        // through to the dialog.
        window.decorView.filterTouchesWhenObscured = true

        // The when is used as a value, so it must cover every TrackDuration constant. Adding a
        // constant requires a new branch here.
        fun appticsEventFor(duration: TrackDuration) = when (duration) {
            TrackDuration.FIFTEEN_MINUTES -> AppticsEventDetails.Track_15_Minutes
            TrackDuration.THIRTY_MINUTES  -> AppticsEventDetails.Track_30_Minutes
            TrackDuration.ONE_HOUR        -> AppticsEventDetails.Track_1_Hour
            TrackDuration.TWO_HOURS       -> AppticsEventDetails.Track_2_Hours
        }

        // The permission is read once per creation. Granting it while the alert is showing does
        // not switch to the picker until the activity is recreated.
        val hasNotificationPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED

        setContent {
            Site24x7Theme(
                appTheme = themeSettings.themeStream.collectAsState().value,
                deviceDarkMode = false,
            ) {
                if (hasNotificationPermission) {
                    TrackDurationDialog(
                        monitorName = monitorName,
                        onDurationSelected = { duration ->
                            AppticsEventDetails.sendEventToApptics(appticsEventFor(duration))
                            TrackingController.getInstance(applicationContext).startTracking(
                                monitorId = monitorId,
                                outageId = outageId,
                                monitorName = monitorName,
                                status = status,
                                zuid = zuid,
                                zaaid = zaaid,
                                duration = duration,
                                downReason = reason,
                            )
                            finish()
                        },
                        onDismiss = { finish() },
                    )
                } else {
                    // Without permission, both buttons only close the activity, and nothing starts
                    // tracking.
                    SimpleAlertDialogWithSingleAction(
                        title = getString(R.string.s247_track_alarm_action),
                        description = getString(R.string.s247_track_permission_required),
                        onDismiss = { finish() },
                        onConfirm = { finish() },
                    )
                }
            }
        }
    }
}
