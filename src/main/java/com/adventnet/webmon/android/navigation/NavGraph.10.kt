package com.adventnet.webmon.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.composables.AlarmDetailsMainComposable
import com.adventnet.webmon.android.ui.composables.FreeToolsComposable
import com.adventnet.webmon.android.ui.composables.MonitorDetailsMainComposable
import com.adventnet.webmon.android.ui.composables.MuteAlertComposable
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.ConnectivityObserver
import org.json.JSONArray

@Composable
private fun monitorDetailsContent(
    action: String?,
    controller: NavHostController,
    status: ConnectivityObserver.Status,
    model: NavigationViewModel,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) = with(scope) {
    // The navigation argument wins over the passed action. If both are null, the id is "", not
    // null.
    val resolved = entry.arguments?.getString("monitorId") ?: action ?: ""
    // toBoolean() is true only for "true" in any letter case. An absent or other value gives
    // false.
    val fromDeepLink = entry.arguments?.getString("isFromDeepLink")?.toBoolean() ?: false
    val dashboard = entry.arguments?.getString("isFromDashboard")?.toBoolean() ?: false
    val fromNotification = entry.arguments?.getString("isFromNotification")?.toBoolean() ?: false
    MonitorDetailsMainComposable(
        resolved,
        controller,
        isOnline = status,
        isFromDeeplink = fromDeepLink,
        viewModel = model,
        isFromDashboard = dashboard,
        isFromNotification = fromNotification
    )
}

private fun monitorDetailsEnter(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    val target =
        initialState.destination.route as? String
    when {
        // The variable is named target, but it holds the route being left. Returning from another
        // monitor details page or the web view slides in toward the right, like a back step. Every
        // other origin slides in from the left. The route strings must match the registered
        // patterns exactly, or they fall to the else branch.
        target == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}" -> {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(duration)
            )
        }
        target == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}" -> {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(duration)
            )
        }
        else -> {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(duration)
            )
        }
    }
}

private fun monitorDetailsExit(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    val target =
        targetState.destination.route as? String
    when {
        // Here the route is the one being entered. Going forward to monitor details or the web
        // view slides out to the left. Anything else slides out to the right, like a pop.
        target == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}" -> {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(duration)
            )
        }
        target == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}" -> {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(duration)
            )
        }
        else -> {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(duration)
            )
        }
    }
}

@Composable
private fun alarmDetailsContent(
    action: String?,
    outage: String?,
    alarmModel: AlarmDetailViewModel,
    navigationModel: NavigationViewModel,
    status: ConnectivityObserver.Status,
    controller: NavHostController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) = with(scope) {
    val monitorId = entry.arguments?.getString("monitorId") ?: action ?: ""
    val outageId = entry.arguments?.getString("outageId") ?: outage ?: ""
    // When the route carries no status, the value already held by the view model is used.
    val alarmStatus = entry.arguments?.getString("alarm_widget_Status")
        ?: alarmModel.alarmWidgetStatus
    // The fallback is the literal text "null", not a null reference.
    val categoryName = entry.arguments?.getString("categoryName") ?: "null"
    val dashboardFlag = entry.arguments?.getString("isDashboard")
    val techId = entry.arguments?.getString("technicianId")
    // Offline mode is on for every filter except "Alarm Filter Last24Hours", including an empty
    // one.
    val isOfflineMode = navigationModel.alarmsFilterState.value != "Alarm Filter Last24Hours"
    val fromNotification = entry.arguments?.getString("isFromNotification")?.toBoolean() ?: false
    AlarmDetailsMainComposable(
        isFromDashboard = dashboardFlag?.toBoolean() ?: false,
        isOnline = status,
        controller = controller,
        monitorId = monitorId,
        outageId = outageId,
        alarmWidgetStatus = alarmStatus,
        categoryName = categoryName,
        viewModel = alarmModel,
        isOfflineModeEnabled = isOfflineMode,
        technicianId = techId ?: "",
        navigationViewModel = navigationModel,
        isFromNotification = fromNotification
    )
}

private fun alarmDetailsEnter(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(duration)
    )
}

private fun alarmDetailsExit(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}

private fun anomalyFetchAction(
    resourceId: String?,
    monitorType: String?,
    category: String?,
    action: String?,
    items: ArrayList<Any>,
    model: NavigationViewModel,
) {
    // Only fetch once every identifier of the anomaly is known
    if (resourceId != null && monitorType != null && category != null && action != null) model.fetchAnomalyDetails(
        resourceId,
        action,
        monitorType,
        category,
        items
    )
}

private fun defaultEnter(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    // A forward push enters from the right edge moving left. Its pair, defaultExit, leaves moving
    // right.
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(duration)
    )
}

private fun defaultExit(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}

private fun backPressedHandler(
    model: NavigationViewModel,
    controller: NavHostController,
    action: String?,
    back: String,
    navigateJustBack: Boolean,
) {
    // Any other value of back leaves the stack untouched.
    if (back == "BACK_PRESSED") {
        // The flag is set before navigating, so the next screen can read it during its first
        // composition.
        model.isFromBackClick.value = true
        // This navigates forward to the route built from action instead of popping. A null action
        // yields "navigation/null".
        if (navigateJustBack) controller.navigate("navigation/$action")
        else controller.popBackStack()
    }
}

@Composable
private fun freeToolsContent(
    controller: NavHostController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) = with(scope) {
    FreeToolsComposable(controller = controller)
}

private fun freeToolsEnter(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    // The fixed 600 ms does not follow the duration used by the other screens.
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}

private fun freeToolsExit(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(600)
    )
}

@Composable
private fun muteAlertContent(
    model: NavigationViewModel,
    appTheme: AppTheme,
    controller: NavHostController,
    status: ConnectivityObserver.Status,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) = with(scope) {
    // The default is the string "false", so the later toBoolean() gives false when the argument is
    // absent.
    val fromDashboard = entry.arguments?.getString("isFromDashboard") ?: "false"
    // Both strings must be JSON array text when they reach JSONArray below. A missing argument is
    // only replaced for the side that the category clears.
    var monitorsArray = entry.arguments?.getString("monitors")
    var monitorGroupsArray = entry.arguments?.getString("monitorGroups")
    val category = entry.arguments?.getString("category") ?: "A"
    // The state is collected here, so a new list emission recomposes this screen.
    val monitors = model.muteAlertMonitorsListFlow.collectAsState()
    val monitorGroups = model.muteAlertMonitorGroupsFlow.collectAsState()
    // Selecting only monitors or only groups clears the other selection
    when (category) {
        "A" -> {
            model.allClicked.value = true
            model.monitorsClicked.value = false
            model.monitorGroupsClicked.value = false
        }
        "M" -> {
            // emptyList().toString() yields "[]", so the cleared side parses as an empty JSON
            // array.
            monitorGroupsArray = emptyList<Any>().toString()
            model.allClicked.value = false
            model.monitorsClicked.value = true
            model.monitorGroupsClicked.value = false
        }
        "G" -> {
            monitorsArray = emptyList<Any>().toString()
            model.allClicked.value = false
            model.monitorsClicked.value = false
            model.monitorGroupsClicked.value = true
        }
        else -> {
            model.allClicked.value = true
            model.monitorsClicked.value = false
            model.monitorGroupsClicked.value = false
        }
    }
    Site24x7Theme(appTheme = appTheme) {
        MuteAlertComposable(
            controller = controller,
            model,
            monitorsList = monitors.value.list?.toMutableList() ?: mutableListOf(),
            monitorGroupsList = monitorGroups.value.list?.toMutableList() ?: mutableListOf(),
            category = category,
            isFromDashboard = fromDashboard.toBoolean(),
            jsonArrayOfMonitorGroups = JSONArray(monitorGroupsArray!!),
            jsonArrayOfMonitors = JSONArray(monitorsArray!!),
            true,
            isOnline = status
        )
    }
}

private fun muteAlertEnter(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(duration)
    )
}

private fun muteAlertExit(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}
