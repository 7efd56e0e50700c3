package com.adventnet.webmon.android.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.APMMonitorListComposable
import com.adventnet.webmon.android.ui.composables.AlarmAssignTechnician
import com.adventnet.webmon.android.ui.composables.MonitorListComposable
import com.adventnet.webmon.android.ui.composables.ProblemNoteEditScreen
import com.adventnet.webmon.android.ui.composables.ProblemNotesScreen
import com.adventnet.webmon.android.ui.composables.rememberProblemsListViewModel
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.OperationChatResponseState

@Composable
internal fun AnimatedContentScope.problemNotesRouteEntry(
    entry: NavBackStackEntry,
    navHostController: NavHostController
) {
    // A missing argument becomes "", and Uri.decode undoes percent-encoding, so "a%20b" becomes "a
    // b".
    val problemId = entry.arguments?.getString("problemId") ?: ""
    val decodedProblemId = Uri.decode(problemId)
    val startTimeRaw = entry.arguments?.getString("startTime") ?: ""
    val startTime = Uri.decode(startTimeRaw)
    ProblemNotesScreen(decodedProblemId, startTime, navHostController)
}

@Composable
internal fun AnimatedContentScope.problemNoteEditRouteEntry(
    entry: NavBackStackEntry,
    navHostController: NavHostController
) {
    // Same decoding as the notes entry: missing values become "", then each is percent-decoded.
    val problemId = entry.arguments?.getString("problemId") ?: ""
    val decodedProblemId = Uri.decode(problemId)
    val startTimeRaw = entry.arguments?.getString("startTime") ?: ""
    val startTime = Uri.decode(startTimeRaw)
    // With no noteId argument the edit screen gets "new".
    val noteIdRaw = entry.arguments?.getString("noteId") ?: "new"
    val noteId = Uri.decode(noteIdRaw)
    ProblemNoteEditScreen(decodedProblemId, startTime, noteId, navHostController)
}

private fun enterFromLeft(animationTime: Int, animationSpec: AnimatedContentTransitionScope<Any>): EnterTransition =
    animationSpec.slideIntoContainer(SlideDirection.Left, animationSpec = tween(animationTime))

/**
 * [exitToRight] represents the exit animation of right transition
 */
private fun exitToRight(animationTime: Int, animationSpec: AnimatedContentTransitionScope<Any>): ExitTransition =
    animationSpec.slideOutOfContainer(SlideDirection.Right, animationSpec = tween(animationTime))

@Composable
internal fun alarmAssignRouteEntry(
    navigationViewModel: NavigationViewModel,
    networkState: ConnectivityObserver.Status,
    navHostController: NavHostController,
    targetEntryScope: AnimatedContentScope,
    targetEntry: NavBackStackEntry
) {
    LaunchedEffect(navigationViewModel) {
    }

    val problemId = targetEntry.arguments?.getString("problemId") ?: ""
    // startTime is passed to the assignment call exactly as it arrives, without Uri.decode.
    val startTime = targetEntry.arguments?.getString("startTime") ?: ""

    // Provides the problems list that is refetched after a technician is assigned.
    val problemsListViewModel = rememberProblemsListViewModel()

    // A missing, empty or literal "null" technician id means no technician is preselected
    val alarmData = targetEntry.arguments?.getString("technicianId").let {
        if (it == "null" || it.isNullOrEmpty()) null else it
    }

    // Collect technician list and assignment response states
    val alarmOpState = navigationViewModel.technicianResponseState.collectAsState()
    // Both states are read through State objects, so the screen recomposes when either flow emits.
    val alarmAssignState = navigationViewModel.assignTechnicianResponseState.collectAsState()

    AlarmAssignTechnician(
        networkStatus = networkState,
        alarmOpState = alarmOpState,
        alarmAssignState = alarmAssignState,
        navigationViewModel = navigationViewModel,
        selectedTechnicianUserFlow = null,
        alarmData = alarmData,
        selectedTechnician = null,
        gotoBack = { key, _ ->
            if (key == "BACK_PRESSED") {
                // Only the "BACK_PRESSED" key leaves the screen; any other key is ignored.
                navHostController.popBackStack()
            }
        },
        isFromAvailableTechniciansScreen = false,
        showDialog = { },
        assignTechnician = { code ->
            navigationViewModel.assignProblemTechnician(problemId, startTime, code, "problemsList") {
                // This lambda is given to assignProblemTechnician and reloads the problems list
                // from the server.
                problemsListViewModel.fetchProblemsDataFromServer()
            }
        },
        comingFromProblemAcknowledge = false
    )
}


/**
 * [enterFromRight] represents the enter animation of right transition
 */
private fun enterFromRight(
    animationTime: Int,
    animationSpec: AnimatedContentTransitionScope<Any>
): EnterTransition = animationSpec.slideIntoContainer(SlideDirection.Right, animationSpec = tween(animationTime))

/**
 * [exitToLeft] represents the exit animation of left transition
 */
private fun exitToLeft(
    animationTime: Int,
    animationSpec: AnimatedContentTransitionScope<Any>
): ExitTransition = animationSpec.slideOutOfContainer(SlideDirection.Left, animationSpec = tween(animationTime))

@Composable
internal fun monitorListRouteEntry(
    navigationViewModel: NavigationViewModel,
    downTimeBool: Boolean,
    navHostController: NavHostController,
    networkState: ConnectivityObserver.Status,
    instanceClassObject: InstanceClass,
    context: Context,
    targetEntryScope: AnimatedContentScope,
    targetEntry: NavBackStackEntry
) {
    // This scope is cancelled when this entry leaves the composition.
    val scope = rememberCoroutineScope()
    val monitorAPMApplicationState = navigationViewModel.apmMonitorApplicationListFlow.collectAsState()
    val monitorAPMInstanceState = navigationViewModel.apmMonitorInstanceListFlow.collectAsState()
    // The pager always has exactly two pages.
    val pagerState = rememberPagerState { 2 }
    // The bar starts hidden when downTimeBool is true. Each branch has its own remember slot, so
    // if downTimeBool flips, the other branch's state starts over from its initial value.
    val bottomBarVisibility = if (!downTimeBool) {
        remember { mutableStateOf(BottomBarVisibility.VISIBLE) }
    } else {
        remember { mutableStateOf(BottomBarVisibility.HIDDEN) }
    }

    // String?.toBoolean() is true only for "true" (any case), so a missing or malformed flag reads
    // as false.
    val isFromDeepLink = targetEntry.arguments?.getString("isFromDeepLink").toBoolean()
    val data = targetEntry.arguments?.getString("monitorName")
    // A "$" in the monitorName argument is turned back into "/", so "Web$Servers" is shown as
    // "Web/Servers"; a missing argument leaves moduleName null.
    val moduleName = data?.replace("\$", "/")

    val type = targetEntry.arguments?.getString("type")
    // A missing category becomes the literal string "null" rather than null, so the list calls
    // below always receive a non-null String.
    val category = targetEntry.arguments?.getString("category") ?: "null"
    val assignedToMe = targetEntry.arguments?.getString("screenType")

    val status=targetEntry.arguments?.getString("status")

    // The screen is chosen from type: the exact value "APM-Insight-Application" gets the APM list,
    // a value containing "type:" polls monitor status, and anything else, including a null type,
    // gets the plain monitor list.
    if (type == "APM-Insight-Application") {
        // Keyed on navigationViewModel, so polling starts when this entry first composes and
        // restarts only if a different view model is passed, not on every recomposition.
        LaunchedEffect(navigationViewModel) {
            type?.let { navigationViewModel.pollServerForMonitorList(it, category) }
        }

        val apmAppList = navigationViewModel.apmMonitorApplicationListFlow.collectAsState()

        // toString() turns a null moduleName into the title "null".
        APMMonitorListComposable(
            title = moduleName.toString(),
            monitorList = apmAppList,
            navigationViewModel = navigationViewModel,
            showProgressDialogState = navigationViewModel.progressDialogState.collectAsState(false).value,
            isRefreshing = navigationViewModel.isMonitorRefreshing.collectAsState(),
            navController = navHostController,
            pagerState = pagerState,
            scope = scope,
            bottomBarVisibility = { newVisibility ->
                apmBottomBarVisibilityChanged(bottomBarVisibility, newVisibility)
            },
            monitorApplication = monitorAPMApplicationState,
            instanceState = monitorAPMInstanceState,
            navHost = navHostController
        )
    } else {
        // The null check lets type be used as a non-null String inside this branch.
        if (type != null && type.contains("type:")) {
            LaunchedEffect(navigationViewModel) {
                type.let { navigationViewModel.pollServerForMonitorsStatus(it) }
            }

            val monitorsStatusState = navigationViewModel.monitorsResponseState.collectAsState()

            MonitorListComposable(
                title = moduleName.toString(),
                type = type.toString(),
                navigationViewModel = navigationViewModel,
                showProgressDialogState = navigationViewModel.progressDialogState.collectAsState(false).value,
                isRefreshing = navigationViewModel.isMonitorRefreshing.collectAsState(),
                navController = navHostController,
                bottomBarVisibility = { newVisibility ->
                    monitorBottomBarVisibilityChanged(bottomBarVisibility, newVisibility)
                },
                category = category,
                networkStatus = networkState,
                monitorsStatusState = monitorsStatusState,
                isFromDeepLink = isFromDeepLink,
                assignedToMe = assignedToMe,
                incidentChatState = navigationViewModel.incidentChatState.collectAsState(OperationChatResponseState.HIDELOADING()),
                itemClicked = { clickedItem ->
                    monitorItemClicked(
                        status,
                        navigationViewModel,
                        type,
                        moduleName,
                        instanceClassObject,
                        context,
                        clickedItem
                    )
                }
            )
        } else {
            LaunchedEffect(navigationViewModel) {
                // type may be null here, since null types fall through to this branch.
                navigationViewModel.pollServerForMonitorList(type, category)
            }
            val monitorListState = navigationViewModel.monitorListFlow.collectAsState()

            MonitorListComposable(
                title = moduleName.toString(),
                type = type.toString(),
                navigationViewModel = navigationViewModel,
                showProgressDialogState = navigationViewModel.progressDialogState.collectAsState(false).value,
                isRefreshing = navigationViewModel.isMonitorRefreshing.collectAsState(),
                navController = navHostController,
                bottomBarVisibility = { newVisibility ->
                    otherBottomBarVisibilityChanged(bottomBarVisibility, newVisibility)
                },
                category = category,
                networkStatus = networkState,
                monitorsStatusState = monitorListState,
                isFromDeepLink = isFromDeepLink,
                assignedToMe = assignedToMe,
                incidentChatState = navigationViewModel.incidentChatState.collectAsState(OperationChatResponseState.HIDELOADING()),
                itemClicked = { clickedItem ->
                    otherItemClicked(
                        status,
                        navigationViewModel,
                        moduleName,
                        instanceClassObject,
                        type,
                        context,
                        clickedItem
                    )
                }
            )
        }
    }
}
