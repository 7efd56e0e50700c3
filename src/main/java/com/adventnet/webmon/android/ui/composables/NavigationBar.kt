package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ConnectivityObserver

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
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState()
    val backdrop = rememberBackdrop()
    // The tab host reports whether its current screen wants the bar shown.
    val isTabNavVisible = remember { mutableStateOf(true) }
    Box(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize().backdropSource(backdrop)) {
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
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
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
}
