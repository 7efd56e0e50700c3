package com.adventnet.webmon.android.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.composables.AlarmAssignTechnician
import com.adventnet.webmon.android.ui.composables.AnomalyDetailsComposable
import com.adventnet.webmon.android.ui.composables.ApmMainComposable
import com.adventnet.webmon.android.ui.composables.MonitorDetailsMainComposable
import com.adventnet.webmon.android.ui.customdasshboard.CustomDashboardScreen
import com.adventnet.webmon.android.ui.customdasshboard.CustomDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun navGraphAnomalyDetail(ic: InstanceClass, model: NavigationViewModel, controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    val monitorId = entry.arguments?.getString("monitorId")
    val period = entry.arguments?.getString("period")
    // A "$" in the display name is turned back into "/", since a slash inside a route segment
    // would split the path and break route matching.
    val displayName = entry.arguments?.getString("displayName")?.
            replace("\$", "/")
    val isGroup = entry.arguments?.getString("isGroup")
    val anomalyList = ic.zGeneralUtils.getAnomalySeverity(model.getAnomalyTypeFilterList().collectAsState())
    // A missing severity becomes an empty string, so the composable always receives a non-null
    // value.
    val severity = entry.arguments?.getString("severity") ?: ""
    // The pull-to-refresh callback reloads with the same arguments as the initial load below.
    val pullRefreshState = rememberPullRefreshState(model.isAnomalyDetailRefreshing().value, {
        navGraphAnomalyRefresh(monitorId, period, isGroup, displayName, anomalyList, model)
    })
    // The key never changes, so the initial load runs once while this entry stays in composition.
    LaunchedEffect(true) { navGraphAnomalyEffect(monitorId, period, isGroup, displayName, anomalyList, model) }
    AnomalyDetailsComposable(controller, model, pullRefreshState, model.isAnomalyDetailRefreshing().collectAsState(), severity)
}

@Composable
fun navGraphTechnicianAssign(model: NavigationViewModel, status: ConnectivityObserver.Status, controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // This runs again only if a different model instance is passed.
    LaunchedEffect(model) { navGraphTechnicianSync(model) }
    val isFromDashboard = entry.arguments?.getString("isFromDashboard")
    val monitorId = entry.arguments?.getString("monitorId")
    val technicianId = entry.arguments?.getString("technicianId")
    val tagName = entry.arguments?.getString("monitorGroups")
    // Route arguments may carry the literal text "null" for missing values
    val technician = if (technicianId.equals("null")) { null } else { technicianId }
    val tag = if (tagName.equals("null")) { null } else { tagName }
    val responseStatePair = model.getTechnicianResponseState().collectAsState()
    val setUnsetTechnicianPair = model.getAssignTechnicianResponseState().collectAsState()
    AlarmAssignTechnician(status, responseStatePair, setUnsetTechnicianPair, model, monitorId, technician, tag,
        { selectedTechnician, assigned ->
        navGraphTechnicianResult(model, controller, isFromDashboard, selectedTechnician, assigned)
    }, false, { })
}

@Composable
fun navGraphCustomDashboard(model: CustomDashboardViewModel, status: ConnectivityObserver.Status, controller: NavHostController, context: Context, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    val isFromDeepLink = entry.arguments?.getString("isFromDeepLink")
        .toBoolean()
    val data = model.getCustomDashboardListFlow().collectAsState()
    // This check runs during composition, so the fetch is requested on every recomposition while
    // the flow is still START, and stops once it moves past START.
    if (data.value is ResponseState.START) { model.fetchCustomDashboardDataFromServer() }
    val dashboardStatePair = data.value
    CustomDashboardScreen(dashboardStatePair,
                        model,
                        model.getProgressDialogState().collectAsState(false).value,
                        model.isRefreshing().collectAsState(),
                        status,
                        {
        navGraphDashboardResult(controller, isFromDeepLink, context, it)
    }, controller, { })
}

@Composable
fun navGraphApm(fromDashboard: Boolean,
                monitorIdArg: String?,
                monitorNameArg: String?,
                apmFromArg: Boolean,
                apmTypeArg: String?,
                model: APMViewModel,
                controller: NavHostController,
                navModel: NavigationViewModel,
                scope: AnimatedContentScope,
                entry: NavBackStackEntry) {
    // When opened from the dashboard, the values come from the parameters and the route arguments
    // are ignored.
    val monitorId = if (fromDashboard) monitorIdArg else entry.arguments?.getString("monitorId")
    val monitorName = if (fromDashboard) monitorNameArg else entry.arguments?.getString("monitorName")
    // The Boolean is turned into a String so both branches share one type; it is parsed back with
    // toBoolean() when passed on.
    val apmFrom = if (fromDashboard) apmFromArg.toString() else entry.arguments?.getString("apmFrom")
    val type = if (fromDashboard) apmTypeArg else entry.arguments?.getString("apmType")
    // String?.toBoolean() gives false for null or any text other than "true", ignoring case, so a
    // missing argument means "not from deep link".
    val isFromDeepLink = entry.arguments?.getString("isFromDeepLink").toBoolean()
    // The long type names are cut down to the short codes "app" and "ins". Any other value,
    // including null, passes through unchanged.
    val apmEnum = when(type) {
        "app", "APM-Insight-Application" -> "app"
        "ins", "APM-Insight-Instance" -> "ins"
        else -> type
    }
    val filterState = model.getApmFilterState().collectAsState()
    LaunchedEffect(model) {
        navGraphApmSync(model, apmEnum, filterState)
    }
    ApmMainComposable(controller, monitorId, monitorName, apmFrom.toBoolean(), apmEnum, navModel, model, isFromDeepLink)
}

private fun navGraphBottomBarVisibility(showState: MutableState<BottomBarVisibility>, visibility: BottomBarVisibility) {
    showState.value = visibility
}

private fun navGraphIncidentChat(monitorId: String?, model: NavigationViewModel, message: String?, ic: InstanceClass, webTab: String?, context: Context, itemType: String) {
    // Any other itemType does nothing.
    when (itemType) {
        "incident_chat" -> {
            monitorId?.let {
                // The chat opens only when monitorId is non-null. A null message becomes the text
                // "null" through toString().
                model.onIncidentChatClick(webTab, ic.zGeneralUtils.getMonitorStatusFromList(it), message.toString(), context)
            }
        }
        "positivebutton" -> model.incidentScopeEnhancementEnableClicked()
        "cancelButton" -> model.cancelIncidentChatDialog()
    }
}

private fun navGraphEnterSlide(duration: Int, scope: AnimatedContentTransitionScope<NavBackStackEntry>):
        EnterTransition {
    var direction = AnimatedContentTransitionScope.SlideDirection.Left
    // These strings must match the registered route templates exactly. Coming back from the web
    // view or monitor details slides right, so the move reads as a return. If a template is
    // renamed, the match quietly fails and the default direction is used.
    if (scope.initialState.destination.route == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}" ||
        scope.initialState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
        direction = AnimatedContentTransitionScope.SlideDirection.Right
    }
    return scope.slideIntoContainer(direction, animationSpec = tween(duration)
    )
}

private fun navGraphExitSlide(duration: Int, scope: AnimatedContentTransitionScope<NavBackStackEntry>):
        ExitTransition {
    var direction = AnimatedContentTransitionScope.SlideDirection.Right
    // This mirrors the enter rule: leaving toward the web view or monitor details slides left, and
    // every other target slides right.
    if (scope.targetState.destination.route == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}" ||
        scope.targetState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
        direction = AnimatedContentTransitionScope.SlideDirection.Left
    }
    return scope.slideOutOfContainer(direction, animationSpec = tween(duration)
    )
}

@Composable
private fun navGraphMonitorDetails(monitorId: String?, controller: NavHostController, status: ConnectivityObserver.Status,
                                   model: NavigationViewModel, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The route argument wins over the parameter. If both are null, an empty id is passed.
    MonitorDetailsMainComposable(entry.arguments?.getString("monitorId") ?: monitorId ?: "", controller, null, status,
        entry.arguments?.getString("isFromDeepLink").toBoolean(), model
    )
}

private fun navGraphAnimatedEnterSlide(duration: Int, scope: AnimatedContentTransitionScope<NavBackStackEntry>):
        EnterTransition {
    var direction = AnimatedContentTransitionScope.SlideDirection.Left
    if (scope.initialState.destination.route == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}" ||
        scope.initialState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
        direction = AnimatedContentTransitionScope.SlideDirection.Right
    }
    return scope.slideIntoContainer(direction, animationSpec = tween(duration)
    )
}

private fun navGraphAnimatedExitSlide(duration: Int, scope: AnimatedContentTransitionScope<NavBackStackEntry>):
        ExitTransition {
    var direction = AnimatedContentTransitionScope.SlideDirection.Right
    if (scope.targetState.destination.route == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}" ||
        scope.targetState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
        direction = AnimatedContentTransitionScope.SlideDirection.Left
    }
    return scope.slideOutOfContainer(direction, animationSpec = tween(duration)
    )
}
