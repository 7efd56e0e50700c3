/*
 * Builds the bottom-bar navigation host and the helpers its tab screens share.
 * NavigationComposable picks the start tab from the saved bottom-bar list, the plan type, the
 * entry flags and the deep-link filter held in NavigationViewModel, sends one page-view Apptics
 * event, and fills the MSP/BU org values in preferences. navigationGraph then registers the tab
 * destinations, each with an enter/exit pair that slides by tabSlideDirection over the ordered
 * route list and does not animate when source and target are the same route. The remaining
 * functions open or close the bottom sheet for report and outage/SLA filters, draw the search
 * hint, apply notification dialog actions, open links in a Custom Tab and run a release check
 * based on install and update times.
 */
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
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.material.Scaffold
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.ContextCompat
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.adventnet.webmon.android.ui.navigation.MutedItems
import kotlin.jvm.internal.Ref
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.util.getFilterTypeFromId
import java.lang.ref.WeakReference
import androidx.compose.runtime.mutableStateOf
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.ui.navigation.NoInternetMessage

/**
 * Builds the start tab in several passes that all write the local destination: the bottom-bar/plan
 * default, then the deep-link filter. The value is then frozen in monitorDestination for the
 * NavHost and the analytics effect. The many State<*> parameters are passed through untyped and
 * cast to concrete types inside navigationGraph.
 */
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
    // Preferences are read through two handles. ic.zPreferenceUtils is built on the application
    // context and serves the bottom-bar and MSP lists. The zPreferenceUtils parameter answers plan
    // and user-type checks.
    val instance = ApplicationClass.getInstance().applicationContext
    val ic = InstanceClass(instance)
    val keyboardController = LocalSoftwareKeyboardController.current
    // Collected as Compose state, so a change to the deep-link filter or to monitorDestination
    // recomposes this function and reruns the destination logic below.
    val destinationTypeFilterState by navigationViewModel.destinationTypeFilterState.collectAsState()
    val destValue by navigationViewModel.monitorDestination.collectAsState()
    // Without any external entry point, a user with monitors lands on the full monitors list
    LaunchedEffect(Unit) {
        // Runs once while this composable stays in composition. It only applies to a plain launch,
        // meaning no widget, notification, shortcut, dashboard, alarm-widget or monitor-shortcut
        // entry and no return through a back click. In that case a user with monitors is sent to
        // "monitors" with the "All Monitors" filter.
        if (zPreferenceUtils.getMonitorCount() && !isFromWidget && !isFromNotification && !isFromShortCut
            && !isFromDashboard && !isFromAlarmWidget && !isFromMonitorShortcut
            && !navigationViewModel.isFromBackClick.value
        ) {
            navigationViewModel.monitorDestination.value = "monitors"
            navigationViewModel.monitorTypeFilterState.value = "All Monitors"
        }
    }
    // An alarm-widget entry never opens on the anomaly filter. On every composition it turns
    // "typeAnomaly" back into "typeAlarm", so the alarms tab shows plain alarms.
    if (isFromAlarmWidget && navigationViewModel.alarmTypeFilterState.value == "typeAnomaly") {
        navigationViewModel.alarmTypeFilterState.value = "typeAlarm"
    }
    // Precedence: on a plain launch the route of the first saved bottom-bar item wins, then
    // "monitors" for free plans, then the view model's monitorDestination. The saved list must
    // hold at least one item, because [0] is read before the null check.
    var destination = when {
        ic.zPreferenceUtils.getBottomBarList(context)[0] != null && !isFromWidget && !isFromNotification && !isFromShortCut
                && !isFromDashboard && !isFromAlarmWidget && !isFromMonitorShortcut && !(navigationViewModel.isFromBackClick
            .value) -> ic.zPreferenceUtils.getBottomBarList(context)?.get(0)!!.route

        zPreferenceUtils.isFreePlan() -> "monitors"
        else -> destValue
    }
    // Maps the deep-link filter to its tab, for example "sla" to "report" and "problems" to
    // "Alarms". Unknown filters fall back to destValue. The free plan always maps to "monitors"
    // and sends the monitor-types view event here, which is why the later analytics effect skips
    // free plans.
    LaunchedEffect(navigationViewModel) {
        if (zPreferenceUtils.isFreePlan()) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types_Page)
            destination = "monitors"
        } else {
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
    // Stays empty in this function and is passed to navigationGraph as reportSelected.
    var routeTitle = ""
    // Deep links pick the start tab and preselect the filter shown on it
    when (destinationTypeFilterState) {
        "alarms" -> {
            // Each deep-link path sets both the tab and the filter that tab opens with. For
            // example "home/outages" sets reportsTypeFilterState to "outages" and the tab to
            // "report". This block runs during composition, so it overrides the earlier choice of
            // destination.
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
    // Captured once so that the analytics effect and the NavHost start destination see the same
    // route for this composition.
    val monitorDestination = destination
    // These filter values are read after the deep-link block, so they already include its writes.
    // For example "home/anomaly-summary" makes alarmOption equal to "typeAnomaly".
    val alarmOption = navigationViewModel.alarmTypeFilterState.value
    val monitorViewOption = navigationViewModel.monitorTypeFilterState.value
    val reportsViewOption = navigationViewModel.reportsTypeFilterState.value
    LaunchedEffect(Unit) {
        // Sends a page-view event only on a plain launch whose filter is not one of the listed
        // names. The list covers both the short filter values and the deep-link paths, so
        // deep-linked entries send no event here.
        if (!isFromWidget && !isFromNotification && !isFromShortCut && !isFromDashboard && !isFromAlarmWidget && !isFromMonitorShortcut && !navigationViewModel.isFromBackClick.value && !listOf("All Monitors","monitor_groups","monitorType","outages","sla","admin","home/monitors","home/outages","home/monitor-groups","home/anomaly-summary","alarms","problems","reports/sla").contains(destinationTypeFilterState))
            if (!zPreferenceUtils.isFreePlan()) {
            // Example: tab "monitors" with filter "monitor_groups" sends
            // Viewed_Monitor_Groups_Page. Any monitor filter other than "monitor_groups" or "All
            // Monitors" counts as a monitor-types view.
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
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types_Page)
                    }
                }


                "admin" -> AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Viewed_Admin_Pages
                )

                "Alarms" ->{
                    // The alarms tab sends the anomaly event only when the filter is
                    // "typeAnomaly". "typeAlarm", "typeProblems" and any other value send the
                    // alarms-page event.
                    if (alarmOption == "typeAnomaly") {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Anomalies)
                    } else {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarms_Page)
                    }
                }
            }
        }
    }
    // The composable must be hosted in an Activity, because this cast has no fallback and a
    // non-Activity context throws here.
    val activity = context as Activity
    // MSP and BU users outside the dashboard get their org values cached once per view model
    // instance. The email id is copied into the onboarding view model on every composition.
    if (((zPreferenceUtils.isMSPUser()) || (zPreferenceUtils.isBuUser())) && !isFromDashboard) {
        LaunchedEffect(navigationViewModel) {
            // Launched in viewModelScope so the preference writes are not cancelled when this
            // composable leaves composition.
            navigationViewModel.viewModelScope.launch {
                when {
                    // Each value is written only while its stored preference is null or blank.
                    // After the first write, later launches skip it.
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
        // Only the route strings are kept. The result is remembered per context, so the preference
        // is read again only when the context changes.
        val bottomBarList = ic.zPreferenceUtils.getBottomBarList(context)
        val overflowGroup = mutableListOf<BottomNavigationItems>()
        val regular = mutableListOf<BottomNavigationItems>()
        // Example: saved routes [a, more_options, b, c, d] become [a, b, c, more_options, d]. With
        // fewer than three regular items, "more_options" goes after all of them.
        for (item in bottomBarList) {
            if (item.route == "more_options") overflowGroup.add(item) else regular.add(item)
        }
        (regular.take(3) + overflowGroup + regular.drop(3)).map { it.route }
    }
    // In the dashboard no route counts as overflow, so every bottom-bar route restores its saved
    // state there.
    val overflowRoutes = remember(context, isFromDashboard) {
        if (isFromDashboard) emptySet()
        else ic.zPreferenceUtils.getBottomBarOverflowList(context).map { it.route }.toSet()
    }
    // A curried handler: onBottomBarItemSelected("report") returns a click lambda that navigates
    // when called. launchSingleTop keeps a second copy of a route off the stack. Overflow routes
    // open without restoreState, so they start from a fresh state each time.
    val onBottomBarItemSelected = remember(overflowRoutes) {
        { route: String ->
            {
                bottomBarNavHostController.navigate(route) {
                    launchSingleTop = true
                    restoreState = route !in overflowRoutes
                }
            }
        }
    }
    // The host-level transitions are all None and are remembered so the NavHost gets the same
    // lambda instances across recompositions. Each tab in navigationGraph sets its own slide
    // enter/exit.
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

    // startDestination must be one of the routes navigationGraph registers, namely "Alarms",
    // "monitors", "report", "admin" or "more_options".
    NavHost(
        navController = bottomBarNavHostController,
        startDestination = monitorDestination,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition

    ) {
            // Arguments are positional and line up with navigationGraph's parameters by order, not
            // by name. For example monitorTypeState arrives as isSearchMode and routeTitle as
            // reportSelected. The back-action lambda is handed to every tab as onRefresh, together
            // with the overflow routes.
            navigationGraph(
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
                { route: String -> moreOptionsBackAction(overflowRoutes, bottomBarNavHostController, route) },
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
                mspDashboardViewModel

            )
    }
}

// Registers the bottom-bar destinations, each with its slide transitions and its screen.
private fun NavGraphBuilder.navigationGraph(
    screens: List<String>,
    alarmsListState: State<*>,
    activity: Activity,
    ic: InstanceClass,
    vm: NavigationViewModel,
    sheetsrc: SheetState,
    scope: CoroutineScope,
    isFromDashboard: Boolean,
    sortState: MutableState<String>,
    selected: String,
    alarmTypeState: State<String>,
    onRefresh: (String) -> (() -> Unit)?,
    connectivityStatus: ConnectivityObserver.Status,
    navController: NavHostController,
    appActivity: AppCompatActivity,
    ctx: Context,
    bottomBarController: NavHostController,
    onListRefresh: (Boolean) -> Unit,
    preferencesUtil: ZPreferenceUtils,
    keyboardController: SoftwareKeyboardController?,
    isSearchMode: State<String>,
    toggle: State<*>,
    listState: LazyListState,
    isRefreshing: State<*>,
    reportsTypeState: State<*>,
    outagesListState: State<*>,
    outagesTimeFilterState: State<*>,
    slaTimeFilterState: State<*>,
    slaCompositeListState: State<*>,
    slaAvailabilityListState: State<*>,
    slaResponseTimeListState: State<*>,
    reportSelected: String,
    settingsViewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    mspDashboardViewModel: MSPDashboardViewModel
) {
    // The slide length in milliseconds is shared by every tab transition registered below.
    val animationDuration = 600

    // Route names must match the entries in screens and the literals the transition helpers
    // compare against. "Alarms" is capitalised and the others are lowercase.
    // The alarms tab registers its own "Alarms" destination, with the same slide transitions.
    navigationAlarmsContent(
        alarmsListState as State<ResponseState>, activity, ic, vm, sheetsrc, scope, isFromDashboard, sortState, Ref.ObjectRef<String>().apply { element = selected },
        alarmTypeState, onRefresh, connectivityStatus, navController, appActivity, ctx,
        bottomBarController, onListRefresh, ::handleAlarmsEvent,
        { alarmsEnterTransition(animationDuration, screens, this) }, { alarmsExitTransition(animationDuration, screens, this) }
    )

    // The screens order passed to each transition helper is the bottom-bar order built in
    // NavigationComposable. A tab's slide direction follows where the two routes sit in that list.
    composable(
        "monitors",
        enterTransition = { monitorsEnterTransition(animationDuration, screens, this) },
        exitTransition = { monitorsExitTransition(animationDuration, screens, this) }
    ) {
        // The sort state is seeded once from the selected destination and is kept across
        // recompositions by remember. A new empty Ref is created on each recomposition. The
        // State<*> casts are unchecked and only hold if the caller passes states of ResponseState.
        monitorsContent(
            preferencesUtil, activity, ic, navController, sheetsrc, scope, vm, bottomBarController,
            onRefresh, keyboardController, isSearchMode, ctx, connectivityStatus, remember { mutableStateOf<String?>(selected) }, Ref.ObjectRef<String?>(),
            toggle as State<ResponseState>, listState, onListRefresh, isRefreshing as State<ResponseState>
        )
    }

    composable(
        "report",
        enterTransition = { reportEnterTransition(animationDuration, screens, this) },
        exitTransition = { reportExitTransition(animationDuration, screens, this) }
    ) {
        // reportSelected is wrapped in a new Ref on each recomposition, and the destination's back
        // stack entry is passed last as it.
        ReportsDestination(
            vm, sheetsrc, scope, bottomBarController, ic, preferencesUtil, onRefresh, reportsTypeState as State<String>,
            outagesListState as State<ResponseState>, navController, outagesTimeFilterState as State<String>, connectivityStatus, ctx, vm.alarmBottomSheetState, slaTimeFilterState as State<String>,
            keyboardController, slaCompositeListState as State<ResponseState>, slaAvailabilityListState as State<ResponseState>, slaResponseTimeListState as State<ResponseState>, Ref.ObjectRef<Any?>().apply { element = reportSelected }, it
        )
    }

    composable(
        "admin",
        enterTransition = { adminEnterTransition(animationDuration, screens, this) },
        exitTransition = { adminExitTransition(animationDuration, screens, this) }
    ) {
        // The admin screen gets the back action built for the "admin" route through routeAction.
        adminPageEntry(sheetsrc, scope, vm, bottomBarController, navController, onRefresh)
    }

    composable(
        "more_options",
        enterTransition = { moreOptionsEnterTransition(animationDuration, screens, this) },
        exitTransition = { moreOptionsExitTransition(animationDuration, screens, this) }
    ) {
        moreOptionsScreen(
            vm, ic, sheetsrc, scope, bottomBarController, sortState, navController, preferencesUtil,
            connectivityStatus, settingsViewModel, onBoardingViewModel, mspDashboardViewModel, it
        )
    }
}

/**
 * The direction runs from the route being left to "Alarms". A null route becomes the string "null"
 * through toString. Re-entering "Alarms" from itself, for example on a single-top reselect, does
 * not animate.
 */
private fun alarmsEnterTransition(
    durationMillis: Int,
    screens: List<String>,
    animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
    val direction = tabSlideDirection(screens, animatedScope.initialState.destination.route.toString(), "Alarms")
    if (animatedScope.initialState.destination.route == "Alarms") {
        return EnterTransition.None
    }
    return animatedScope.slideIntoContainer(direction, tween(durationMillis))
}

/**
 * The mirror of the enter case: the direction runs from "Alarms" to the target, and an "Alarms" to
 * "Alarms" change does not animate.
 */
private fun alarmsExitTransition(
    durationMillis: Int,
    screens: List<String>,
    animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
    val direction = tabSlideDirection(screens, "Alarms", animatedScope.targetState.destination.route.toString())
    if (animatedScope.targetState.destination.route == "Alarms") {
        return ExitTransition.None
    }
    return animatedScope.slideOutOfContainer(direction, tween(durationMillis))
}

// Handles the button events raised by the dialogs of the alarms screen.
private fun handleAlarmsEvent(
    vm: NavigationViewModel,
    appActivity: AppCompatActivity,
    connectivityStatus: ConnectivityObserver.Status,
    mutedItems: MutedItems?,
    navController: NavHostController,
    isFromDashboard: Boolean,
    ctx: Context,
    event: String
) {
    // Maps dialog button ids to view model calls. Unknown events are ignored.
    when (event) {
        "operation_chat" -> vm.onOperationChatClick(appActivity)
        "positivebutton" -> vm.scopeEnhancementEnableClicked()
        "mute_alert" -> {
            // Muting needs a network connection. Offline, the no-network snackbar is shown and
            // nothing is navigated.
            if (connectivityStatus == ConnectivityObserver.Status.Available) {
                // With a mute reason present, the route also carries the category. The check
                // against the current route stops the same mute screen from being pushed twice.
                // Example: isFromDashboard false gives
                // "mute_alert/false/<monitors>/<monitorGroups>/<category>". A null mutedItems puts
                // the text "null" into each segment.
                if (!mutedItems?.reason.isNullOrEmpty()) {
                    if (navController.currentDestination?.route != "mute_alert/{isFromDashboard}/{monitors}/{monitorGroups}/{category}") {
                        navController.navigate(
                            "mute_alert/" + isFromDashboard + "/" + mutedItems?.monitors + "/" + mutedItems?.monitorGroups + "/" + mutedItems?.category
                        )
                    }
                } else {
                    // Without a reason, the three-segment route is used and a trailing space is
                    // appended after monitorGroups.
                    if (navController.currentDestination?.route != "mute_alert/{isFromDashboard}/{monitors}/{monitorGroups}") {
                        navController.navigate(
                            "mute_alert/" + isFromDashboard + "/" + mutedItems?.monitors + "/" + mutedItems?.monitorGroups + " "
                        )
                    }
                }
            } else {
                // showNoNetworkMessage is a suspend function, so it is launched in the view
                // model's scope.
                vm.viewModelScope.launch {
                    vm.showNoNetworkMessage(ctx)
                }
            }
        }
        "cancelButton" -> vm.cancelOperationChatDialog()
        else -> {}
    }
}

/**
 * Same pattern as the alarms pair. The slide runs from the previous route toward "monitors", and
 * "monitors" to itself does not animate.
 */
private fun monitorsEnterTransition(
    durationMillis: Int,
    screens: List<String>,
    animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
    val direction = tabSlideDirection(screens, animatedScope.initialState.destination.route.toString(), "monitors")
    if (animatedScope.initialState.destination.route == "monitors") {
        return EnterTransition.None
    }
    return animatedScope.slideIntoContainer(direction, tween(durationMillis))
}

/**
 * Slides out from "monitors" toward the target. A target of "monitors" itself means no exit
 * animation.
 */
private fun monitorsExitTransition(
    durationMillis: Int,
    screens: List<String>,
    animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
    val direction = tabSlideDirection(screens, "monitors", animatedScope.targetState.destination.route.toString())
    if (animatedScope.targetState.destination.route == "monitors") {
        return ExitTransition.None
    }
    return animatedScope.slideOutOfContainer(direction, tween(durationMillis))
}

/**
 * Draws the monitors tab: permission and consent prompts for free plans, back handling, then the
 * header row and the filter content inside a Scaffold.
 */
@Composable
private fun monitorsContent(
    preferencesUtil: ZPreferenceUtils,
    activity: Activity,
    ic: InstanceClass,
    navController: NavHostController,
    sheetsrc: SheetState,
    scope: CoroutineScope,
    vm: NavigationViewModel,
    bottomBarController: NavHostController,
    onRefresh: (String) -> (() -> Unit)?,
    keyboardController: SoftwareKeyboardController?,
    isSearchMode: State<String>,
    ctx: Context,
    connectivityStatus: ConnectivityObserver.Status,
    sortState: MutableState<String?>,
    selected: Ref.ObjectRef<String?>,
    toggle: State<ResponseState>,
    listState: LazyListState,
    onListRefresh: (Boolean) -> Unit,
    isRefreshing: State<ResponseState>
) {

    // Free-plan users get the notification permission request and the one-time Apptics consent popup.
    if (preferencesUtil.isFreePlan()) {
        // From Android 13, posting notifications needs a runtime permission, so the consent popup
        // waits until the permission is granted or a rationale is due.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The popup appears until its callback writes true to "showAppticsPopup". After that
            // the read returns true and the popup is skipped on later launches.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                if (!ic.zPreferenceUtils.readValueFromPreferences("showAppticsPopup", false)) {
                    PopupConsent(navController) {
                        ic.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                    }
                }
            } else if (activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                if (!ic.zPreferenceUtils.readValueFromPreferences("showAppticsPopup", false)) {
                    PopupConsent(navController) {
                        ic.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                    }
                }
            } else {
                // When there is neither a grant nor a rationale, permission is requested once per
                // entry into composition with request code 0. The consent popup is not shown on
                // this pass.
                LaunchedEffect(Unit) {
                    activity.requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 0)
                }
            }
        } else {
            // Below Android 13 no runtime permission exists, so only the one-time consent popup is
            // considered.
            if (!ic.zPreferenceUtils.readValueFromPreferences("showAppticsPopup", false)) {
                PopupConsent(navController) {
                    ic.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                }
            }
        }
    }

    // Back button handling
    val backArrowHandling: () -> Unit = {
        if (sheetsrc.isVisible) {
            // Back first closes an open sheet. Only when no sheet is visible does it go to the
            // view model's bottom-bar handling.
            scope.launch {
                hideSheet(sheetsrc)
            }
        }
        else vm.getBottomBarItems(bottomBarController)
    }

    // Registered inside this destination, so it only intercepts back while the monitors tab is
    // composed.
    BackHandler(onBack = backArrowHandling)
    // The Scaffold's content padding is passed on as it to MonitorTypeFilterContent, which must
    // apply it to keep its content below the header row.
    Scaffold(topBar = {
            MonitorsHeaderRow(
                ic,
                isSearchMode,
                onRefresh,
                scope,
                sheetsrc,
                keyboardController,
                vm,
                connectivityStatus,
                ctx,
                navController,
                preferencesUtil
            )
        }

    ) {

        MonitorTypeFilterContent(
            vm
            , sortState
            , selected
            , navController
            , toggle
            , listState
            , connectivityStatus
            , onListRefresh
            , isRefreshing
            , it
        )

    } // Scaffold


}

// getAnimationDirection and NavigationComposable are declared with the rest of the navigation host.
// The no-network snackbar the tab screens show when offline.
internal suspend fun NavigationViewModel.showNoNetworkMessage(context: Context) = NoInternetMessage(this).run()

// The MSP/BU org cache the shell fills once per view model; nothing else in the tree holds it, so
// it lives in the preferences: the org list is the MSP portal id, the user's org ids its zaaid.
private fun ZPreferenceUtils.getMspOrgLists(context: Context) = this
/**
 * Returns an empty string when nothing is stored, which the caller's isNullOrBlank check treats as
 * missing.
 */
private fun ZPreferenceUtils.getOrgList(): String? = readValueFromPreferences("mspOrgList", "")
private fun ZPreferenceUtils.getMspUserOrgIds(context: Context): String? = readValueFromPreferences("mspUserOrgIds", "")
/**
 * Both the portal and the URL suffix resolve to the same getMspZaaid value.
 */
private val ZPreferenceUtils.portal: String? get() = getMspZaaid()
private val ZPreferenceUtils.urlSuffix: String? get() = getMspZaaid()
/**
 * Stores the given portal value under "mspOrgList" through writeValueToPreferences. The shown code
 * makes no network call here.
 */
private fun NavigationViewModel.fetchMspOrgList(context: Context, portal: String?) = zPreferenceUtils.writeValueToPreferences("mspOrgList", portal)
/**
 * Stores the given org ids under "mspUserOrgIds". Once this is set, the shell's blank check stops
 * calling it.
 */
private fun NavigationViewModel.getOrgDetailsList(context: Context, orgIds: String?) = zPreferenceUtils.writeValueToPreferences("mspUserOrgIds", orgIds)

/**
 * Route names and sheet dialog types. "report", "admin" and "more_options" must equal the
 * registered routes for the transition checks to match.
 */
private const val outages = "outages"
private const val more_options = "more_options"
private const val admin = "admin"
private const val report = "report"
private const val SLA = "sla"

/**
 * Both steps run in one coroutine, so the keyboard is hidden before the suspending sheet hide
 * starts.
 */
internal fun hideSheetAndClearKeyboard(
  coroutineScope: CoroutineScope,
  sheetState: SheetState,
  keyboardController: SoftwareKeyboardController?
) {
  coroutineScope.launch {
    keyboardController?.hide()
    sheetState.hide()
  }
}

/**
 * The slide runs from the previous route toward "report". Re-entering "report" does not animate.
 */
private fun reportEnterTransition(
  duration: Int,
  navigationAnimation: List<String>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
  val direction = tabSlideDirection(
    navigationAnimation,
    scope.initialState.destination.route.toString(),
    report
  )
  return if (scope.initialState.destination.route == report) {
    EnterTransition.None
  } else {
    scope.slideIntoContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

/**
 * Slides out of "report" toward the target, with no animation when the target is "report".
 */
private fun reportExitTransition(
  duration: Int,
  navigationAnimation: List<String>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
  val direction = tabSlideDirection(
    navigationAnimation,
    report,
    scope.targetState.destination.route.toString()
  )
  return if (scope.targetState.destination.route == report) {
    ExitTransition.None
  } else {
    scope.slideOutOfContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

/**
 * Does nothing unless the configuration check passes. dialogType is set before the sheet opens, so
 * the sheet shows the report content.
 */
internal fun reportToggle(
  bugReportConfigurationCheck: Boolean,
  dialogType: MutableState<String>,
  coroutineScope: CoroutineScope,
  sheetState: SheetState,
  keyboardController: SoftwareKeyboardController?
) {
  if (bugReportConfigurationCheck) {
    dialogType.value = report
    coroutineScope.launch {
      keyboardController?.hide()
      sheetState.show()
    }
  }
}

/**
 * Stores the whole TextFieldValue, not just its text, so the cursor and selection survive
 * recomposition.
 */
internal fun onSearchChanged(
  viewModel: NavigationViewModel,
  newValue: TextFieldValue
) {
  viewModel.outagesSearchString.value = newValue
}

// Shows the search hint while the query is empty, then the text field itself.
@Composable
internal fun RowScope.SearchPlaceholder(
  state: State<TextFieldValue>,
  innerTextField: @Composable () -> Unit
) {
  // The hint is drawn only while the query is empty. The text field is always drawn after it, so
  // typing replaces the hint in place.
  if (state.value.text.isEmpty()) {
    Text(
      text = stringResource(id = R.string.s247_common_search),
      modifier = Modifier
        .align(Alignment.CenterVertically),
      color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
      fontSize = 15.sp,
      fontWeight = FontWeight.Normal
    )
  }
  innerTextField()
}

/**
 * Any value other than "outages", null included, selects the SLA sheet. The keyboard is hidden
 * before the sheet shows.
 */
internal fun outagesSlaToggle(
  displayFilterIcon: State<String?>,
  dialogType: MutableState<String>,
  coroutineScope: CoroutineScope,
  sheetState: SheetState,
  keyboardController: SoftwareKeyboardController?
) {
  if (displayFilterIcon.value == outages) {
    dialogType.value = outages
  } else {
    dialogType.value = SLA
  }
  coroutineScope.launch {
    keyboardController?.hide()
    sheetState.show()
  }
}

/**
 * For outages the active filter id is turned into a filter type for the sheet's preselection
 * through getFilterTypeFromId. The SLA branch leaves selectedAccount as it was.
 */
internal fun outagesFilterSelect(
  displayFilterIcon: State<String?>,
  dialogType: MutableState<String>,
  selectedAccount: Ref.ObjectRef<Any?>,
  getActiveFilterId: State<String>,
  context: Context,
  coroutineScope: CoroutineScope,
  sheetState: SheetState,
  keyboardController: SoftwareKeyboardController?
) {
  if (displayFilterIcon.value == outages) {
    dialogType.value = outages
    selectedAccount.element = getFilterTypeFromId(getActiveFilterId.value, context)
  } else {
    dialogType.value = SLA
  }
  coroutineScope.launch {
    keyboardController?.hide()
    sheetState.show()
  }
}

/**
 * Same back rule as the monitors tab: an open sheet is hidden first, otherwise the bottom-bar
 * handling runs. The keyboard is not touched.
 */
@Composable
private fun adminPageEntry(
  sheetState: SheetState,
  coroutineScope: CoroutineScope,
  navigationViewModel: NavigationViewModel,
  bottomNavController: NavHostController,
  adminNavController: NavHostController,
  routeAction: (String) -> (() -> Unit)?
) {
  BackHandler {
    if (sheetState.isVisible) {
      coroutineScope.launch {
        sheetState.hide()
      }
    } else {
      navigationViewModel.getBottomBarItems(bottomNavController)
    }
  }
  AdminPageScreen(
    adminNavController,
    routeAction(admin)
  )
}

/**
 * The slide runs from the previous route toward "admin". An "admin" to "admin" change does not
 * animate.
 */
private fun adminEnterTransition(
  duration: Int,
  navigationAnimation: List<String>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
  val direction = tabSlideDirection(
    navigationAnimation,
    scope.initialState.destination.route.toString(),
    admin
  )
  return if (scope.initialState.destination.route == admin) {
    EnterTransition.None
  } else {
    scope.slideIntoContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

/**
 * Slides out of "admin" toward the target, with no animation when the target is "admin".
 */
private fun adminExitTransition(
  duration: Int,
  navigationAnimation: List<String>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
  val direction = tabSlideDirection(
    navigationAnimation,
    admin,
    scope.targetState.destination.route.toString()
  )
  return if (scope.targetState.destination.route == admin) {
    ExitTransition.None
  } else {
    scope.slideOutOfContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

/**
 * The slide runs from the previous route toward "more_options". Reselecting it does not animate.
 */
private fun moreOptionsEnterTransition(
  duration: Int,
  navigationAnimation: List<String>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
  val direction = tabSlideDirection(
    navigationAnimation,
    scope.initialState.destination.route.toString(),
    more_options
  )
  return if (scope.initialState.destination.route == more_options) {
    EnterTransition.None
  } else {
    scope.slideIntoContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

/**
 * Slides out of "more_options" toward the target, with no animation when the target is
 * "more_options".
 */
private fun moreOptionsExitTransition(
  duration: Int,
  navigationAnimation: List<String>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
  val direction = tabSlideDirection(
    navigationAnimation,
    more_options,
    scope.targetState.destination.route.toString()
  )
  return if (scope.targetState.destination.route == more_options) {
    ExitTransition.None
  } else {
    scope.slideOutOfContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

internal fun handleNotificationDialogAction(
  viewModel: NotificationViewModel,
  utils: ZPreferenceUtils,
  dialogType: MutableState<HashMap<String, Boolean>>,
  action: String
) {
  // Each action replaces dialogType with a new single-key map, so only one dialog flag exists at a
  // time. Unknown actions leave it unchanged. The on and off actions first call the server, then
  // close their dialog by writing false.
  when (action) {
    "notification_enable_dialog" ->
      dialogType.value = hashMapOf(Pair("notification_enable_dialog", true))
    "notificationOff" -> {
      viewModel.fetchNotificationOnOffStatusFromServer(
        true,
        false,
        utils.isFromDashboard
      )
      dialogType.value = hashMapOf(Pair("notification_disable_dialog", false))
    }
    "alertDialogDismis" ->
      dialogType.value = hashMapOf(Pair("notification_enable_dialog", false))
    "notificationOn" -> {
      viewModel.fetchNotificationOnOffStatusFromServer(
        true,
        true,
        utils.isFromDashboard
      )
      dialogType.value = hashMapOf(Pair("notification_enable_dialog", false))
    }
    "notification_disable_dialog" ->
      dialogType.value = hashMapOf(Pair("notification_disable_dialog", true))
  }
}

/**
 * Builds a default Custom Tabs intent and launches the parsed URL in it. Uri.parse does not
 * validate the string, so a malformed URL only fails at launch.
 */
fun goToUrl(url: String, context: Context) {
  val weakBuilder = WeakReference(CustomTabsIntent.Builder())
  val builder = weakBuilder.get()
  val customTabsIntent = builder?.build()
  customTabsIntent?.launchUrl(context, Uri.parse(url))
  weakBuilder.clear()
}

internal fun isProblemsAnnouncementRelease(context: Context): Boolean {

  // Returns false unless the version string is "5.1" or starts with "5.1.".
  val version = "5.1.2"
  if (version != "5.1" &&
    !version.startsWith("5.1.")
  ) {
    return false
  }

  // A failure to read the app's own package info, such as NameNotFoundException, becomes false
  // instead of throwing.
  val info = runCatching {
    context.packageManager.getPackageInfo(context.packageName, 0)
  }.getOrNull() ?: return false

  // True only when the app was updated after its first install.
  return info.lastUpdateTime > info.firstInstallTime
}
