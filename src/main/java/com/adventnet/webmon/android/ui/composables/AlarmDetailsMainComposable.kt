/*
 * Builds the alarm details screen from a view model and route arguments. On entry, and only while
 * the network is available, it sets the alarm widget status and loads the monitor details. It then
 * collects the view model's state flows and passes them to AlarmDetailComposable. That composable
 * reports user actions as strings, and one click handler maps each string to a view model call or
 * a navigation step. Most network actions run only while the status is Available. The second
 * overload maps the nav route's argument names onto the first.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.ZPreferenceUtils

/**
 * Reads state from alarmDetailViewModel and passes it down. A pull to refresh calls the same
 * fetchMonitorDetails as the entry load, with the same monitorId, outageId and isCurrentAlarm. A
 * new InstanceClass and its ZPreferenceUtils are created on each recomposition.
 */
@Composable
fun AlarmDetailsMainComposable(
    fromNotification: Boolean,
    networkStatus: ConnectivityObserver.Status,
    mainNavHostController: NavHostController,
    monitorId: String,
    outageId: String? = null,
    alarmWidgetStatus: String? = null,
    alarmId: String? = null,
    alarmDetailViewModel: AlarmDetailViewModel,
    isCurrentAlarm: Boolean,
    techId: String,
    navigationViewModel: NavigationViewModel,
    backToHost: Boolean = false,
    isDeepLink: Boolean = false
) {
    val context = LocalContext.current
    val instanceContext =
        ApplicationClass.getInstance().applicationContext
    val instanceClass = InstanceClass(instanceContext)
    val zPreferenceUtils: ZPreferenceUtils = instanceClass.zPreferenceUtils
    // Held across recompositions. It is set to true only by the "comment" action in demo mode, and
    // dismissing the dialog sets it back to false.
    val showDialog = remember { mutableStateOf(false) }
    DemoActionDeniedDialog(showDialog.value) {
        showDialog.value = false
    }
    // The effect exists only while the status is Available. If the network comes up later, the
    // effect starts then. Keyed on the view model, it runs once per view model instance while it
    // stays in composition.
    if (networkStatus == ConnectivityObserver.Status.Available) {
        LaunchedEffect(alarmDetailViewModel) {
            // When the screen is not reached from monitor details, the passed status is used, or
            // "show_alarm_details" when it is null. When it is reached from monitor details,
            // "show_alarm_details" is always used.
            alarmDetailViewModel.setAlarmWidgetStatus(
                if (!navigationViewModel.isFromMonitorDetails) {
                    alarmWidgetStatus ?: "show_alarm_details"
                } else {
                    "show_alarm_details"
                }
            )
            // An empty monitorId skips the details fetch, so the screen shows whatever state the
            // view model already holds.
            if (monitorId.isNotEmpty()) {
                alarmDetailViewModel.fetchMonitorDetails(
                    monitorId,
                    outageId,
                    isCurrentAlarm
                )
            }
        }
    }

    BackHandler(enabled = false) {
        // The flag is set before any navigation.
        navigationViewModel.isFromAlarmDetails = true
        if (backToHost) {
            (context as Activity).moveTaskToBack(true)
        } else {
            // Users who are neither MSP nor BU go to "navigation/false". MSP or BU users go to
            // "mspDashboard".
            if (!instanceClass.zPreferenceUtils.isMSPUser() && !instanceClass.zPreferenceUtils.isBuUser()) {
                mainNavHostController.navigate("navigation/false")
            } else {
                mainNavHostController.navigate("mspDashboard")
            }
        }
    }

    // Reading .value here makes the composable recompose when refreshing changes, so the pull
    // refresh indicator follows the view model.
    val isAlarmDetailRefreshing = alarmDetailViewModel.isAlarmDetailRefreshing.value
    val pullRefreshState =
        rememberPullRefreshState(isAlarmDetailRefreshing, {
            alarmDetailViewModel.fetchMonitorDetails(
                monitorId,
                outageId,
                isCurrentAlarm
            )
        })
    val alarmDetailsStateFlow = alarmDetailViewModel.alarmDetailsResponseState.collectAsState()
    val alarmCommentsStateFlow = alarmDetailViewModel.alarmCommentsResponseState.collectAsState()
    val alarmDetailRefreshingFlow = alarmDetailViewModel.isAlarmDetailRefreshing.collectAsState()
    // This flow is collected with an explicit initial value. HIDELOADING is shown until the flow
    // first emits.
    val incidentChatStateFlow =
        alarmDetailViewModel.incidentChatState.collectAsState(initial = OperationChatResponseState.HIDELOADING())
    val alarmVisitedByStateFlow =
        alarmDetailViewModel.alarmVisitedByResponseState.collectAsState()
    val techniciansStateFlow =
        alarmDetailViewModel.technicianResponseState.collectAsState()
    val assignTechnicianStateFlow =
        alarmDetailViewModel.assignTechnicianResponseState.collectAsState()
    // A null alarmId becomes an empty string before it is passed down.
    val alarmIDValue = alarmId ?: ""

    AlarmDetailComposable(
        fromNotification,
        networkStatus,
        mainNavHostController,
        alarmDetailsStateFlow,
        alarmCommentsStateFlow,
        pullRefreshState,
        alarmDetailRefreshingFlow,
        incidentChatStateFlow,
        alarmVisitedByStateFlow,
        techniciansStateFlow,
        assignTechnicianStateFlow,
        alarmDetailViewModel,
        techId,
        onItemClick = { it ->
            when (it) {
                "Assign Technician" -> {
                    (it == "Assign Technician")
                }

                "Delete Alarm" -> {
                    if (networkStatus == ConnectivityObserver.Status.Available) {
                        // Deletes using the outage id held by the view model, not the outageId
                        // parameter. On success, the alarm list is fetched again with false and
                        // this screen is popped.
                        alarmDetailViewModel.performDeleteAction(
                            monitorId,
                            alarmDetailViewModel.outageId,
                            onSuccess = {
                                navigationViewModel.fetchAlarmsDataFromServer(
                                    false
                                )
                                mainNavHostController.popBackStack()
                            }
                        )
                    }
                }

                "BACK_PRESSED" -> {
                    navigationViewModel.isFromAlarmDetails = true
                    // The stored zaaid is cleared only for an MSP user whose mspZaaid is already
                    // null. The encrypted zaaid is cleared for every user.
                    if (zPreferenceUtils.isMSPUser() && zPreferenceUtils.mspZaaid == null) {
                        zPreferenceUtils.setzaaid(null)
                        zPreferenceUtils.mspZaaid = null
                    }
                    zPreferenceUtils.setEncryptedZaaid(context, null)
                    mainNavHostController.let {
                        // With no previous entry, as when the screen opens at the root of the
                        // stack, the task moves to the background instead of popping. With a
                        // previous entry, backToHost true also moves the task back, and false
                        // pops.
                        if (it.previousBackStackEntry != null) {
                            if (backToHost) {
                                (context as Activity).moveTaskToBack(true)
                            } else it.popBackStack()
                        } else {
                            (context as Activity).moveTaskToBack(true)
                        }
                    }
                }

                "RCA" -> {
                    // Kotlin string templates write a null outage id as the text "null" in the
                    // route.
                    mainNavHostController.navigate("web_view_composable/RCA/$monitorId/" + "${alarmDetailViewModel.outageId}" + "/null/null/false")
                }

                "cancelButton" -> {
                    if (networkStatus == ConnectivityObserver.Status.Available) {
                        alarmDetailViewModel.cancelIncidentChatDialog()
                    }
                }

                "comment" -> {
                    // Demo mode shows the denial dialog and never posts a comment. Otherwise, the
                    // outageId parameter is used, falling back to the view model's outage id. If
                    // both are null, nothing is sent.
                    if (zPreferenceUtils.isDemoMode) {
                        showDialog.value = true
                    } else {
                        if (networkStatus == ConnectivityObserver.Status.Available) {
                            (outageId ?: alarmDetailViewModel.outageId)?.let { id ->
                                alarmDetailViewModel.addNewComment(
                                    monitorId,
                                    id
                                )
                            }
                        }
                    }
                }

                "home/operations/scheduled-maintenance" -> {
                    if (networkStatus == ConnectivityObserver.Status.Available) {
                        // Passes the outageId parameter as given, which may be null, without the
                        // view model fallback used for comments.
                        alarmDetailViewModel.scheduleMaintenanceAction(
                            monitorId,
                            outageId
                        )
                    }
                }

                "incident_chat" -> {
                    if (networkStatus == ConnectivityObserver.Status.Available) {
                        // Gets the composition's context so the view model can use it for the chat
                        // action.
                        alarmDetailViewModel.onIncidentChatClick(monitorId, context)
                    }
                }

                "positivebutton" -> {
                    if (networkStatus == ConnectivityObserver.Status.Available) {
                        // Online only, like the other view model actions in this handler.
                        alarmDetailViewModel.scopeEnhancementEnableClicked()
                    }
                }
            }
        },
        monitorId,
        zPreferenceUtils,
        alarmIDValue,
        navigationViewModel,
        isCurrentAlarm,
        outageId,
        backToHost,
        isDeepLink
    )
}

/**
 * The alarm details route's call: the route's values under the names the nav graph passes them
 * by, handed on to the details screen above. The category name is the alarm id shown there, and
 * isOfflineModeEnabled tells a current alarm from a last-24-hours one.
 */
@Composable
fun AlarmDetailsMainComposable(
    isFromDashboard: Boolean,
    isOnline: ConnectivityObserver.Status,
    controller: NavHostController,
    monitorId: String,
    outageId: String?,
    alarmWidgetStatus: String?,
    categoryName: String?,
    viewModel: AlarmDetailViewModel,
    isOfflineModeEnabled: Boolean,
    technicianId: String,
    navigationViewModel: NavigationViewModel,
    isFromNotification: Boolean
) = AlarmDetailsMainComposable(
    fromNotification = isFromNotification,
    networkStatus = isOnline,
    mainNavHostController = controller,
    monitorId = monitorId,
    outageId = outageId,
    alarmWidgetStatus = alarmWidgetStatus,
    alarmId = categoryName,
    alarmDetailViewModel = viewModel,
    isCurrentAlarm = isOfflineModeEnabled,
    techId = technicianId,
    navigationViewModel = navigationViewModel
)
