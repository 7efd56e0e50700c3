package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZPreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationComposable(
    bottomBarNavHostController: NavHostController,
    mainNavController: NavHostController,
    navigationViewModel: NavigationViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
    alarmTypeState: State<String>,
    monitorTypeState: State<String>,
    reportsTypeState: State<String>,
    monitorsListState: State<*>,
    alarmsListState: State<*>,
    monitorGroupsListState: State<*>,
    navRouteState: MutableState<String>,
    outagesListState: State<*>,
    outagesTimeFilterState: State<*>,
    slaTimeFilterState: State<*>,
    slaCompositeListState: State<*>,
    slaAvailabilityListState: State<*>,
    slaResponseTimeListState: State<*>,
    listState: LazyListState,
    navigationActivity: AppCompatActivity,
    zPreferenceUtils: ZPreferenceUtils,
    isFromDashboard: Boolean,
    networkStatus: ConnectivityObserver.Status,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    bottomBarVisibility: (Boolean) -> Unit,
    isFromWidget: Boolean,
    isFromNotification: Boolean,
    isFromShortCut: Boolean,
    isFromAlarmWidget: Boolean,
    isFromMonitorShortcut: Boolean
) {
    val context = LocalContext.current
    val instance = ApplicationClass.getInstance().applicationContext
    val ic = InstanceClass(instance)
    val keyboardController = LocalSoftwareKeyboardController.current
    val destinationTypeFilterState by navigationViewModel.destinationTypeFilterState.collectAsState()
    val destValue by navigationViewModel.monitorDestination.collectAsState()
    // Without any external entry point, a user with monitors lands on the full monitors list
    LaunchedEffect(Unit) {
        if (zPreferenceUtils.getMonitorCount() && !isFromWidget && !isFromNotification && !isFromShortCut
            && !isFromDashboard && !isFromAlarmWidget && !isFromMonitorShortcut
            && !navigationViewModel.isFromBackClick.value
        ) {
            navigationViewModel.monitorDestination.value = "monitors"
            navigationViewModel.monitorTypeFilterState.value = "All Monitors"
        }
    }
    // Entering from the alarm widget never keeps the anomaly filter; it falls back to plain
    // alarms.
    if (isFromAlarmWidget && navigationViewModel.alarmTypeFilterState.value == "typeAnomaly") {
        navigationViewModel.alarmTypeFilterState.value = "typeAlarm"
    }
    // Precedence: a plain launch with a saved bottom bar opens its first item. Otherwise a free
    // plan forces "monitors", and anything else falls back to the view model's monitor
    // destination.
    var destination = when {
        ic.zPreferenceUtils.getBottomBarList(context)[0] != null && !isFromWidget && !isFromNotification && !isFromShortCut
                && !isFromDashboard && !isFromAlarmWidget && !isFromMonitorShortcut && !(navigationViewModel.isFromBackClick
            .value) -> ic.zPreferenceUtils.getBottomBarList(context)?.get(0)!!.route

        zPreferenceUtils.isFreePlan() -> "monitors"
        else -> destValue
    }
    LaunchedEffect(navigationViewModel) {
        if (zPreferenceUtils.isFreePlan()) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types_Page)
            destination = "monitors"
        } else {
            // Maps a filter key to the tab route that shows it. Unknown keys fall back to the view
            // model's destination.
            when (destinationTypeFilterState) {
                "All Monitors", "monitorType", "monitor_groups" -> {
                    destination = "monitors"
                }

                "outages", "sla" -> {
                    destination = "report"
                }

                "admin" -> {
                    destination = "admin"
                }

                "alarms", "problems", "home/anomaly-summary" -> {
                    destination = "Alarms"
                }

                else -> {
                    destination = destValue
                }
            }
        }
    }
    var routeTitle = ""
    // Deep links pick the start tab and preselect the filter shown on it
    when (destinationTypeFilterState) {
        "alarms" -> {
            navigationViewModel.alarmTypeFilterState.value = "typeAlarm"
            destination = "Alarms"
        }

        "problems" -> {
            navigationViewModel.alarmTypeFilterState.value = "typeProblems"
            destination = "Alarms"
        }

        "home/monitor-groups" -> {
            navigationViewModel.monitorTypeFilterState.value = "monitor_groups"
            destination = "monitors"
        }

        "reports/sla" -> {
            navigationViewModel.reportsTypeFilterState.value = "sla"
            destination = "report"
        }

        "home/outages" -> {
            navigationViewModel.reportsTypeFilterState.value = "outages"
            destination = "report"
        }

        "home/monitors" -> {
            navigationViewModel.monitorTypeFilterState.value = "All Monitors"
            destination = "monitors"
        }

        "home/anomaly-summary" -> {
            navigationViewModel.alarmTypeFilterState.value = "typeAnomaly"
            destination = "Alarms"
        }
    }
    // Snapshot taken after the deep-link overrides above, so the start destination and the
    // analytics effect below both see the final tab route.
    val monitorDestination = destination
    // Read after the deep-link block so the preselected filter is what gets logged.
    val alarmOption = navigationViewModel.alarmTypeFilterState.value
    val monitorViewOption = navigationViewModel.monitorTypeFilterState.value
    val reportsViewOption = navigationViewModel.reportsTypeFilterState.value
    LaunchedEffect(Unit) {
        // Page-view analytics fire once, only for a plain launch. That means no widget,
        // notification, shortcut, dashboard or back-click entry, and no deep-link filter key.
        if (!isFromWidget && !isFromNotification && !isFromShortCut && !isFromDashboard && !isFromAlarmWidget && !isFromMonitorShortcut && !navigationViewModel.isFromBackClick.value && !listOf("All Monitors","monitor_groups","monitorType","outages","sla","admin","home/monitors","home/outages","home/monitor-groups","home/anomaly-summary","alarms","problems","reports/sla").contains(destinationTypeFilterState))
            // Free plans are excluded because the effect above already logs the monitor types page
            // for them.
            if (!zPreferenceUtils.isFreePlan()) {
            when (monitorDestination) {
                "report" -> if (reportsViewOption == "sla") {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_SLA_Pages)
                } else {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Outages_Page)
                }

                "monitors" -> when (monitorViewOption) {
                    "monitor_groups" -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Groups_Page)
                    }
                    "All Monitors" -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitors_Page)
                    }
                    else -> {
                        // Any other monitor filter, such as a specific monitor type, is counted as
                        // the monitor types page.
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types_Page)
                    }
                }


                "admin" -> AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Viewed_Admin_Pages
                )

                "Alarms" ->{
                    // The alarms tab logs anomalies separately from alarms and problems.
                    if (alarmOption == "typeAnomaly") {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Anomalies)
                    } else {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarms_Page)
                    }
                }
            }
        }
    }
    // The hosting context must be an Activity, or this cast throws ClassCastException.
    val activity = context as Activity
    if (((zPreferenceUtils.isMSPUser()) || (zPreferenceUtils.isBuUser())) && !isFromDashboard) {
        // Keyed on the view model, so the org fetches run once per view model instance rather than
        // on every recomposition.
        LaunchedEffect(navigationViewModel) {
            // Launched in viewModelScope so the fetches keep running if this composable leaves
            // composition.
            navigationViewModel.viewModelScope.launch {
                when {
                    // Each fetch runs only when its cached value is null or blank, so a filled
                    // cache skips the network call.
                    ic.zPreferenceUtils.getMspOrgLists(context).getOrgList()
                        .isNullOrBlank() -> {
                        navigationViewModel.fetchMspOrgList(context, ic.zPreferenceUtils.portal)
                    }
                }
                when {
                    ic.zPreferenceUtils.getMspUserOrgIds(context).isNullOrBlank() -> {
                        navigationViewModel.getOrgDetailsList(context, ic.zPreferenceUtils.urlSuffix)
                    }
                }
            }
        }
        onBoardingViewModel.currentUserMailId.value = zPreferenceUtils.userEmailId.toString()
    }
    // The "more_options" entry is placed right after the first three regular items
    val bottomBarList = remember(context) {
        val bottomBarList = ic.zPreferenceUtils.getBottomBarList(context)
        val overflowGroup = mutableListOf<BottomNavigationItems>()
        val regular = mutableListOf<BottomNavigationItems>()
        for (item in bottomBarList) {
            if (item.route == "more_options") overflowGroup.add(item) else regular.add(item)
        }
        (regular.take(3) + overflowGroup + regular.drop(3)).map { it.route }
    }
    val overflowRoutes = remember(context, isFromDashboard) {
        // From the dashboard no route counts as overflow, so every tab restores its state.
        if (isFromDashboard) emptySet()
        else ic.zPreferenceUtils.getBottomBarOverflowList(context).map { it.route }.toSet()
    }
    // Returns a factory: given a route, it builds the click handler for that tab. launchSingleTop
    // stops repeated taps from stacking copies of the same tab.
    val onBottomBarItemSelected = remember(overflowRoutes) {
        { route: String ->
            {
                bottomBarNavHostController.navigate(route) {
                    launchSingleTop = true
                    // Overflow routes open fresh each time; regular tabs get back their saved
                    // state.
                    restoreState = route !in overflowRoutes
                }
            }
        }
    }
    // Remembered so NavHost gets the same lambda instances on each recomposition. All four
    // transitions are None, so tab switches are instant.
    val enterTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition> {
        { EnterTransition.None }
    }
    val exitTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition> {
        { ExitTransition.None }
    }
    val popEnterTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition> {
        { EnterTransition.None }
    }
    val popExitTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition> {
        { ExitTransition.None }
    }

    NavHost(
        navController = bottomBarNavHostController,
        startDestination = monitorDestination,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition

    ) {
            GraphBuilder(
                bottomBarList,
                alarmsListState,
                activity,
                ic,
                navigationViewModel,
                bottomSheetState,
                coroutineScope,
                isFromDashboard,
                navRouteState,
                destination,
                alarmTypeState,
                onBottomBarItemSelected,
                networkStatus,
                mainNavController,
                navigationActivity,
                context,
                bottomBarNavHostController,
                bottomBarVisibility,
                zPreferenceUtils,
                keyboardController,
                monitorTypeState,
                monitorsListState,
                listState,
                monitorGroupsListState,
                reportsTypeState,
                outagesListState,
                outagesTimeFilterState,
                slaTimeFilterState,
                slaCompositeListState,
                slaAvailabilityListState,
                slaResponseTimeListState,
                routeTitle,
                settingsViewModel,
                onBoardingViewModel,
                mspDashboardViewModel,
                this

            )
    }
}
