package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun AlarmDetailComposable(
    showTitle: Boolean,
    networkStatus: ConnectivityObserver.Status,
    mainNavController: NavHostController,
    alarmDetailsState: State<ResponseState<*>>,
    alarmCommentState: State<ResponseState<*>>,
    pullToRefreshState: PullRefreshState,
    isRefreshing: State<Boolean?>,
    incidentChatResponseState: State<ResponseState<Boolean>?>,
    alarmVisitedBy: State<ScreenDisplayState<List<BaseFilter?>>>,
    technicianResponseState: State<ResponseState<*>>,
    assignTechnicianResponseState: State<ResponseState<*>>,
    alarmDetailViewModel: AlarmDetailViewModel,
    techId: String,
    onItemClick: (String) -> Unit,
    monitorId: String,
    zPreferenceUtils: ZPreferenceUtils,
    category: String,
    navigationViewModel: NavigationViewModel,
    canScheduleMaintenance: Boolean,
    alarmTitle: String?,
    isBottomSheetEnabled: Boolean = false,
    showDialog: Boolean = false,
) {
    val context = LocalContext.current
    // The context must be an Activity, or this cast throws. The activity is used to finish the
    // screen, to read strings and to check access.
    val activity = (context as Activity)
    val ic = InstanceClass(context = ApplicationClass.getInstance().applicationContext)
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetType by alarmDetailViewModel.bottomSheetType.collectAsState()
    // The action dialog starts with no target and not shown. The comment pages and the bottom bar
    // share this state.
    val actionDialogData: MutableState<MonitorActionDialogState> = remember {
        mutableStateOf(MonitorActionDialogState(null, false))
    }
    val enteredComment = remember { mutableStateOf("") }
    val alarmMonitorDetails by alarmDetailViewModel.alarmMonitorDetailsState.collectAsState()
    // Assigned by the scaffold content before it is read there
    var monitorDetailsMap: MutableMap<String, String>
    val editCommentState = alarmDetailViewModel.alarmEditComment.collectAsState()
    val newReport = remember { mutableStateOf(false) }
    val scaffoldState = remember { SnackbarHostState() }
    val alarmCommentPostLiveData =
        alarmDetailViewModel.alarmAddCommentsResponseState.collectAsState()
    val alarmCommentDeleteLiveData =
        alarmDetailViewModel.alarmDeleteCommentResponseState.collectAsState()
    val alarmCommentUpdateLiveDta =
        alarmDetailViewModel.alarmEditCommentResponseState.collectAsState()
    val showDemoAlert = remember { mutableStateOf(false) }
    DemoActionDeniedDialog(showDemoAlert.value) {
        showDemoAlert.value = false
    }
    val scheduleMaintenanceResponseState =
        alarmDetailViewModel.scheduleMaintenanceResponseState
    val response = scheduleMaintenanceResponseState.collectAsState()
    val deleteAlarmResponse = alarmDetailViewModel.deleteAlarmResponseState.collectAsState()

    // Keyed on the view model, so the analytics event is sent once per view model. collect never
    // returns while this is composed. showSnackbar suspends until the snackbar goes away, so
    // queued error messages appear one after another.
    LaunchedEffect(key1 = alarmDetailViewModel) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarm_Details)
        alarmDetailViewModel.errorMessage
            .collect {
                scaffoldState.showSnackbar(it)
            }
    }

    // skipPartiallyExpanded means the sheet is either hidden or fully expanded, with no half-open
    // stop.
    val bottomSheetScaffold = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val alarmNewComment by alarmDetailViewModel.alarmNewComment.collectAsState()
    val alarmEditComment by alarmDetailViewModel.alarmEditComment.collectAsState()
    // Back closes an open options sheet first. Otherwise, in bottom-sheet mode the whole activity
    // is finished, and in the normal case the nav stack is popped.
    BackHandler {
        if (bottomSheetScaffold.isVisible) {
            coroutineScope.launch {
                alarmDetailViewModel.enableAlarmBottomSheet(false)
                bottomSheetScaffold.hide()
            }
        } else if (isBottomSheetEnabled) {
            activity.finish()
        } else {
            mainNavController.popBackStack()
        }
    }
    // This runs on every composition while the sheet is hidden, so the next time the sheet opens
    // it starts from "none" and not from the last sheet type.
    if (!bottomSheetScaffold.isVisible) {
        alarmDetailViewModel.bottomSheetType.value = "none"
    }
    // Progress dialogs and success handling below only happen while the network is available. Any
    // other status resets the view model's response states on each composition.
    when (networkStatus) {
        ConnectivityObserver.Status.Available -> {
            alarmCommentPostLiveData.let { it ->
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(message = stringResource(id = R.string.s247_common_loading)) {}

                    is ResponseState.SUCCESS -> {}

                    else -> {}
                }
            }
            // This effect is keyed on the view model, so it runs once each time the SUCCESS branch
            // enters composition. Its job is to close the sheet after a comment is posted.
            alarmCommentPostLiveData.let { it ->
                when (it.value) {
                    is ResponseState.SUCCESS -> {
                        LaunchedEffect(key1 = alarmDetailViewModel) {
                            coroutineScope.launch {
                                bottomSheetScaffold.hide()
                                alarmDetailViewModel.enableAlarmBottomSheet(false)
                            }
                        }
                    }

                    else -> {}
                }
            }
            alarmCommentUpdateLiveDta.let { it ->
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(message = stringResource(id = R.string.s247_common_loading)) {}

                    is ResponseState.SUCCESS -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Comment_Edited)
                    }

                    else -> {}
                }
            }
            alarmCommentDeleteLiveData.let { it ->
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(message = stringResource(id = R.string.s247_common_loading)) {}

                    is ResponseState.SUCCESS -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Comment_Deleted)
                    }

                    else -> {}
                }
            }
            response.let { it ->
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(message = stringResource(id = R.string.s247_common_loading)) {}

                    is ResponseState.SUCCESS -> {
                        LaunchedEffect(key1 = alarmDetailViewModel) {
                            coroutineScope.launch {
                                // The value is checked again because the launched coroutine runs
                                // after composition and the state may have changed by then.
                                // reset() comes before popBackStack() so the finished SUCCESS does
                                // not fire again.
                                if (response.value is ResponseState.SUCCESS) {
                                    alarmDetailViewModel.reset()
                                    mainNavController.popBackStack()
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
            deleteAlarmResponse.let {
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(message = stringResource(id = R.string.s247_common_loading)) {}
                    is ResponseState.SUCCESS -> {
                        // Keyed on true, so after an alarm is deleted the sheet is hidden once per
                        // entry into this branch.
                        LaunchedEffect(key1 = true) {
                            coroutineScope.launch { bottomSheetScaffold.hide() }
                        }
                    }
                    else -> {}
                }
            }
        }

        else -> {
            // The view model is reset while offline so that stale LOADING or SUCCESS states do not
            // replay when the network returns.
            alarmDetailViewModel.reset()
        }
    }
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalFocusManager.current
    val isInitialFocusHandled = remember { mutableStateOf(false) }
    // This runs only on the first composition. Focus is requested only if the sheet is already
    // visible at that moment.
    LaunchedEffect(key1 = true) {
        if (bottomSheetScaffold.isVisible) {
            focusRequester.requestFocus()
        }
    }
    // newReport is shared with the sheet through ModalContentState.maintenanceVisible. Setting it
    // hides the sheet and shows this confirmation dialog. Every button clears it, and onShow also
    // opens the scheduled-maintenance page.
    if (newReport.value) {
        LaunchedEffect(key1 = true) {
            coroutineScope.launch { bottomSheetScaffold.hide() }
        }
        val scheduleMaintenanceText by alarmDetailViewModel.scheduleMaintenanceSelectedTime.collectAsState()
        val scheduleMaintenanceText1 = scheduleMaintenanceText
        AlertDialogComposable(
            title = if (scheduleMaintenanceText1 == "Mark as maintenance") {
                stringResource(id = R.string.s247_common_maintenance)
            } else {
                stringResource(
                    id = R.string.s247_common_schedule_maintenance
                )
            },
            content = when (scheduleMaintenanceText1) {
                "5 Mins" -> stringResource(id = R.string.s247_schedule_maintenance_5mins_confirmation)
                "15 Mins" -> stringResource(id = R.string.s247_schedule_maintenance_15mins_confirmation)
                "30 Mins" -> stringResource(id = R.string.s247_schedule_maintenance_30mins_confirmation)
                "60 Mins" -> stringResource(id = R.string.s247_schedule_maintenance_60mins_confirmation)

                "Mark as maintenance" -> stringResource(id = R.string.s247_mark_as_maintenance_message)
                else -> ""
            },
            onPress = { newReport.value = false },
            onShow = {
                newReport.value = false
                onItemClick.invoke("home/operations/scheduled-maintenance")
            },
            onNoPress = { newReport.value = false }
        )
    }
    // This is read once for the page background. The sheet below declares its own value of the
    // same name, which depends on the theme.
    val defaultBackground = MaterialTheme.colorScheme.secondaryContainer
    Scaffold(
        topBar = {
            AlarmDetailsTopBar(
                viewModel = alarmDetailViewModel,
                status = when (val status = alarmDetailViewModel.alarmMonitorDetailsState.collectAsState().value) {
                    is ResponseState.SUCCESS -> {
                        // A null state name is shown as an empty status.
                        status.data.stateName ?: ""
                    }

                    else -> ""
                },
                instanceClass = ic,
                navHostController = mainNavController,
                onClickEditAlarm = {
                    if (!isBottomSheetEnabled || (zPreferenceUtils.getMailId() != DemoModeConstants.DEMO_MODE_USERNAME)) {
                        coroutineScope.launch {
                            bottomSheetScaffold.show()
                        }
                    } else {
                        navigationViewModel.updateState(
                            context = activity,
                            zPreferenceUtils = zPreferenceUtils,
                            onSuccess = {
                                coroutineScope.launch {
                                    bottomSheetScaffold.show()
                                }
                            },
                            onFailure = {
                                alarmDetailViewModel.errorMessage(
                                    msg = activity.getString(
                                        R.string.no_access_to_instance_operation_message,
                                        "Editing"
                                    )
                                )
                            }
                        )
                    }
                },
                onItemClick = onItemClick,
                zPreferenceUtils = zPreferenceUtils,
            )
        },
        bottomBar = {
            val monitorDetails =
                alarmDetailViewModel.alarmMonitorDetailsState.collectAsState().value.dataOrNull
            if (monitorDetails != null) {
                // The bottom bar is drawn only after monitor details have loaded. A null
                // dataOrNull leaves the bar empty.
                BottomBarComposable(
                    viewModel = alarmDetailViewModel,
                    networkStatus = networkStatus,
                    stateName = monitorDetails.stateName,
                    canScheduleMaintenance = canScheduleMaintenance,
                    coroutineScope = coroutineScope,
                    bottomSheetScaffold = bottomSheetScaffold,
                    instanceClass = ic,
                    context = context,
                    resourceId = monitorId,
                    navigationViewModel = navigationViewModel,
                    isAdminNavHost = showTitle,
                    zPreferenceUtils = zPreferenceUtils,
                    techId = techId,
                    alarmReadbyState = alarmVisitedBy,
                    showDemoAlert = showDialog,
                    demoAlertState = showDemoAlert,
                    modemTextState = focusRequester,
                    enteredComment = enteredComment,
                    alarmDetailsState = alarmDetailsState,
                    actionDialogData = actionDialogData
                )
            }
        },
        snackbarHost =
            { SnackbarHost(scaffoldState) },
        containerColor = defaultBackground,
        content = {
            monitorDetailsMap = remember { mutableMapOf() }
            val createTicketEnabled = remember { mutableStateOf(false) }
            val focusManager = LocalFocusManager.current
            AlarmDetailsPages(
                modifier = Modifier
                    .padding(it),
                networkStatus = networkStatus,
                incidentChatResponseState = incidentChatResponseState,
                onItemClick = onItemClick,
                off = ic,
                pullToRefreshState = pullToRefreshState,
                stateName = alarmMonitorDetails.dataOrNull?.stateName,
                instanceMonitorDetailsLiveData = alarmDetailsState,
                deleteComment = actionDialogData,
                refreshing = isRefreshing,
                map = monitorDetailsMap,
                viewModel = alarmDetailViewModel,
                navHostController = mainNavController,
                resourceId = monitorId,
                isAdminNavHost = showTitle,
                instanceClass = ic,
                showDemoAlert = showDialog,
                demoAlertState = showDemoAlert,
                zPreferenceUtils = zPreferenceUtils,
                category = category,
                techData = technicianResponseState,
                context = context,
                alarmTitle = alarmTitle,
                createTicketEnabled = createTicketEnabled,
                enteredComment = enteredComment,
                isInitialFocusHandled = isInitialFocusHandled,
                focusRequester = focusRequester,
                alarmCommentLiveData = alarmCommentState,
                alarmCommentPostLiveData = alarmNewComment,
                alarmCommentUpdateLiveDta = alarmEditComment,
                alarmEditCommentState = editCommentState,
                focusManager = focusManager,
            )
        }
    )
    // The loading overlay for technician assignment is shown whatever the network status is.
    if (assignTechnicianResponseState.value is ResponseState.LOADING) {
        ProgressDialog(message = stringResource(id = R.string.s247_common_loading)) {}
    }
    // The sheet is composed only while bottomSheetScaffold is visible. show() and hide() calls on
    // that state open and close it, while the ModalBottomSheet itself is driven by its own
    // sheetState.
    if (bottomSheetScaffold.isVisible) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val isLight = isLightTheme()
        val defaultBackground = if (isLight) MaterialTheme.colorScheme.secondaryContainer
        else MaterialTheme.colorScheme.background
        // The scrim is 60% black in the light theme and 80% black in the dark theme.
        val scrimColor = Color.Black.copy(
            alpha = if (isLightTheme()) {
                0.6f
            } else {
                0.80f
            }
        )
        // Only the top corners are rounded, by 20dp each.
        val dialogShape = RoundedCornerShape(topEnd = 20.dp, topStart = 20.dp)
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch {
                    // The view model flag is cleared before hiding, so the sheet's content sees it
                    // as disabled while it closes.
                    alarmDetailViewModel.enableAlarmBottomSheet(false)
                    bottomSheetScaffold.hide()
                }
            },
            content = {
                val monitorDetails =
                    alarmDetailViewModel.alarmMonitorDetailsState.collectAsState().value.dataOrNull
                ModalContent(
                    stringResource(id = R.string.common_label_options),
                    BaseFilterConstants.AlarmConstants.TITLE,
                    pair = bottomSheetType,
                    off = ic,
                    ownerEmail = monitorDetails?.ownerEmail,
                    stateName = monitorDetails?.stateName,
                    isAdminInstance = (monitorDetails?.resType == InstanceConstants.MONITOR_GROUP.toString()
                        || monitorDetails?.resType == InstanceConstants.APPLICATION.toString()
                        || monitorDetails?.resType == InstanceConstantsKT.TYPE_MOBILE_DEVICE_MGMT
                        || monitorDetails?.resType == InstanceConstants.TIER.toString()),
                    showTitle = showTitle,
                    navHostController = mainNavController,
                    apmType = monitorDetails?.appType,
                    onHideBottomSheet = {
                        coroutineScope.launch {
                            alarmDetailViewModel.enableAlarmBottomSheet(false)
                            bottomSheetScaffold.hide()
                        }
                    },
                    onClickAction = { option, assignee, trigger ->
                        val resourceId = monitorDetails?.resourceId
                        if (trigger == "email") {
                            coroutineScope.launch { bottomSheetScaffold.hide() }
                            onItemClick.invoke(
                                when (monitorDetails?.resType) {
                                    InstanceConstants.MONITOR_GROUP.toString() -> {
                                        "home/admin/instances/monitor-group/$resourceId/associate_users"
                                    }

                                    InstanceConstants.APPLICATION.toString() -> {
                                        "home/admin/instances/application/$resourceId/associate_users"
                                    }

                                    InstanceConstants.TIER.toString() -> {
                                        "home/admin/instances/tier/$resourceId/associate_users"
                                    }

                                    InstanceConstantsKT.TYPE_MOBILE_DEVICE_MGMT -> {
                                        "home/admin/instances/${InstanceConstantsKT.TYPE_MOBILE_DEVICE_MGMT.toUrlParam()}/$resourceId/associate_users"
                                    }

                                    else -> ""
                                }
                            )
                        } else {
                            // Any other trigger assigns or updates the option. A missing resource
                            // id or assignee is sent as an empty string.
                            alarmDetailViewModel.assignOrUpdateOption(
                                context = context,
                                id = resourceId ?: "",
                                option = option,
                                assignTo = assignee?.second ?: "",
                                zPreferenceUtils = zPreferenceUtils,
                                activity = activity
                            )
                            // The hide is launched after the call returns, so the sheet closes
                            // without waiting for the assignment to finish.
                            coroutineScope.launch { bottomSheetScaffold.hide() }
                        }
                    },
                    bottomSheetState = alarmDetailViewModel.alarmEnableBottomSheet.collectAsState(),
                    maintenanceState = remember {
                        // This is remembered once for the life of the sheet's composition. The
                        // maintenance time starts empty and both flags start false. It holds the
                        // same newReport state as the dialog above.
                        mutableStateOf(
                            ModalContentState(
                                maintenanceVisible = newReport,
                                maintenanceTime = "",
                                isCustomizeModeSelected = false,
                                isConfirmBtnEnable = false
                            )
                        )
                    },
                    alarmReadbyState = alarmVisitedBy,
                    alarmDetailsState = alarmDetailsState,
                    alarmTechniciansList = technicianResponseState,
                    alarmAssignTechnicianState = assignTechnicianResponseState,
                    alarmDetailViewModel = alarmDetailViewModel,
                    networkStatus = networkStatus,
                    navigationViewModel = navigationViewModel,
                    focusRequester = focusRequester,
                    focusManager = keyboard,
                    newComment = alarmNewComment,
                    enteredComment = enteredComment,
                    canScheduleMaintenance = canScheduleMaintenance,
                    zPreferenceUtils = zPreferenceUtils,
                    context = context
                )
            },
            sheetState = sheetState,
            shape = dialogShape,
            containerColor = defaultBackground,
            scrimColor = scrimColor,
            dragHandle = null
        )
    }
}
