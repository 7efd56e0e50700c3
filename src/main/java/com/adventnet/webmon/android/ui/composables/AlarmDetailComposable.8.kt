package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun onAssignTechnicianClick(
    instanceClass: InstanceClass,
    showWarningmessage: MutableState<Boolean>,
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    // Demo mode shows a warning instead of opening the sheet.
    if (instanceClass.zPreferenceUtils.isDemoMode()) {
        showWarningmessage.value = true
    } else {
        // The sheet type is set before the sheet opens, so the sheet shows the right content.
        alarmViewModel.bottomSheetType.value = "Assign Technician"
        scope.launch {
            showAssignTechnicianSheet(sheetState)
        }
    }
}

private fun onAssignTechnicianCustomRoleClick(
    instanceClass: InstanceClass,
    showWarningmessage: MutableState<Boolean>,
    isCustomRole: Boolean,
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    if (instanceClass.zPreferenceUtils.isDemoMode()) {
        showWarningmessage.value = true
    } else if (isCustomRole && instanceClass.zPreferenceUtils.isCustomRoleUser()) {
        if (getWriteAccessForMonitorType(alarmViewModel.motype)) {
            alarmViewModel.bottomSheetType.value = "Assign Technician"
            scope.launch {
                showAssignTechnicianSheetForCustomRole(sheetState)
            }
        }
    }
}

private fun onScheduleMaintenanceClick(
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    alarmViewModel.bottomSheetType.value = "home/operations/scheduled-maintenance"
    scope.launch {
        showScheduleMaintenanceSheet(sheetState)
    }
}

private fun onCommentClick(
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    alarmViewModel.bottomSheetType.value = "comment"
    scope.launch {
        showCommentSheet(sheetState)
    }
}

private fun onSheetRequested(
    scope: CoroutineScope,
    alarmViewModel: AlarmDetailViewModel,
    sheetState: SheetState
) {
    scope.launch {
        loadAlarmDetailsSheet(alarmViewModel, sheetState)
    }
}

private fun onCommentChanged(
    alarmViewModel: AlarmDetailViewModel,
    it: String
) {
    // The edit and new comment values are kept identical on every change.
    alarmViewModel.alarmEditComment.value = it
    alarmViewModel.alarmNewComment.value = it
}

private fun onCommentDone(
    focusManager: FocusManager,
    scope: CoroutineScope,
    alarmNewComment: State<String>,
    callCommentsApi: (String) -> Unit,
    sheetState: SheetState,
    alarmViewModel: AlarmDetailViewModel,
    context: Context,
    keyboardAction: KeyboardActionScope
) {
    Modifier.siteTestTag("ALARM_DETAILS_SCREEN_COMMENT_DONE")
    focusManager.clearFocus()
    scope.launch {
        dismissSheet(sheetState)
    }
    // The sheet is dismissed first. An empty new comment goes to saveComment; any other text is
    // posted as a comment.
    if (alarmNewComment.value.length == 0) {

        scope.launch {

            saveComment(alarmViewModel, context)
        }
    } else {

        callCommentsApi("comment")
    }
}

private fun onCommentFieldAction(
    alarmNewComment: State<String>,
    scope: CoroutineScope,
    callCommentsApi: (String) -> Unit,
    context: Context
) {
    // Whitespace-only text counts as empty here, so it shows an error and makes no API call.
    if (alarmNewComment.value.trim().length == 0) {
        scope.launch {

            showEmptyCommentError(context)

        }
    } else {

        callCommentsApi("comment")
    }
}

private fun addAssignTechnicianItem(
    technician: AssignTechnician,
    isAssignedTech: String,
    selectedTechId: String,
    lazyListScope: LazyListScope
) {
    lazyListScope.item {
        alarmDetailAssignTechnicianItem(
            technician,
            isAssignedTech,
            selectedTechId
        )
    }
}

private fun onAlarmDetailBack(
    alarmViewModel: AlarmDetailViewModel,
    sheetState: SheetState,
    scope: CoroutineScope,
    navController: NavHostController,
    isFromMonitorDetails: Boolean,
    mActivity: Activity,
    alarmWidgetStatus: String,
    isFromInsights: Boolean,
) {
    // Runs only for the "BACK_PRESSED" status, which is reset to "show_alarm_details" first so the
    // same press is not handled twice.
    if (alarmWidgetStatus == "BACK_PRESSED") {
        Modifier.siteTestTag("ALARM_DETAILS_SCREEN_ASSIGN_TECHNICIAN_BACK")
        alarmViewModel.setAlarmWidgetStatus("show_alarm_details")
        // An open sheet is closed on its own; navigation happens only on a later back press once
        // no sheet is visible.
        if (sheetState.isVisible) {
            scope.launch {
                dismissSheet(sheetState)
            }
        } else {
            if (navController.previousBackStackEntry != null) {
                if (isFromInsights) {
                    // The current route is compared with the route pattern, so the navigation
                    // screen is not pushed again on top of itself.
                    if (navController.currentDestination?.route != "navigation/{isFromDashboard}") {
                        navController.navigate("navigation/$isFromMonitorDetails")
                    }
                } else {
                    navController.popBackStack()
                }
            } else {
                // With no previous back stack entry, the task goes to the background and the
                // activity is not finished.
                mActivity.moveTaskToBack(true)
            }
        }
    }
}

@Composable
fun getThePermittedActions(
    alarmStatus: String?,
    navigationViewModel: NavigationViewModel,
    monitorType: String,
    isForManageAlarms: Boolean,
    canUseSchedule: Boolean,
    instances: InstanceClass,
    techId: String
): ArrayList<String> {
    // Statuses 1, 2, 7, 8, 13 and 14 (or the custom-role cases below) get the full list including
    // delete. A null status falls through to the else branch.
    return when {
        alarmStatus == "1" || alarmStatus == "2" || alarmStatus == "7" || alarmStatus.equals(
            "8"
        ) || alarmStatus == "13" || alarmStatus == "14" || (isForManageAlarms && instances.zPreferenceUtils.isCustomRoleUser()) || (canUseSchedule && instances.zPreferenceUtils.isCustomRoleUser() && (instances.zPreferenceUtils.isMSPUser() || instances.zPreferenceUtils.isBuUser())) -> {
            // When filtered to 24 hours, "view_technician_action" replaces the assign and
            // maintenance actions.
            if (navigationViewModel.is24AlarmsFiltered.value) {
                arrayListOf(
                    "visited_By", "view_technician_action", "delete_action", "comment_action"
                )
            } else {
                arrayListOf(
                    "visited_By",
                    "assign_action",
                    "maintenance_action",
                    "delete_action",
                    "comment_action"
                )
            }
        }

        else -> {
            when {
                // Status 3 gets the same actions as above, but without delete.
                alarmStatus == "3" -> {
                    if (navigationViewModel.is24AlarmsFiltered.value) {
                        arrayListOf(
                            "visited_By", "view_technician_action", "comment_action"
                        )
                    } else {
                        arrayListOf(
                            "visited_By", "assign_action", "maintenance_action", "comment_action"
                        )
                    }
                }

                else -> {
                    // A user without a custom role gets only the view actions. A custom-role user
                    // gets actions built from module and monitor-type permissions.
                    if (!navigationViewModel.zPreferenceUtils.isCustomRoleUser()) {
                        arrayListOf(
                            "visited_By", "view_technician_action"
                        )
                    } else {
                        getActions(
                            getCustomRoleViewAccess(ModulesEnum.USER_MANAGEMENT.code),
                            getWriteAccessForMonitorType(monitorType),
                            navigationViewModel.is24AlarmsFiltered.value,
                            getCustomRoleViewAccess(ModulesEnum.SCHEDULE_MAINTENANCE.code),
                            getDeleteAccessForMonitorType(monitorType),
                            techId
                        )
                    }
                }
            }
        }
    }
}
