package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.flow.collectLatest

/**
 * Alarms screen: shows the live or last-24-hours alarm list with pull-to-refresh, a top bar with
 * filters, a snackbar for API errors and a dialog when the user's role changes on the server. The
 * context from LocalContext must be an Activity.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun AlarmsComposable(
        networkStatus: ConnectivityObserver.Status,
        mainNavController: NavHostController,
        alarmResponseState: State<AlarmModel?>,
        operationChatResponseState: State<ChatResponseModel?>,
        isAlarmRefreshing: State<Boolean>,
        navigationViewModel: NavigationViewModel,
        bottomSheetState: SheetState,
        alarmFilterCategoryState: State<AlarmFilterCategoryModel?>,
        last24HoursAlarmResponseState: State<AlarmModel?>,
        isLoading: Boolean,
        isNestedScreen: Boolean,
        onItemClick: (AlarmBean) -> Unit,
        onClose: (() -> Unit)? = null
) {
    var detailAlarmListItems: List<Any> = listOf()

    val applicationContext = ApplicationClass.getInstance().applicationContext
    val instanceClass = InstanceClass(applicationContext)
    val context = LocalContext.current

    // Throws ClassCastException if this is hosted in a context that is not an Activity; back
    // handling needs it for moveTaskToBack.
    val activity = context as Activity

    // Saveable, so a pending role-change dialog reappears after a configuration change until the
    // user dismisses or confirms it.
    var showRefreshDialog by rememberSaveable { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Observe one-time error messages from ViewModel and show snackbar
    LaunchedEffect(true) {
        // The key never changes, so one collector lives as long as this composable. collectLatest
        // cancels a snackbar still showing when a newer error arrives, so only the latest message
        // stays visible.
        navigationViewModel.apiErrorMessageFlow.collectLatest { errorMessage ->
            // Show snackbar with error message
            snackbarHostState.showSnackbar(
                    message = errorMessage,
                    duration = SnackbarDuration.Short
            )
        }
    }
    if (showRefreshDialog) {
        // Keyed on the flag, so a fresh lambda is built each time the dialog opens.
        val onDismiss = remember(showRefreshDialog) { { showRefreshDialog = false } }
        val onConfirm =
                remember(showRefreshDialog, mainNavController) {
                    {
                        showRefreshDialog = false
                        // Confirming navigates away so the screens rebuild under the new role.
                        mainNavController.navigate("navigation/false")
                    }
                }
        SimpleAlertDialogWithSingleAction(
                stringResource(R.string.s247_tools_refresh),
                stringResource(R.string.s247_user_role_changed),
                onDismiss,
                onConfirm
        )
    }
    // Restarts collection only if a different view model instance is passed.
    LaunchedEffect(navigationViewModel) {
        // Collecting the flow from the ViewModel
        navigationViewModel.userResponseState.collectLatest { authorizationResponse ->
            if (authorizationResponse != null) {
                // Only a change in parsed role counts. A response with the same role, or a null
                // one, leaves the stored role alone and shows no dialog.
                if (parseRole(authorizationResponse.role) !=
                                parseRole(instanceClass.currentRole.timWebUserType)
                ) {
                    // The stored role is updated before the dialog flag is set, so later emissions
                    // are compared against the new role. Missing permission objects are stored as
                    // null.
                    instanceClass.currentRole.timWebUserType =
                            parseUserRole(authorizationResponse.role)
                    instanceClass.currentRole.timAclViewerDashboard =
                            authorizationResponse.viewerDashboard?.featurePermValue
                    instanceClass.currentRole.timWebAclLogAnalyzer =
                            authorizationResponse.aclLogAnalyzer?.featurePermValue
                    instanceClass.currentRole.timWebUserSelfIdentifier =
                            authorizationResponse.currentUser.userSelfIdentifier

                    showRefreshDialog = true
                }
            }
        }
    }

    val searchText = rememberSaveable { mutableStateOf("") }

    if (isLoading) {
        ProgressDialog(stringResource(R.string.s247_common_loading), onLoadingResult = {})
    }

    val isAlarmDetailClicked = remember {
        mutableStateOf(AlarmActionDialogState(selectedAlarm = null, isAlarmClicked = false, message = ""))
    }
    val alarmAction = remember {
        mutableStateOf(AlarmActionDialogState(selectedAlarm = null, isAlarmClicked = false))
    }

    val isDemoActionDenied = remember { mutableStateOf(false) }
    DemoActionDeniedDialog(isDemoActionDenied.value) { isDemoActionDenied.value = false }
    var alarmDetailClickedValue = remember {
        mutableStateOf(AlarmActionDialogState(selectedAlarm = null, isAlarmClicked = false))
    }
    var isAlarmRefreshingState = remember { mutableStateOf<Boolean>(false) }
    val scope = rememberCoroutineScope()

    // The pull-refresh callback reads this value when it runs.
    val alarmFilterState by navigationViewModel.alarmsFilterStateScreen.collectAsState()
    val pullRefreshState =
            rememberPullRefreshState(
                    isAlarmRefreshing.value,
                    onRefresh = {
                        if (alarmFilterState == "Alarm Filter Current") {
                            // Only the exact value "Alarm Filter Current" refreshes current
                            // alarms. Any other filter value refreshes the last-24-hours list.
                            navigationViewModel.fetchAlarmsDataFromServer(isNestedScreen = isNestedScreen)
                        } else {
                            navigationViewModel.fetchLast24HoursAlarmsFromServer()
                        }
                    }
            )

    // Alarm filter state

    var isFilterSheetOpen by rememberSaveable { mutableStateOf(false) }

    var wasFilterSheetOpen = remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current
    // Dismiss keyboard when bottom sheet visibility changes
    LaunchedEffect(bottomSheetState.isVisible) {
        // Also runs once on first composition, not only when the sheet opens or closes.
        focusManager.clearFocus() // Clear focus when sheet visibility changes
    }

    // Handle Android's back button - navigate back within nested screens,
    // otherwise move the app to the background
    val onBackPressed =
            remember(isNestedScreen, mainNavController, activity) {
                {
                    // Both conditions are required. A top-level screen with back history still
                    // sends the app to the background instead of popping.
                    if (mainNavController.previousBackStackEntry != null && isNestedScreen) {
                        // Nested screen - check if we can go back in navigation history
                        mainNavController.popBackStack()
                    } else {
                        // Not a nested screen or no previous screen - minimize app
                        activity.moveTaskToBack(true)
                    }
                }
            }
    // Always enabled, so while this screen is shown the system back gesture never finishes the
    // activity directly.
    BackHandler(
            enabled = true,
            onBack = onBackPressed,
    )

    val keyboardController = LocalSoftwareKeyboardController.current

    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Runs on every pre-scroll event, not just the first.
                keyboardController?.hide() // Hide keyboard on scroll
                // Returning zero consumes nothing, so the list still receives the full scroll
                // delta.
                return Offset.Zero
            }
        }
    }

    Scaffold(
            topBar = {
                AlarmsScreenTopBar(
                        instanceClass = instanceClass,
                        isNestedScreen = isNestedScreen,
                        onClose = onClose,
                        navigationViewModel = navigationViewModel,
                        coroutineScope = scope,
                        bottomSheetState = bottomSheetState,
                        mainNavController = mainNavController,
                        alarmResponseState = alarmResponseState,
                        isFilterSheetOpen = isFilterSheetOpen,
                        isAlarmRefreshingState = isAlarmRefreshingState,
                        context = context,
                        onItemClick = onItemClick
                )
            },
            snackbarHost = { AlarmsSnackbarHost(snackbarHostState) },
            content = {
                AlarmsScreenContent(
                        it = it,
                        operationChatResponseState = operationChatResponseState,
                        onItemClick = onItemClick,
                        pullRefreshState = pullRefreshState,
                        nestedScrollConnection = nestedScrollConnection,
                        instanceClass = instanceClass,
                        networkStatus = networkStatus,
                        alarmResponseState = alarmResponseState,
                        navigationViewModel = navigationViewModel,
                        isAlarmRefreshing = isAlarmRefreshing,
                        last24HoursAlarmResponseState = last24HoursAlarmResponseState,
                        searchText = searchText,
                        detailAlarmListItems = detailAlarmListItems,
                        wasFilterSheetOpen = wasFilterSheetOpen,
                        isFilterSheetOpen = isFilterSheetOpen,
                        coroutineScope = scope,
                        bottomSheetState = bottomSheetState,
                        context = context,
                        isAlarmDetailClicked = isAlarmDetailClicked,
                        alarmDetailClickedValue = alarmDetailClickedValue,
                        isNestedScreen = isNestedScreen,
                        alarmFilterCategoryState = alarmFilterCategoryState,
                        mainNavController = mainNavController,
                        alarmAction = alarmAction,
                        isDemoActionDenied = isDemoActionDenied,
                        onAlarmsListAddDetailItems = { detailAlarmListItems = it }
                )
            }
    )
}
