package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

// The card's row of action icons and the alert dialogs they open, for the alarm detail screen.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AlarmDetailCardContent(
    alarmDetailViewModel: AlarmDetailViewModel,
    alarmID:String,
    navigationViewModel: NavigationViewModel,
    isUpgradedPlanSubscription:Boolean,
    context:Context,
    zPreferenceUtils:ZPreferenceUtils,
    siteName:String,
    isEuDc:Boolean,
    instanceClass: InstanceClass,
    alertText:String,
    resState:State<ResponseState>,
    scope: CoroutineScope,
    sheetState: SheetState,
    isCheckMaintenanceIntervalDone:Boolean,
    focusRequester: FocusRequester,
    alarmTechnicianId:MutableState<String>,
    technicianActionState:MutableState<*>,
    actionDialogState:MutableState<MonitorActionDialogState?>
)
{

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = when {
                    // A light theme uses the primary colour, and any other theme uses the
                    // background colour.
                    isLightTheme() -> MaterialTheme.colorScheme.primary
                    else -> MaterialTheme.colorScheme.background
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // collectAsState subscribes this row to technician_id, so every emission causes a
        // recompose and copies the latest id into the caller's shared state.
        alarmTechnicianId.value = alarmDetailViewModel.technician_id.collectAsState().value

        // remember keeps the chosen action across recompositions. It goes back to "" when this row
        // leaves composition.
        val actionPerformed = remember { mutableStateOf("") }

        // actionPerformed picks which dialog is shown. The empty string means none, and the match
        // is exact and case-sensitive ("Pick", "Unpick", "snackbar").
        when (actionPerformed.value) {

            "Pick" -> {
                AlertDialogComposable(
                    stringResource(R.string.s247_alarm_assign_technician),
                    stringResource(R.string.s247_alarms_pick_alert_message),
                    stringResource(R.string.s247_common_yes),
                    stringResource(R.string.s247_common_no),
                    { actionPerformed.value = "" },
                    {
                        pickConfirmed(
                            alarmDetailViewModel,
                            actionPerformed,
                            zPreferenceUtils,
                            alarmID,
                            navigationViewModel,
                            isUpgradedPlanSubscription
                        )
                    },
                    { actionPerformed.value = "" }
                )
            }

            "Unpick" -> {
                AlertDialogComposable(
                    stringResource(R.string.s247_alarm_assign_technician),
                    stringResource(R.string.s247_alarms_unpick_alert_message),
                    onDismissRequest = {actionPerformed.value = ""},
                    onConfirmation = {
                        unpickConfirmed(
                            alarmDetailViewModel,
                            actionPerformed,
                            alarmID,
                            navigationViewModel,
                            isUpgradedPlanSubscription
                        )
                    },
                    onCancel = { actionPerformed.value = "" }
                )
            }

            "snackbar" -> {
                // This is keyed on the view model, so the snackbar effect runs once while the
                // state stays "snackbar". Leaving this branch cancels the effect, and entering it
                // again starts it over.
                LaunchedEffect(alarmDetailViewModel) {
                    showSnackbarEffect(
                        alarmDetailViewModel,
                        context
                    )
                }
            }
        }

        // n holds the permitted action keys. Each icon below appears only if its key is present.
        // Icon order comes from the order of these blocks, not from n.
        val n = getThePermittedActions(
            siteName,
            navigationViewModel,
            alarmDetailViewModel.motype,
            isUpgradedPlanSubscription,
            isEuDc,
            instanceClass,
            alertText
        )

        //List visited by popup
        if(n.contains("visited_By")) {
            // The button is enabled only when the response list is non-null, because a null list
            // turns into the string "null". An empty list gives "0", so the button stays enabled.
            val isEnable : Boolean = resState.value.list?.size.toString() != "null"
            // Each icon uses the same weight, so the shown icons split the row width evenly. For
            // example, three icons each take a third.
            IconButton(
                onClick = {
                    showVisitedBy(
                        alarmDetailViewModel,
                        scope,
                        sheetState
                    )
                },
                modifier = Modifier
                    .weight(2f)
                    .siteTestTag("ALARM_DETAILS_SCREEN_VISITED_BY_ICON"),enabled = isEnable
            ) {
                visitedByIcon(resState)
            }
        }

        //Assign technician
        if(n.contains("assign_action")) {

            alarmTechnicianId.value = alarmDetailViewModel.technician_id.collectAsState().value
            // When the collected technician id is empty, alertText is used instead. So the icon
            // content still has an id to show before the view model emits one.
            var oldTechnicianId = alarmTechnicianId.value.ifEmpty { alertText }

            // The assign icon also needs the maintenance-interval check to be done. Without that,
            // the icon is left out entirely rather than disabled.
            if(isCheckMaintenanceIntervalDone){
                IconButton(
                    onClick = {
                        assignTechnician(
                            instanceClass,
                            technicianActionState,
                            alarmDetailViewModel,
                            scope,
                            sheetState
                        )
                    },
                    modifier = Modifier
                        .weight(2f)
                        .siteTestTag("ALARM_DETAILS_SCREEN_ASSIGN_TECHNICIAN_ICON")
                ) {
                    assignIconContent(alarmDetailViewModel, oldTechnicianId)
                }
            }
        }

        // We don't need to show view tech action when technician id is empty
        if(n.contains("view_technician_action")) {

            alarmTechnicianId.value = alarmDetailViewModel.technician_id.collectAsState().value
            var oldTechnicianId = alarmTechnicianId.value.ifEmpty { alertText }

            // This icon is shown when either the collected id or alertText is non-empty. It is
            // disabled, though still shown, when the stored role id is "10".
            if(oldTechnicianId.isNotEmpty())
            {
                IconButton(
                    onClick = {
                        viewTechnician(instanceClass,
                            technicianActionState,
                            isCheckMaintenanceIntervalDone,
                            alarmDetailViewModel,
                            scope,
                            sheetState)
                    },
                    modifier = Modifier
                        .weight(2f)
                        .siteTestTag("ALARM_DETAILS_SCREEN_VIEW_ASSIGN_TECHNICIAN_ICON"),
                    enabled = instanceClass.zPreferenceUtils.getRoleId() != "10"
                ){
                    viewTechnicianIconContent(oldTechnicianId,alarmDetailViewModel)
                }
            }
        }

        // Maintenance icon for alarm detail screen
        if(n.contains("maintenance_action")) {
            if (isCheckMaintenanceIntervalDone){
                IconButton(
                    onClick = {
                        maintenance(
                            alarmDetailViewModel,
                            scope,
                            sheetState
                        )
                    },
                    modifier = Modifier
                        .weight(2f)
                        .siteTestTag("ALARM_DETAILS_SCREEN_MAINTENANCE_ICON")
                ) {
                    maintenanceIconContent()
                }
            }

        }

        // Delete icon for alarm detail screen
        if(n.contains("delete_action"))
        {
            IconButton(
                onClick = {
                    actionDialogState.value = MonitorActionDialogState(
                        null,
                        true,
                        "Delete Alarm"
                    )
                },
                modifier = Modifier
                    .weight(2f)
                    .siteTestTag("ALARM_DETAILS_SCREEN_DELETE_ICON")
            ) {
                deleteIconContent()
            }
        }

        // Comments icon for alarm detail screen.
        if(n.contains("comment_action")) {
            // The focus requester is attached only here. So focus can land on this icon only when
            // comment_action is permitted.
            IconButton(
                onClick = {
                    comments(
                        alarmDetailViewModel,
                        scope,
                        sheetState
                    )
                },
                modifier = Modifier
                    .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_ICON")
                    .focusRequester(focusRequester)
                    .weight(2f)
            ) {
                commentsIconContent()
            }
        }
    }
}
