package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.ui.detailsScreen.ShowActionState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

// Lays out the scaffold, the bottom sheet and the action dialogs or progress indicator
// for the monitor details screen.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MonitorDetailsPageView(
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    onAction: Function1<*, *>,
    mainNavController: NavHostController,
    incidentObjectState: State<*>,
    monitorDetailsViewModel: MonitorDetailViewModel,
    sheetState: SheetState,
    scope: CoroutineScope,
    detailsState: State<*>,
    connectivityStatus: ConnectivityObserver.Status,
    activity: Activity,
    navigationViewModel: NavigationViewModel,
    flag: Boolean,
    secondFlag: Boolean
) {
    // Reading the value during composition makes this screen recompose whenever the incident
    // object changes, even though the string is discarded.
    incidentObjectState.value.toString()
    // Starts as HIDELOADING so the first frame shows no chat loading before the flow emits.
    val incidentChatState = monitorDetailsViewModel.incidentChatState.collectAsState(initial = OperationChatResponseState.HIDELOADING())
    val showActionState = monitorDetailsViewModel.showConfirmationDialog.collectAsState()
    val dialogNameState = monitorDetailsViewModel.confirmationDialogConstant.collectAsState()

    val context = LocalContext.current
    // A new InstanceClass is built on every composition of this function, since it is not
    // remembered.
    val instanceClass = InstanceClass(context)

    // The same edge-to-edge insets pad both the top bar and the bottom sheet.
    val innerPadding = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current
    // Remembered across recompositions and shared by the top bar and the body so both see the same
    // snackbar flag.
    val showSnackBar = remember {
        mutableStateOf(false)
    }
    val containerColor = MaterialTheme.colorScheme.secondaryContainer

    //Main Scaffold
    Scaffold(
        topBar = {
            monitorDetailsPageViewLambda3(
                innerPadding, layoutDirection, instanceClass, navigationViewModel, context, sheetState,
                scope, onAction, monitorDetailsViewModel, connectivityStatus, activity, showSnackBar
            )
        },
        snackbarHost = {
            monitorDetailsPageViewLambda4(snackbarHostState)
        },
        containerColor = containerColor
    ) { paddingValues ->
        monitorDetailsPageViewLambda5(
            incidentChatState, monitorDetailsViewModel, activity, instanceClass, navigationViewModel, onAction,
            connectivityStatus, incidentObjectState, navController, sheetState, detailsState, mainNavController,
            scope, flag, secondFlag, showSnackBar, paddingValues
        )
    }

    // Sheet content
    if (sheetState.isVisible) {
        // The modal sheet keeps its own state, remembered only while the outer sheetState is
        // visible, and opens fully expanded. Dismissal is routed back through the outer
        // sheetState.
        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = {
                monitorDetailsPageViewLambda6_0(scope, sheetState)
            },
            modifier = Modifier.padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()),
            sheetState = bottomSheetState,
            shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
            containerColor = if (isLightTheme()) Color.White else
                MaterialTheme.colorScheme.background,
            scrimColor = Color.Black.copy(alpha = 0.6f),
            dragHandle = null,
            contentWindowInsets = { monitorDetailsPageViewLambda7() },
        ) {
            // Passes the sheet's ColumnScope so the content can use column-scoped modifiers.
            monitorDetailsPageViewLambda8(
                monitorDetailsViewModel, mainNavController, sheetState, navController,
                flag, secondFlag, scope, detailsState, this
            )
        }
    }

    // Confirmation dialogs
    when (showActionState.value) {
        is ShowActionState.SHOWDIALOG -> {
            val title = when (dialogNameState.value) {
                "Reboot", "reboot" -> stringResource(R.string.s247_monitor_detail_reboot)
                "monitor_details_settings_schedule_maintenance_60_mins",
                "monitor_details_settings_schedule_maintenance_15_mins",
                "monitor_details_settings_schedule_maintenance_5_mins",
                "monitor_details_settings_schedule_maintenance_30_mins" ->
                    stringResource(R.string.s247_common_schedule_maintenance)
                "monitor_details_settings_activate" -> stringResource(R.string.s247_monitors_activate)
                "Start_Server", "Start" -> stringResource(R.string.s247_monitors_start)
                "monitor_details_settings_restart_server" -> stringResource(R.string.s247_monitors_restart_server)
                "Stop_Server", "Stop" -> stringResource(R.string.s247_monitors_stop)
                "monitor_details_settings_suspend" -> stringResource(R.string.s247_common_suspend)
                "monitor_details_settings_poll_now" -> stringResource(R.string.s247_common_poll_now)
                "monitor_details_settings_delete" -> stringResource(R.string.s247_common_delete)
                else -> ""
            }
            // "Reboot" and "reboot" share a title but get different bodies, instance versus RDS
            // instance. Any key not listed gives an empty title and body.
            val body = when (dialogNameState.value) {
                "Reboot" -> stringResource(R.string.s247_reboot_instance_monitor_confirmation)
                "monitor_details_settings_schedule_maintenance_60_mins" -> stringResource(R.string.s247_schedule_maintenance_60mins_confirmation)
                "monitor_details_settings_schedule_maintenance_15_mins" -> stringResource(R.string.s247_schedule_maintenance_15mins_confirmation)
                "reboot" -> stringResource(R.string.s247_reboot_rds_instance_monitor_confirmation)
                "monitor_details_settings_schedule_maintenance_5_mins" -> stringResource(R.string.s247_schedule_maintenance_5mins_confirmation)
                "monitor_details_settings_activate" -> stringResource(R.string.s247_activate_monitor_confirmation)
                "Start_Server" -> stringResource(R.string.s247_monitors_startwarning)
                "monitor_details_settings_restart_server" -> stringResource(R.string.s247_restart_monitor_confirmation)
                "Stop_Server" -> stringResource(R.string.s247_monitors_stopwarning)
                "monitor_details_settings_suspend" -> stringResource(R.string.s247_suspend_monitor_confirmation)
                "Stop" -> stringResource(R.string.s247_stop_instance_monitor_confirmation)
                "Start" -> stringResource(R.string.s247_start_instance_monitor_confirmation)
                "monitor_details_settings_schedule_maintenance_30_mins" -> stringResource(R.string.s247_schedule_maintenance_30mins_confirmation)
                "monitor_details_settings_poll_now" -> stringResource(R.string.s247_poll_monitor_confirmation)
                "monitor_details_settings_delete" -> stringResource(R.string.s247_delete_monitor_confirmation)
                else -> ""
            }
            // The first and last callbacks only hide the dialog; the middle one carries out the
            // confirmed action.
            AlertDialogComposable(
                title,
                body,
                stringResource(R.string.s247_common_yes),
                stringResource(R.string.s247_common_no),
                {
                    monitorDetailsViewModel.updateDialogStateToHide()
                },
                {
                    // The state holder itself is passed, not its value, so the handler reads the
                    // dialog key current at click time.
                    monitorDetailsPageViewLambda10_0(
                        dialogNameState, monitorDetailsViewModel, navController, scope,
                        navigationViewModel, sheetState
                    )
                },
                { monitorDetailsViewModel.updateDialogStateToHide() }
            )
        }

        is ShowActionState.LOADING -> {
            // The empty callback means nothing runs from the progress dialog while an action is in
            // progress.
            ProgressDialog(
                stringResource(R.string.s247_common_loading),
                {}
            )
        }

        is ShowActionState.CLOSEPAGE -> {
            // This runs directly in composition rather than in an effect, so it runs again on any
            // recomposition that still sees CLOSEPAGE; the view model is reset only after the back
            // stack is popped.
            navController.popBackStack()
            monitorDetailsViewModel.reset()
        }

        else -> {}
    }
}
