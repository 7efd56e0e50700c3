/*
 * Shows a screen for assigning a technician to one monitor's alarm, driven by intent extras
 * monitor_id, outage_id, zuid and zaaid. onCreate first adjusts the stored account ids for MSP or
 * BU users and checks the tracking session's assign permission. It then marks the incident's
 * action window open in TrackingController and renders a Compose UI backed by
 * AlarmDetailViewModel. That UI fetches technicians and monitor details, mirrors the current
 * assignee back into TrackingController, and sends an Apptics event when assignment succeeds.
 * onDestroy closes the action window, so every open is paired with a close.
 */
package com.adventnet.webmon.android.ui.tracking

import androidx.activity.ComponentActivity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.tracking.TrackingPermissions
import com.adventnet.webmon.android.data.tracking.TrackingSessionStore
import com.adventnet.webmon.android.fcm.TrackingController
import com.adventnet.webmon.android.ui.alarms.AccountScope
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.composables.AlarmAssignTechnician
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.NetworkConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.isConnected
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects fields during super.onCreate, so themeSettings is ready by the time setContent
 * reads it.
 */
@AndroidEntryPoint(ComponentActivity::class)
class AssignTechnicianActivity : Hilt_AssignTechnicianActivity() {

    /**
     * Its themeStream drives the theme of the whole Compose tree.
     */
    @Inject
    lateinit var themeSettings: UserSettings

    // Set from the intent in onCreate; used by onDestroy to close the action window.
    private var trackingMonitorId: String? = null
    /**
     * May be null or blank; the session lookup uses orEmpty and the account scope skips blank
     * values.
     */
    private var trackingZuid: String? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first so the recreated activity reads the new extras in onCreate
        // rather than the old ones.
        setIntent(intent)
        // Recreating runs onDestroy, which closes the old action window, and then onCreate, which
        // opens one for the new intent.
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val monitorId = intent.getStringExtra("monitor_id")
        // A missing or blank monitor_id finishes immediately, and onDestroy then passes null ids
        // to setActionWindowOpen.
        if (!monitorId.isNullOrBlank()) {
            val outageId = intent.getStringExtra("outage_id")
            val ctx = ApplicationClass.instance.applicationContext

            val instanceClass = InstanceClass(ctx)
            val zuidnew = intent.getStringExtra("zuid")
            // Either the intent's zuid or the current user being MSP or BU is enough to overwrite
            // the stored zaaid.
            if (instanceClass.zPreferenceUtils.isMSPUser(zuidnew)
                || instanceClass.zPreferenceUtils.isBuUser(zuidnew)
                || instanceClass.zPreferenceUtils.isMSPUser() || instanceClass.zPreferenceUtils.isBuUser()
            ) {
                // The MSP zaaid is cleared only when the current user, not the intent's zuid, is
                // MSP or BU.
                if (instanceClass.zPreferenceUtils.isMSPUser() || instanceClass.zPreferenceUtils.isBuUser()) instanceClass.zPreferenceUtils.setMspZaaid(null)
                // The zaaid extra may be absent, in which case null is stored.
                instanceClass.zPreferenceUtils.setzaaid(intent.getStringExtra("zaaid"))
            }
            // Capture the tracked identity for closing the action window in onDestroy.
            trackingMonitorId = monitorId
            // Reads the same extra as zuidnew.
            trackingZuid = intent.getStringExtra("zuid")

            // Block assigning when the tracking session does not permit it.
            TrackingSessionStore.getInstance(applicationContext)
                .find(monitorId, trackingZuid.orEmpty())
                ?.let { findTracking ->
                    if (!TrackingPermissions.canAssign(findTracking)) {
                        Toast.makeText(this, getString(R.string.priv), Toast.LENGTH_LONG).show()
                        finish()
                        // Returning here skips opening the action window, but the ids are already
                        // set, so onDestroy still sends a close for them.
                        return
                    }
                }

            // Mark this incident's action window as open; it is closed in onDestroy().
            TrackingController.getInstance(applicationContext).setActionWindowOpen(monitorId, trackingZuid, true)

            // Add touch filter to prevent tapjacking
            window.decorView.filterTouchesWhenObscured = true
            val connectivityObserver = NetworkConnectivityObserver(ApplicationClass.instance.applicationContext)

            setContent {
                Site24x7Theme(appTheme = themeSettings.themeStream.collectAsState().value as AppTheme, false) {
                    // Uses the current connectivity as the initial value until the observer emits
                    // its first status.
                    val status by connectivityObserver.observe().collectAsState(if (this@AssignTechnicianActivity.isConnected) ConnectivityObserver.Status.Available else ConnectivityObserver.Status.Unavailable)


                    val viewModel = viewModel<AlarmDetailViewModel>()
                    val monitorAlarmDetailUIState = viewModel.alarmDetailsResponseState.collectAsState()
                    // Copies the activity field into a local so the effects below capture a stable
                    // value.
                    val trackingZuid = this.trackingZuid


                    // Keyed on the ViewModel, so this runs once per ViewModel instance rather than
                    // on every recomposition. The account scope is set before both fetches.
                    LaunchedEffect(viewModel) {
                        val safeZuid = trackingZuid?.takeIf { it.isNotBlank() }
                        if (safeZuid != null) {
                            viewModel.setAccountScope(
                                AccountScope(
                                    zuid = safeZuid,
                                    zaaid = intent.getStringExtra("zaaid").orEmpty()
                                )
                            )
                        }

                        viewModel.fetchTechnicianList()
                        viewModel.fetchMonitorDetails(monitorId, outageId)
                    }

                    // Null until the details state is SUCCESS with an AlarmDetails as its first
                    // item.
                    val alarmDetails =
                        (monitorAlarmDetailUIState.value as? ResponseState.SUCCESS)?.list?.firstOrNull() as? com.adventnet.webmon.android.data.model.AlarmDetails

                    val technicianResponseState =
                        viewModel.technicianResponseState.collectAsState()
                    // Treats values such as "" or "null" as no assignee, giving "".
                    val techId = alarmDetails?.techicianId
                        ?.takeUnless { it.isBlank() || it.contains("null") }
                        ?: ""


                    // Empty when the technician list has not loaded or no technician's zuid
                    // matches techId.
                    val techName = ((technicianResponseState.value as? ResponseState.SUCCESS)?.list as? List<com.adventnet.webmon.android.ui.alarms.AssignTechnician>)
                        ?.find { it.zuid == techId }
                        ?.display_name.orEmpty()

                    // Reflect the current assignee in the tracking session once the alarm details
                    // have loaded; re-runs when the assignee or their name changes.
                    if (alarmDetails != null) {
                        // Keyed on both values, so the session is updated again when the assignee
                        // or the resolved name changes. For example, the name goes from "" to the
                        // real name once the list loads.
                        LaunchedEffect(techId, techName) {
                            TrackingController.getInstance(applicationContext)
                                .setAssignee(monitorId, trackingZuid, techId, techName)
                        }
                    }

                    val assignTechnicianResponse = viewModel.assignTechnicianResponseState.collectAsState()
                    val assignTechnician = assignTechnicianResponse.value
                    // Re-runs on each new assignment state. Only a success whose first message
                    // equals the assigned string sends the event.
                    LaunchedEffect(assignTechnician) {
                        val message = (assignTechnicianResponse.value as? ResponseState.SUCCESS)?.list?.firstOrNull()
                        if (message == getString(R.string.s247_alarms_assigned)) {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Track_Assign)
                        }
                    }

                    // onItemClick reacts only to BACK_PRESSED by finishing and ignores all other
                    // keys. remember keeps the same lambda across recompositions.
                    AlarmAssignTechnician(
                        networkStatus = status,
                        technicianResponseState = viewModel.technicianResponseState.collectAsState(),
                        assignTechnicianResponseState = viewModel.assignTechnicianResponseState.collectAsState(),
                        viewModel = viewModel,
                        assignedTechnicianName = alarmDetails?.monitorId ?: monitorId,
                        technicianId = alarmDetails?.techicianId,
                        monitorGroupId = alarmDetails?.monitor_group_id_array,
                        onItemClick = remember(this) {
                            { key: String, force: Any? ->
                                if (key == "BACK_PRESSED") finish()
                            }
                        },
                        isDialog = false,
                        fetchAlarmData = {},
                    )
                }
            }

        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs for every exit path, including the early finishes, so any window opened in onCreate
        // is closed.
        TrackingController.getInstance(applicationContext).setActionWindowOpen(trackingMonitorId, trackingZuid, false)
    }
}
