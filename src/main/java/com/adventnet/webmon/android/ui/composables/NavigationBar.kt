/*
 * Builds the main tabbed screen as a full-screen Box: the tab host fills it, and a floating tab
 * bar is aligned to its bottom edge on top. One coroutine scope and one modal sheet state are made
 * here and handed down to the tab host, so tab screens can expand the sheet; AlarmsSheetContent
 * then uses the same pair to hide it. The tab host writes bar visibility into isTabNavVisible
 * through a callback, and the bar reads that value on each recomposition. The sheet is composed
 * only while it is visible, the tab route is one of three names and alarmBottomSheetState holds a
 * handled content name.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The home shell MainScreenComposable shows: the bottom-tab host (NavigationComposable) with the
// floating tab bar and the Zia button over it. Written from MainScreenComposable's call.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationBar(
    bottomNavigationItems: List<BottomNavigationItems>,
    navController: NavHostController,
    mainNavController: NavHostController,
    navigationViewModel: NavigationViewModel,
    monitorsState: State<*>,
    alarmsState: State<*>,
    monitorGroupsState: State<*>,
    outagesState: State<*>,
    slaCompositeState: State<*>,
    slaAvailabilityState: State<*>,
    slaResponseTimeState: State<*>,
    activity: MainScreenActivity,
    isFromDashboard: Boolean,
    networkStatus: ConnectivityObserver.Status,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    isMonitorList: Boolean,
    isFromNotification: Boolean,
    isFromShortcut: Boolean,
    isFromAlarmWidget: Boolean,
    isFromWidget: Boolean,
) {
    // Remembered for the life of this composable, so click handlers here and in the tab host can
    // launch the suspending hide() call.
    val coroutineScope = rememberCoroutineScope()
    // A single sheet state for every tab: NavigationComposable receives it to show the sheet, and
    // this file hides it again.
    val bottomSheetState = rememberModalBottomSheetState()
    // The same backdrop object is attached to the tab host's Box through backdropSource and passed
    // to FloatingBottomBar, which links the two.
    val backdrop = rememberBackdrop()
    // The tab host reports whether its current screen wants the bar shown.
    val isTabNavVisible = remember { mutableStateOf(true) }
    // Box children are drawn in order, so the second child (the bar) sits over the tab host
    // instead of taking space from it.
    Box(modifier = Modifier.fillMaxSize()) {
        // fillMaxSize lets the tab content run under the bar, not stop above it.
        Box(modifier = Modifier.fillMaxSize().backdropSource(backdrop)) {
            // The three filter flows are collected here and passed in as State.
            // rememberLazyListState is remembered at this call site, so a single list state lasts
            // as long as NavigationBar stays composed, through tab changes inside the host.
            NavigationComposable(
                bottomBarNavHostController = navController,
                mainNavController = mainNavController,
                navigationViewModel = navigationViewModel,
                coroutineScope = coroutineScope,
                bottomSheetState = bottomSheetState,
                alarmTypeState = navigationViewModel.alarmTypeFilterState.collectAsState(),
                monitorTypeState = navigationViewModel.monitorTypeFilterState.collectAsState(),
                reportsTypeState = navigationViewModel.reportsTypeFilterState.collectAsState(),
                monitorsListState = monitorsState,
                alarmsListState = alarmsState,
                monitorGroupsListState = monitorGroupsState,
                navRouteState = settingsViewModel.navRouteState,
                outagesListState = outagesState,
                outagesTimeFilterState = navigationViewModel.outagesTimeFilterState.collectAsState(),
                slaTimeFilterState = navigationViewModel.slaTimeFilterState.collectAsState(),
                slaCompositeListState = slaCompositeState,
                slaAvailabilityListState = slaAvailabilityState,
                slaResponseTimeListState = slaResponseTimeState,
                listState = rememberLazyListState(),
                navigationActivity = activity,
                zPreferenceUtils = navigationViewModel.zPreferenceUtils,
                isFromDashboard = isFromDashboard,
                networkStatus = networkStatus,
                onBoardingViewModel = onBoardingViewModel,
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                bottomBarVisibility = { isTabNavVisible.value = it },
                isFromWidget = isFromWidget,
                isFromNotification = isFromNotification,
                isFromShortCut = isFromShortcut,
                isFromAlarmWidget = isFromAlarmWidget,
                isFromMonitorShortcut = isMonitorList,
            )
        }
        // align is available only inside a Box scope; BottomCenter pins the bar to the bottom edge
        // of the screen.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            // Reading isTabNavVisible.value here means a toggle from the tab host recomposes the
            // bar. The Zia button navigates mainNavController, not the tab controller, so that
            // screen replaces the whole shell.
            FloatingBottomBar(
                bottomNavigationItems = bottomNavigationItems,
                navController = navController,
                settingsViewModel = settingsViewModel,
                context = activity,
                backdrop = backdrop,
                isTabNavVisible = isTabNavVisible.value,
                onZiaClick = { mainNavController.navigate("zia_welcome_screen") }
            )
        }
    }
    // The tabs' headers and filter strips open this sheet after naming its content (alarmBottomSheetState).
    // Only for the contents below: other sheet names (alarm actions) are not this sheet's.
    if (bottomSheetState.isVisible && navController.currentBackStackEntryAsState().value?.destination?.route in listOf("Alarms", "report", "monitors") &&
        navigationViewModel.alarmBottomSheetState.value in listOf("alarmType", "anomalyTimeFilter", "problemFilter", "report", "outages", "sla", "monitors")
    ) {
        // Dismissing only launches hide(); once isVisible turns false, the if above fails and the
        // sheet leaves composition.
        ModalBottomSheet(onDismissRequest = { coroutineScope.launch { bottomSheetState.hide() } }, sheetState = bottomSheetState) {
            // The scope and sheet state are passed on so that a row tap inside the sheet can close
            // it.
            AlarmsSheetContent(navigationViewModel, coroutineScope, bottomSheetState)
        }
    }
}

// The alarms tab's sheets: the alarms / problems / anomalies switcher, the anomaly time filter and the problems filter.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AlarmsSheetContent(navigationViewModel: NavigationViewModel, coroutineScope: CoroutineScope, sheetState: SheetState) {
    // Taken from the composition and passed to both populate calls.
    val context = LocalContext.current
    // Every branch yields a list of rows that each have a name, id and onClick. The problem filter
    // draws its own UI and yields an empty list, so the Column below adds nothing under it.
    val items = when (navigationViewModel.alarmBottomSheetState.value) {
        // The alarms tab's switcher, the reports tab's report switcher, outages periods and SLA periods,
        // and the monitors tab's view switcher (monitor types / monitor groups / monitors).
        "alarmType", "report", "outages", "sla", "monitors" ->
            navigationViewModel.populateBottomSheetContents(navigationViewModel.alarmBottomSheetState.value, context)
        "anomalyTimeFilter" -> navigationViewModel.populateAnomalyBottomSheetContent("ANOMALY_TIME_FILTER", context)
        "problemFilter" -> {
            // The filter reads its data, its active flag and its current selection from this view
            // model, and writes back to it.
            val problems = rememberProblemsListViewModel()
            // active is true only when problemsFilterState equals "Alarm Filter Current". onDone
            // applies the selection first and then launches the hide.
            ProblemFilterComposable(
                data = problems.problemFilterData.collectAsState().value,
                active = problems.problemsFilterState.collectAsState().value == "Alarm Filter Current",
                selection = problems.problemFilterSelection.collectAsState().value,
                onTimeChange = { problems.setProblemsTimeFilter(it) },
                onDone = { selection ->
                    problems.applyProblemFilter(selection)
                    coroutineScope.launch { sheetState.hide() }
                }
            )
            // Empty, so no generic rows are drawn after the filter.
            emptyList()
        }
        else -> emptyList()
    }
    // With an empty items list the Column is composed but shows nothing.
    Column {
        for (item in items) {
            // Each row is full width, so the whole strip is tappable, not just the text.
            Text(
                text = item.name,
                color = MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The row's own handler gets its id and runs synchronously, before the
                        // hide coroutine is launched on the next line.
                        item.onClick(item.id)
                        coroutineScope.launch { sheetState.hide() }
                    }
                    .padding(horizontal = 28.dp, vertical = 14.dp)
            )
        }
    }
}
