package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.isLightTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun APMScreen(
    monitorName: String?,
    apmViewModel: APMViewModel,
    navigationViewModel: NavigationViewModel,
    mainNavHostController: NavHostController,
    isFromMonitorDetails: Boolean = false
) {
    // Null when the composition context is not an Activity.
    val activity = LocalContext.current as? Activity
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // The pager always has 6 pages and opens on the first.
    val pagerState = rememberPagerState(initialPage = 0,
        pageCount = { 6 })
    val showSheet = remember { mutableStateOf(true) }
    val apmListState = apmViewModel.apmListBasicFlowIns.collectAsState()
    val isRefreshing = apmViewModel.isRefreshing.collectAsState()
    val progressState = apmViewModel.progressDialogState.collectAsState(false).value
    val apmTimeFilterState =
        apmViewModel.apmTimeFilterState.collectAsState()
    val apmListUiState = apmViewModel.apmListFlow.collectAsState()
    val apmStatus = apmViewModel.apmStatus.collectAsState()
    // An empty status and "0" both give false; any other non-empty value gives true.
    val isNoData = apmStatus.value.isNotEmpty() && apmStatus.value != "0";
    val chartApmUiState = apmViewModel.chartFlow.collectAsState()
    val databaseApmUiState = apmViewModel.databaseListFlow.collectAsState()
    val tracesApmUiState = apmViewModel.tracesListFlow.collectAsState()
    val exceptionsApmUiState = apmViewModel.exceptionsListFlow.collectAsState()
    val errorsApmUiState = apmViewModel.errorsListFlow.collectAsState()
    val transactionsApmUiState = apmViewModel.transactionsListFlow.collectAsState()
    val cardBottomState = apmViewModel.bottomBarState.collectAsState()
    val databaseBottomState = apmViewModel.databaseBottomState.collectAsState()
    val transactionsBottomState = apmViewModel.transactionsBottomState.collectAsState()
    val tracesBottomState = apmViewModel.tracesBottomState.collectAsState()
    val apmFilterState = apmViewModel.apmFilterState.collectAsState()
    val incidentChatState = apmViewModel.incidentChatState.collectAsState(OperationChatResponseState.HIDELOADING())
    val context = ApplicationClass.instance.applicationContext
    val instanceClass = InstanceClass(context)
    val innerPadding = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current
    Surface(modifier = Modifier.fillMaxSize()) {
        val monitorId = apmViewModel.monitorId
        val apmFilter = apmFilterState.value
        // Holds the monitorId from first composition only; later changes to apmViewModel.monitorId
        // do not update it.
        val monitorIdState = remember { mutableStateOf(apmViewModel.monitorId) }
        val localContext = LocalContext.current
        // Content insets are zero, so edge-to-edge spacing comes only from innerPadding and
        // paddingValues.
        Scaffold(
            topBar = {
                topBarContent(
                    innerPadding,
                    layoutDirection,
                    activity,
                    navigationViewModel,
                    mainNavHostController,
                    isFromMonitorDetails,
                    localContext,
                    apmViewModel,
                    isNoData,
                    showSheet,
                    pagerState,
                    scope,
                    sheetState,
                    monitorName,
                    monitorId,
                    apmStatus,
                )
            },
            bottomBar = {},
            snackbarHost = { snackbarHostContent(snackbarHostState) },
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            content = { paddingValues ->
                scaffoldContent(
                    progressState,
                    isRefreshing,
                    apmViewModel,
                    incidentChatState,
                    instanceClass,
                    monitorId,
                    apmFilter,
                    apmTimeFilterState,
                    snackbarHostState,
                    isNoData,
                    showSheet,
                    pagerState,
                    scope,
                    sheetState,
                    cardBottomState,
                    apmListUiState,
                    apmListState,
                    monitorName,
                    chartApmUiState,
                    transactionsApmUiState,
                    tracesBottomState,
                    mainNavHostController,
                    databaseApmUiState,
                    databaseBottomState,
                    tracesApmUiState,
                    exceptionsApmUiState,
                    errorsApmUiState,
                    paddingValues
                )
            }
        )
        // The sheet is shown only while the outer sheetState is visible, so that state acts as the
        // on/off flag shared with the top bar and content. The sheet itself runs on a separate
        // modalSheetState.
        if (sheetState.isVisible) {
            // The scrim is darker in dark theme, with alpha 0.8 against 0.6 in light theme.
            val scrimColor = Color.Black.copy(alpha = if (isLightTheme()) 0.6f else 0.8f)
            val sheetBackground = if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background
            // Created when the sheet enters composition and reset each time it is shown again;
            // with partial expansion skipped it opens fully expanded.
            val modalSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            )
            val shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
            val padding = Modifier.padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsTop())
            // Keyed on scope and sheetState so the dismiss lambda stays the same across
            // recompositions; dismissal works on the outer sheetState, not modalSheetState.
            val onDismiss = remember(scope, sheetState) {
                { dismissSheet(scope, sheetState) }
            }
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                modifier = padding,
                sheetState = modalSheetState,
                shape = shape,
                containerColor = sheetBackground,
                scrimColor = scrimColor,
                dragHandle = null
            ) {
                // Receives the sheet's ColumnScope through this.
                sheetContent(
                    apmViewModel,
                    sheetState,
                    apmFilter,
                    apmStatus,
                    apmListState,
                    monitorId,
                    monitorIdState,
                    apmTimeFilterState,
                    scope,
                    databaseBottomState,
                    cardBottomState,
                    transactionsBottomState,
                    tracesBottomState,
                    this
                )
            }
        }
    }
}

@Composable
fun ApmMainComposable(
    mainNavHostController: NavHostController,
    monitorId: String?,
    monitorName: String?,
    apmFrom: Boolean?,
    apmType: String?,
    navigationViewModel: NavigationViewModel,
    apmViewModel: APMViewModel,
    backToTask: Boolean = false
) {
    // These assignments run on every recomposition and must come before APMScreen, which reads
    // monitorName and monitorId from the view model.
    apmViewModel.apmFrom = apmFrom
    val isApmFrom = apmViewModel.apmFrom ?: false
    // Only the exact string "APM-Insight-Application" maps to "app"; null or any other value gives
    // "ins".
    apmViewModel.apmType = if (apmType == "APM-Insight-Application") "app" else "ins"
    // A null apmFrom counts as false, so the filter falls back to "ins".
    apmViewModel.aPMFilter = if (isApmFrom) "app" else "ins"
    apmViewModel.monitorName = monitorName
    apmViewModel.monitorId = monitorId
    val context = LocalContext.current
    APMScreen(
        apmViewModel.monitorName,
        apmViewModel,
        navigationViewModel,
        mainNavHostController,
        backToTask
    )
    // Sends the task to the background when there is nothing to pop or when asked to
    val onBackPressed = remember(navigationViewModel, mainNavHostController, backToTask, context) {
        {
            // Cleared before either branch, so it is reset whether the screen pops or the task
            // moves back.
            navigationViewModel.fromMonitorDetails = false
            if (mainNavHostController.previousBackStackEntry != null) {
                // Pops only when there is a previous entry and backToTask is false; both casts
                // require the composition context to be an Activity.
                if (backToTask) {
                    (context as Activity).moveTaskToBack(true)
                } else {
                    mainNavHostController.popBackStack()
                }
            } else {
                (context as Activity).moveTaskToBack(true)
            }
        }
    }
    // Composed after APMScreen, so this callback is registered later and takes priority over back
    // handlers added inside it.
    BackHandler(onBack = onBackPressed)
}
