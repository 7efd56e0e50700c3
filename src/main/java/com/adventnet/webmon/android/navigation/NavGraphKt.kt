/*
 * Builds the app's navigation graph. NavGraph picks a start route from the launch flags it is
 * given (shortcut, widget, notification or deep link) and creates its view models once, at its own
 * level. It hands them, with its other inputs, to addComposables, which registers each route
 * pattern, most of them with their own enter and exit animations, and the screen each one renders.
 * A destination reads its values from its route's path segments, which arrive as strings, or from
 * those shared parameters when a segment is absent. After the graph exists, NavGraph either
 * records a home-tab key for the shell or navigates once to a deep-link route.
 */
package com.adventnet.webmon.android.navigation

import android.content.Context
import android.os.Build
import android.net.Uri
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.customdasshboard.CustomDashboardViewModel
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.UserSettings
import org.koin.androidx.compose.koinViewModel
import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.adventnet.webmon.android.data.model.BottomBarEdit
import com.adventnet.webmon.android.ui.composables.AboutUsComposable
import com.adventnet.webmon.android.ui.composables.AnalyticsScreen
import com.adventnet.webmon.android.ui.composables.NotificationComposable
import com.adventnet.webmon.android.ui.composables.NotificationSettingsComposable
import com.adventnet.webmon.android.ui.composables.TimeZoneComposable
import com.adventnet.webmon.android.ui.composables.goToUrl
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.AnimatedContentScope
import com.adventnet.webmon.android.ui.composables.AddMonitorScreen
import com.adventnet.webmon.android.ui.composables.AddMonitorScreenSignUp
import com.adventnet.webmon.android.ui.composables.SplashScreenComposable
import com.adventnet.webmon.android.ui.composables.WelcomeScreenComposable
import com.adventnet.webmon.android.ui.composables.zia.ZiaChatComposable
import com.adventnet.webmon.android.ui.composables.zia.ZiaWelcomeComposable
import com.adventnet.webmon.android.ui.composables.ProblemDetailsComposable
import com.adventnet.webmon.android.ui.composables.ProblemEventDetailsComposable
import com.adventnet.webmon.android.ui.composables.ProblemNotesComposable
import com.adventnet.webmon.android.ui.composables.ProblemNotesEditComposable
import com.adventnet.webmon.android.ui.composables.TechnicianAssignComposable
import com.adventnet.webmon.android.ui.problems.AssignTechViewModel
import com.adventnet.webmon.android.ui.problems.ProblemDetailViewModel
import com.adventnet.webmon.android.ui.problems.ProblemEventDetailViewModel
import com.adventnet.webmon.android.ui.problems.ProblemNoteViewModel
import com.adventnet.webmon.android.ui.composables.OnBoardingScreen
import com.adventnet.webmon.android.ui.composables.MainScreenComposable
import com.adventnet.webmon.android.ui.composables.MspDashBoardMainComposable
import com.adventnet.webmon.android.ui.composables.SettingsPageComposable
import com.adventnet.webmon.android.ui.composables.TriggerAlertComposable
import com.adventnet.webmon.android.ui.composables.FreeToolsComposable
import com.adventnet.webmon.android.ui.composables.EngineerToolComposable
import com.adventnet.webmon.android.ui.composables.MonitorDetailsMainComposable
import com.adventnet.webmon.android.ui.composables.ApmMainComposable
import com.adventnet.webmon.android.ui.composables.AlarmDetailsMainComposable

// Registers every composable destination of the app on the NavHost graph.
private fun NavGraphBuilder.addComposables(
    controller : NavHostController,
    model: OnBoardingViewModel,
    fromDashboard: String?,
    navigationViewModel: NavigationViewModel,
    instanceClass: InstanceClass?,
    deviceName: String,
    isSecondaryLoginSuccessful: Boolean,
    isNetworkChecked: Boolean,
    showNetworkToast : Boolean,
    showProgressBar: Boolean,
    resetGroupFilter: Boolean,
    isServerChanged: Boolean,
    networkStatus: ConnectivityObserver.Status,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel?,
    isMspCustomerScope: Boolean,
    monitorId: String,
    outageId: String,
    technicianId : String,
    alarmDetailViewModel: AlarmDetailViewModel,
    notificationViewModel: NotificationViewModel,
    isBackButtonSelected: Boolean,
    userSettings: UserSettings?,
    contextInCompose: Context,
    appTheme: AppTheme,
    customDashboardViewModel: CustomDashboardViewModel,
    source: String,
    title: String,
    isFromMSPDashboard: Boolean,
    monitorName: String,
    isApmFromDeepLink: Boolean,
    apmFrom: String,
    apmViewModel: APMViewModel,
    shortcutMonitorType: String? = null,
    isFromShortcut: Boolean = false,
    isFromWidget: Boolean = false,
){
    // No transitions are declared here, so the NavHost's default animations apply to onboarding.
    // The onboarding view model is the same instance that the main screens below receive.
    composable("onBoarding"){
        OnBoardingScreen(
            navController = controller,
            onBoardingViewModel = model,
        )
    }
    // The {isFromDashboard} segment is not read here; isTrial comes from the fromDashboard
    // parameter instead. A push slides the new screen in from the right edge while the old one
    // slides off to the left, both over 600 ms, and a pop mirrors this. For example, on a 1080 px
    // wide screen a pushed screen starts at x = 1080 and the covered screen ends at x = -1080.
    composable(
        "navigation/{isFromDashboard}",
        enterTransition = { slideInHorizontally(animationSpec = tween(600),initialOffsetX = { fullWidth -> fullWidth }) },
        exitTransition = { slideOutHorizontally(animationSpec = tween(600),targetOffsetX = { fullWidth -> -fullWidth }) },
        popEnterTransition = { slideInHorizontally(animationSpec = tween(600), initialOffsetX = { fullWidth -> -fullWidth }) },
        popExitTransition = { slideOutHorizontally(animationSpec = tween(600), targetOffsetX = { fullWidth -> fullWidth }) },
    ){
        // isTrial is true only for the exact text "true". NavGraph passes
        // isFromDashboard.toString(), so a Boolean true gives "true" and false gives "false".
        // destination carries NavGraph's monitorType, the status list that a launcher shortcut
        // opens.
        MainScreenComposable(
            navigationViewModel = navigationViewModel,
            mainNavController = controller,
            isTrial = fromDashboard == "true",
            onBoardingViewModel = model,
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel!!,
            skipStateInit = false,
            networkStatus = networkStatus,
            destination = shortcutMonitorType, isFromShortcut = isFromShortcut, isFromWidget = isFromWidget,
        )
    }
    // The bare route is a pattern distinct from "navigation/{isFromDashboard}". Navigating to
    // "navigation" with no segment still lands on the same main screen, with identical animations
    // and arguments.
    composable(
        "navigation",
        enterTransition = { slideInHorizontally(animationSpec = tween(600),initialOffsetX = { fullWidth -> fullWidth }) },
        exitTransition = { slideOutHorizontally(animationSpec = tween(600),targetOffsetX = { fullWidth -> -fullWidth }) },
        popEnterTransition = { slideInHorizontally(animationSpec = tween(600), initialOffsetX = { fullWidth -> -fullWidth }) },
        popExitTransition = { slideOutHorizontally(animationSpec = tween(600), targetOffsetX = { fullWidth -> fullWidth }) },
    ){
        MainScreenComposable(
            navigationViewModel = navigationViewModel,
            mainNavController = controller,
            isTrial = fromDashboard == "true",
            onBoardingViewModel = model,
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel!!,
            skipStateInit = false,
            networkStatus = networkStatus,
            destination = shortcutMonitorType, isFromShortcut = isFromShortcut, isFromWidget = isFromWidget,
        )
    }
    // NavGraph builds this two-segment pattern as the start route for an alarm widget tap or a
    // notification's alarm action. It ignores its own {monitorId} segment and takes the monitor,
    // outage and technician ids from the function's parameters, which NavGraph fills from the
    // launch extras. Enter expands and exit shrinks, each over 600 ms with FastOutSlowInEasing.
    composable(
        "alarms_details_composable/{monitorId}/{isFromDeepLink}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        // One monitor id is passed as both alarmId and monitorId. fromNotification is fixed to
        // false and isCurrentAlarm to true, whatever the launch source.
        AlarmDetailsMainComposable(
            alarmId = monitorId,
            outageId = outageId,
            navigationViewModel = navigationViewModel,
            networkStatus = networkStatus,
            mainNavHostController = controller,
            techId = technicianId,
            alarmDetailViewModel = alarmDetailViewModel,
            fromNotification = false, monitorId = monitorId, isCurrentAlarm = true,
        )
    }
    // No navArgument types are declared, so every segment arrives as a string and is converted
    // here. A missing problemId goes through orMinusOne to "-1" and then -1, a missing startTime
    // becomes -1L, and a missing priority becomes an empty string.
    composable("problemDetailsComposable/{problemId}/{startTime}/{priority}"){

        // Inside a composable destination, koinViewModel resolves against the back-stack entry.
        // This view model therefore lives as long as the entry stays on the back stack and is not
        // shared with other destinations.
        val problemDetailViewModel = koinViewModel<ProblemDetailViewModel>()
        // collectAsStateWithLifecycle collects only while the entry is at least STARTED. Reading
        // .value here makes the screen recompose on each new state.
        val problemDetailState = problemDetailViewModel.problemDetailState.collectAsStateWithLifecycle().value
        ProblemDetailsComposable(
            navController = controller,
            navigationViewModel = navigationViewModel,
            networkStatus = networkStatus,
            problemDetailsViewModel = problemDetailViewModel,
            problemDetailState = problemDetailState,
            isList = false,
            problemId = it.arguments?.getString("problemId").orMinusOne().toInt(),
            lastTimeMonitored = it.arguments?.getString("startTime").orMinusOne().toLong(),
            priority = it.arguments?.getString("priority").orEmpty(),
            problemSummaryViewModel = null,
            problemSummaryState = null,
        )
    }
    // eventId stays a string, "-1" when absent. problemId and startTime are converted to Int and
    // Long, as in the problem details route.
    composable("problemEventDetailComposable/{problemId}/{startTime}/{eventId}/{eventName}") {
        val problemEventDetailViewModel = koinViewModel<ProblemEventDetailViewModel>()
        val problemEventDetailState = problemEventDetailViewModel.problemEventDetailState.collectAsStateWithLifecycle().value
        ProblemEventDetailsComposable(
            navController = controller,
            problemStartTime = it.arguments?.getString("startTime").orMinusOne().toLong(),
            problemId = it.arguments?.getString("problemId").orMinusOne().toInt(),
            eventName = it.arguments?.getString("eventName").orEmpty(),
            problemEventDetailViewModel = problemEventDetailViewModel,
            problemEventDetailState = problemEventDetailState,
            eventId = it.arguments?.getString("eventId").orMinusOne(),
        )
    }
    composable("problemNotesComposable/{problemId}/{startTime}") {
        // This view model is obtained per back-stack entry, so the notes list and the edit screen
        // below each get their own ProblemNoteViewModel rather than one shared instance.
        val problemNoteViewModel = koinViewModel<ProblemNoteViewModel>()
        ProblemNotesComposable(
            navController = controller,
            problemStartTime = it.arguments?.getString("startTime").orMinusOne().toLong(),
            problemId = it.arguments?.getString("problemId").orMinusOne().toInt(),
            problemNoteViewModel = problemNoteViewModel,
        )
    }
    composable("problemNoteEditComposable/{problemId}/{startTime}/{noteId}") {
        val problemNoteViewModel = koinViewModel<ProblemNoteViewModel>()
        // Only the edit-state flow is collected here. editNoteState is passed as null and
        // isEditCall as true, and the {noteId} segment is not read in this block.
        val noteUpdationState = problemNoteViewModel.notesEditState.collectAsStateWithLifecycle().value
        ProblemNotesEditComposable(
            navController = controller,
            problemStartTime = it.arguments?.getString("startTime").orMinusOne().toLong(),
            problemId = it.arguments?.getString("problemId").orMinusOne().toInt(),
            problemNoteViewModel = problemNoteViewModel,
            editNoteState = null,
            isEditCall = true,
            noteUpdateState = noteUpdationState,
        )
    }
    composable(
        "problemAssignTechnicianComposable/{problemId}/{startTime}/{technicianId}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        // Both view models are scoped to this entry. The assignment state comes from
        // assignTechViewModel and the problem's state from problemDetailViewModel. A missing
        // problemId or startTime becomes -1 through the inline elvis rather than orMinusOne, with
        // the same result.
        val assignTechViewModel = koinViewModel<AssignTechViewModel>()
        val problemDetailViewModel = koinViewModel<ProblemDetailViewModel>()
        TechnicianAssignComposable(
            navigationViewModel = navigationViewModel,
            toolBarTitle = stringResource(R.string.alerts_assign_btn),
            networkStatus = networkStatus,
            isProblemAssignCall = true,
            navController = controller,
            currentTechId = it.arguments?.getString("technicianId").orEmpty(),
            assignTechViewModel = assignTechViewModel,
            problemDetailViewModel = problemDetailViewModel,
            problemDetailState = problemDetailViewModel.problemDetailState.collectAsStateWithLifecycle().value,
            problemTechAssignState = assignTechViewModel.problemTechAssign.collectAsStateWithLifecycle().value,
            problemId = it.arguments?.getString("problemId")?.toInt() ?: -1,
            lastTimeMonitor = it.arguments?.getString("startTime")?.toLong() ?: -1,
        )
    }
    // Many routes below share this vertical pattern. The new screen drops in from above, starting
    // one full height up, over 600 ms. The leaving screen slides down, over 600 ms, by the value
    // its lambda receives, which for a vertical slide is the full height despite the parameter's
    // name.
    composable(
        "mspDashboard",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        // The back-stack entry is passed on so that the dashboard can read its own route.
        // mspDashboardViewModel is the instance NavGraph resolved: either the caller's or one it
        // obtained itself.
        mspDashboardComposable(networkStatus, mspDashboardViewModel!!, controller, model, settingsViewModel, it)
    }
    composable(
        "Settings",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        // When NavGraph sets up this graph, instanceClass is non-null, because NavGraph
        // substitutes a new InstanceClass built on the application context. userSettings is passed
        // through unchanged from NavGraph's caller.
        SettingsPageComposable(
            controller = controller,
            utils = instanceClass!!.zPreferenceUtils,
            status = networkStatus,
            model = settingsViewModel,
            settings = userSettings!!,
            onBoardingViewModel = model,
            mspDashboardViewModel = mspDashboardViewModel!!,
            navigationViewModel = navigationViewModel,
        )
    }
    composable(
        "notificationSettings",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        // inAppMaintenance receives isBackButtonSelected, which NavGraph fixes to false. The entry
        // is forwarded as it.
        notificationSettingsComposable(
            context = contextInCompose,
            notificationViewModel = notificationViewModel,
            networkStatus = networkStatus,
            appObjects = instanceClass!!,
            inAppMaintenance = isBackButtonSelected,
            navController = controller, it = it,
        )
    }
    // Route names like this one contain spaces and capitals. A navigate call must use exactly the
    // same text to match.
    composable(
        "Trigger Test Alert",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        TriggerAlertComposable(
            navController = controller,
            networkStatus = networkStatus,
            navigationViewModel = navigationViewModel,
            remoteDataSource = instanceClass!!.remoteDataSource, urlUtils = instanceClass.urlUtils,
        )
    }
    composable(
        "About us",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        // Each click passes a label. "Twitter" opens the twitter_path string and any other label
        // opens the dc5_www_service_domain string; the Compose context is cast to Activity for the
        // opener.
        AboutUsComposable(
            navController = controller,
            onItemClick = { instanceClass!!.zGeneralUtils.openExternalUrls(contextInCompose.getString(
                if (it == "Twitter") R.string.twitter_path else R.string.dc5_www_service_domain), contextInCompose as Activity) },
        )
    }
    // Analytics receives only the controller, with no view model or network status.
    composable(
        "Analytics",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        AnalyticsScreen(
            navController = controller,
        )
    }
    // The time zone choice goes through the shared settingsViewModel and the preference utils of
    // the InstanceClass that NavGraph supplied.
    composable(
        "timeZone",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        TimeZoneComposable(
            controller = controller,
            model = settingsViewModel,
            utils = instanceClass!!.zPreferenceUtils,
        )
    }
    // The {isFromDashboard} segment is not read here. Unlike the other destinations, this one
    // passes instanceClass on as a nullable value.
    composable(
        "notification/{isFromDashboard}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        NotificationParentComposable(
            notificationViewModel = notificationViewModel,
            instanceClass = instanceClass,
            navController = controller,
            networkStatus = networkStatus,
            isNotification = true,
        )
    }
    // The route matches only when all six segments are present. The helper receives this
    // AnimatedContentScope and the entry so it can read the segments itself, and downTimeBool is
    // NavGraph's fixed false.
    composable(
        "monitor_listing_composable/{monitorName}/{type}/{category}/{isFromDeepLink}/{screenType}/{status}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        monitorListRouteEntry(
            navigationViewModel = navigationViewModel,
            downTimeBool = isBackButtonSelected,
            navHostController = controller,
            networkState = networkStatus,
            instanceClassObject = instanceClass!!,
            context = contextInCompose, targetEntryScope = this, targetEntry = it,
        )
    }
    composable(
        "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        // The {monitorId} path segment wins; the function's monitorId (a deep link's) is the fallback.
        MonitorDetailsMainComposable(
            mainNavController = controller,
            monitorId = it.arguments?.getString("monitorId") ?: monitorId,
            networkStatus = networkStatus, finishTaskOnBack = false,
            navigationViewModel = navigationViewModel,
        )
    }
    // The four-segment path is a separate destination from the two-segment one above. Both render
    // the same screen with the same id.
    composable(
        "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}/{isFromDashboard}/{isFromNotification}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        MonitorDetailsMainComposable(
            mainNavController = controller,
            monitorId = it.arguments?.getString("monitorId") ?: monitorId,
            networkStatus = networkStatus, finishTaskOnBack = false,
            navigationViewModel = navigationViewModel,
        )
    }
    composable(
        "alarms_details_composable/{technicianId}/{monitorId}/{outageId}/{alarmWidgetStatus}/{categoryName}/{isDashboard}/{duration}/{downReason}/{last24HrsStatus}/{isCurrentAlarm}/{isFromNotification}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
       ){
        // A tapped alarm's monitor, outage and technician come from the route; without them,
        // this function's parameters (a notification's extras) are used.
        val routeMonitorId = it.arguments?.getString("monitorId") ?: monitorId
        AlarmDetailsMainComposable(
            networkStatus = networkStatus,
            alarmDetailViewModel = alarmDetailViewModel,
            navigationViewModel = navigationViewModel,
            mainNavHostController = controller,
            alarmId = routeMonitorId,
            outageId = it.arguments?.getString("outageId") ?: outageId,
            fromNotification = false, monitorId = routeMonitorId, isCurrentAlarm = true, techId = it.arguments?.getString("technicianId") ?: technicianId,
        )
    }
    // All five segments must be present for a match. navGraphAnomalyDetail reads them from the
    // entry it is given, together with the shared InstanceClass.
    composable(
        "anomalyDetails/{monitorId}/{displayName}/{period}/{severity}/{isGroup}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        navGraphAnomalyDetail(
            ic = instanceClass!!,
            model = navigationViewModel,
            controller = controller, scope = this, entry = it

        )
    }
    // The route's first segment contains spaces and all four segments must be present. The screen
    // gets only the shared view model, the controller and the network status.
    composable(
        "Assign Technician with ID/{monitorId}/{technicianId}/{monitorGroups}/{isFromDashboard}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        TechnicianAssignComposable(
            navigationViewModel = navigationViewModel,
            networkStatus = networkStatus,
            navController = controller,
        )
    }
    // No transitions are declared here, so the host's default animations apply.
    composable("freeToolsScreen"){
        FreeToolsComposable(mainNavController = controller)
    }
    // The four-segment and three-segment mute_alert patterns render the same content. A route
    // without a category matches the shorter pattern below, and muteAlertContent reads whichever
    // segments the entry holds.
    composable(
        "mute_alert/{isFromDashboard}/{monitors}/{monitorGroups}/{category}",
       enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        muteAlertContent(
            model = navigationViewModel,
            appTheme = appTheme,
            controller = controller,
            status = networkStatus, scope = this, entry = it,
        )
    }
    composable("mute_alert/{isFromDashboard}/{monitors}/{monitorGroups}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }) {

        muteAlertContent(
            model = navigationViewModel,
            appTheme = appTheme,
            controller = controller,
            status = networkStatus, scope = this, entry = it,
        )
    }
    // viewMoreScreen reads the monitor id, name and filter type from the back-stack entry it is
    // given.
    composable(
        "view_more_composable/{monitorId}/{monitorName}/{filterTypeFromId}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        viewMoreScreen(
            instanceClass = instanceClass!!,
            navHostController = controller,
            navigationViewModel = navigationViewModel, networkStatus = networkStatus, backStackEntry = it,
        )
    }
    // The custom dashboard uses the view model created in NavGraph, so its state survives leaving
    // and re-entering this route while NavGraph stays composed.
    composable(
        "customDashboardScreen/{isFromDeepLink}",
            enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
            exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        navGraphCustomDashboard(
            status = networkStatus,
            model = customDashboardViewModel,
            context = contextInCompose,
            controller = controller, scope = this, entry = it,
        )

    }
    // All six segments, from the pager name to the filter type, must be present. slaViewMoreScreen
    // reads them from the entry.
    composable(
        "slaViewMoreComposable/{viewPagerName}/{monitorId}/{monitorName}/{slaId}/{businessId}/{filterTypeId}",
       enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        slaViewMoreScreen(navHostController = controller, navigationViewModel = navigationViewModel, backStackEntry = it)
    }
    // Four web_view_composable patterns exist, told apart by the number of segments after the
    // prefix: six here, eight for the synthetic monitor view, three for the url view and two for
    // the action-only view. For example, "web_view_composable/a/1/2/3/n/false" has six segments
    // and lands here, while "web_view_composable/a/false" lands on the last one.
    composable(
        "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ) {
        // rca and customDashboard receive NavGraph's source and title, each of which is "" when
        // NavGraph got null.
        WebViewContent(
            navController = controller,
            context = contextInCompose,
            rca = source,
            customDashboard = title, animatedContentScope = this, backStackEntry = it,
        )
    }
    composable(
        "web_view_composable/{action}/{monitorId}/{id}/{name}/{type}/{period}/{transType}/{isFromDeepLink}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        // This eight-segment pattern leaves the screen from the top and bottom like the other
        // vertical routes. syntheticMonitorWebView reads all eight segments from it.
        syntheticMonitorWebView(
            navController = controller,
            context = contextInCompose,
            ic = instanceClass!!, it = it,
        )
    }
    // A url placed in the {url} segment must be encoded. A raw slash would add segments, and the
    // route would then match a different pattern or none.
    composable(
        "web_view_composable/{action}/{url}/{isFromDeepLink}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        nonSyntheticMonitorWebView(
            context = contextInCompose,
            navController = controller, it = it,
        )
    }
    composable(
        "web_view_composable/{action}/{isFromDeepLink}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        // Only the action and deep-link flag travel in this route. The remaining inputs come from
        // the shared InstanceClass and NavigationViewModel.
        webViewScreen(
            navController = controller,
            context = contextInCompose,
            instanceClass = instanceClass!!,
            navigationViewModel = navigationViewModel, animatedContentScope = this, navBackStackEntry = it,
        )
    }
    // hiltViewModel here is scoped to this back-stack entry, so the tool gets a fresh view model
    // each time the route is pushed.
    composable(
        "engineer_tool",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        EngineerToolComposable(
            controller = controller,
            model = hiltViewModel(),
        )
    }
    // "Add Monitor", with a space, is a different route from "add_monitor_Screen" below, which
    // renders the sign-up variant of the screen.
    composable(
        "Add Monitor",
    enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        AddMonitorScreen(navigationViewModel = navigationViewModel,mainNavController = controller)
    }
    // Timing is asymmetric: 100 ms to enter and 200 ms to exit, with no pop transitions. The
    // tapped application's id, name, app flag, type and deep-link flag come from the route; without
    // them, this function's parameters (a shortcut's extras) are used.
    composable(
        "apm_composable/{monitorId}/{monitorName}/{apmFrom}/{apmType}/{isFromDeepLink}",
        enterTransition = { slideInHorizontally(animationSpec = tween(100),initialOffsetX = { fullWidth -> fullWidth }) },
        exitTransition = { slideOutHorizontally(animationSpec = tween(200),targetOffsetX = { fullWidth -> -fullWidth }) }
    ) {
        // A segment that is present wins even when it does not parse as expected. toBoolean gives
        // true only for "true", ignoring case, so "abc" in {apmFrom} yields false rather than the
        // fallback; the fallbacks apply only when a segment is missing.
        ApmMainComposable(
            apmFrom = it.arguments?.getString("apmFrom")?.toBoolean() ?: isFromMSPDashboard,
            monitorId = it.arguments?.getString("monitorId") ?: monitorId,
            monitorName = it.arguments?.getString("monitorName") ?: monitorName,
            apmType = it.arguments?.getString("apmType") ?: apmFrom,
            backToTask = it.arguments?.getString("isFromDeepLink")?.toBoolean() ?: isApmFromDeepLink,
            mainNavHostController = controller,
            apmViewModel =  apmViewModel,
            navigationViewModel = navigationViewModel,
        )
        // The screen's first load, for the type and id set above: the instance picker, then the
        // summary and its charts for the chosen period.
        LaunchedEffect(apmViewModel) {
            // The effect is keyed on the view model instance, which NavGraph keeps for its whole
            // life, so the loads run when this destination enters composition, not on every
            // recomposition. Both calls read the type and id held by the view model, not the route
            // values.
            apmViewModel.fetchAPMPageDataBasic(apmViewModel.apmType, apmViewModel.monitorId)
            // The period is derived from the current value of the time-filter state at the moment
            // the effect runs.
            apmViewModel.fetchAPMPageData(apmViewModel.apmType, apmViewModel.monitorId, period = apmViewModel.apmPeriod(apmViewModel.apmTimeFilterState.value))
        }
    }
    // Splash and welcome fade in over 400 ms and out over 200 ms, so the outgoing screen leaves
    // faster than the next one arrives.
    composable(
        "splash_Screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { fadeOut(animationSpec = tween(200)) }
    ) {
        SplashScreenComposable(
            mainNavController = controller,
        )
    }
    composable(
        "welcome_Screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { fadeOut(animationSpec = tween(200)) }
    ) {
        WelcomeScreenComposable(
            mainNavController = controller,
        )
    }

    composable(
       "bottomBarEditScreen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { fadeOut(animationSpec = tween(200)) }
    ) {
        // Item clicks do nothing here, and back pops one entry off the main controller.
        BottomBarEdit(
            onItemClick = {},
            onBackPressed = { controller.popBackStack() },
            navigationViewModel = navigationViewModel,
        )
    }
    // The screen fades in over 400 ms but leaves by sliding down over 600 ms, the same exit the
    // two assistant screens below use.
    composable(
        "add_monitor_Screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        AddMonitorScreenSignUp(navigationViewModel,controller)
    }

    composable(
        "zia_welcome_screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        ZiaWelcomeComposable(controller,navigationViewModel)
    }
    composable(
        "zia_chat_screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        ZiaChatComposable(controller)
    }
}

/**
 * The exit direction depends on the destination. Toward the action-only web view route the screen
 * slides left; toward any other route it slides right, over the given duration. The cast of
 * targetState requires a transition between back-stack entries, as inside a NavHost.
 */
private fun shortWebViewExit(duration: Int, scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = if ((scope.targetState as NavBackStackEntry).destination.route == "web_view_composable/{action}/{isFromDeepLink}") AnimatedContentTransitionScope.SlideDirection.Left else AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}
/**
 * Passes the model and controller positionally to AddMonitorScreen.
 */
@Composable
private fun addMonitorContent(model: NavigationViewModel, controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    AddMonitorScreen(model, controller)
}
/**
 * Entering from the synthetic-monitor web view route slides the content toward the right; entering
 * from any other route slides it toward the left, over 600 ms.
 */
private fun webViewEnter(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = if ((scope.initialState as NavBackStackEntry).destination.route == "web_view_composable/{action}/{monitorId}/{id}/{name}/{type}/{period}/{transType}/{isFromDeepLink}") AnimatedContentTransitionScope.SlideDirection.Right else AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * Leaving for the synthetic-monitor web view route slides the content left, and leaving for any
 * other route slides it right, over 600 ms. This is the mirror image of webViewEnter.
 */
private fun webViewExit(scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = if ((scope.targetState as NavBackStackEntry).destination.route == "web_view_composable/{action}/{monitorId}/{id}/{name}/{type}/{period}/{transType}/{isFromDeepLink}") AnimatedContentTransitionScope.SlideDirection.Left else AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(600)
    )
}
/**
 * Slides the content in toward the left over 600 ms, so it arrives from the right edge.
 */
private fun slideInFromLeft(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * The matching exit, which slides the content out toward the left over 600 ms.
 */
private fun slideOutToLeft(scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
@Composable
private fun splashContent(controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    SplashScreenComposable(controller)
}
/**
 * Same 600 ms leftward entry as slideInFromLeft.
 */
private fun slideInFromLeftAgain(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * Same 600 ms leftward exit as slideOutToLeft.
 */
private fun slideOutToLeftAgain(scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
@Composable
private fun welcomeContent(controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    WelcomeScreenComposable(controller)
}
/**
 * Same 600 ms leftward entry as slideInFromLeft.
 */
private fun slideInFromLeftThird(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * Exits toward the right over 600 ms, the direction used when the screen behind is uncovered.
 */
private fun slideOutToRight(scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(600)
    )
}
// Pops the back stack, or sends the task to the back when there is nothing left to pop
private fun handleBackArrow(controller: NavHostController, context: Context, action: String) {
    // Only the "Back Arrow" action is handled; any other text does nothing. With an earlier entry
    // on the stack the controller pops. Otherwise moveTaskToBack(true) sends the task to the
    // background without finishing it. The cast requires an Activity context.
    if (action == "Back Arrow") {
        if (controller.previousBackStackEntry != null) controller.popBackStack() else (context as Activity).moveTaskToBack(true)
    }
}
/**
 * Same 600 ms leftward entry as slideInFromLeft.
 */
private fun slideInFromLeftFourth(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * Leftward exit with a duration the caller chooses; for example, 200 gives a 200 ms tween.
 */
private fun slideOutWithDuration(duration: Int, scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(duration)
    )
}
@Composable
private fun signUpContent(model: NavigationViewModel, controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    AddMonitorScreenSignUp(model, controller)
}
/**
 * Same 600 ms leftward entry as slideInFromLeft.
 */
private fun slideInFromLeftFifth(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * Rightward exit with a duration the caller chooses.
 */
private fun slideOutRightWithDuration(duration: Int, scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}
@Composable
private fun ziaWelcomeContent(controller: NavHostController, model: NavigationViewModel, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    ZiaWelcomeComposable(controller, model)
}
/**
 * Same 600 ms leftward entry as slideInFromLeft.
 */
private fun slideInFromLeftSixth(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * Rightward exit with a duration the caller chooses, the same as slideOutRightWithDuration.
 */
private fun slideOutRightWithDurationAgain(duration: Int, scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}
@Composable
private fun ziaChatContent(controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    ZiaChatComposable(controller)
}

// The graph MainScreenActivity starts: its NavHost holds the routes addComposables registers.
@Composable
fun NavGraph(
    appTheme: AppTheme, userSettings: UserSettings?, controller: NavHostController,
    isFromWidget: Boolean, isFromAlarmWidget: Boolean, isFromAlarmShortcut: Boolean, isFromShortcut: Boolean,
    isFromMonitorShortcut: Boolean, isFromDashboard: Boolean, isFromNotification: Boolean, isViewedNotification: Boolean,
    monitorId: String?, outageId: String, dashboardId: String?, groupId: String?, categoryName: String?,
    categoryType: String?, monitorType: String?, destination: String, widgetStateStatus: String?,
    mspDashboardViewModel: MSPDashboardViewModel?, instanceClass: InstanceClass?, Status: ConnectivityObserver.Status?,
    navigationViewModel: NavigationViewModel, technicianId: String?, shortcutDestination: String,
    source: String?, title: String?, monitorName: String?, onBoardingViewModel: OnBoardingViewModel,
    action: String?, isTfaNotification: Boolean, notificationID: Int?, notificationUserId: String?,
    isFromApmShortcut: Boolean, apmMonitorName: String?, apmType: String?, isFromApplication: Boolean,
) {
    // Everything below runs on each recomposition of NavGraph. The view model lookups still return
    // the same instances each time, because they are bound to the store owner in effect at this
    // call site, outside the NavHost.
    val context = LocalContext.current
    val settingsViewModel = hiltViewModel<SettingsViewModel>()
    // An MSP view model supplied by the caller is used as is. Only when it is null is one obtained
    // from that owner.
    val mspViewModel = mspDashboardViewModel ?: viewModel()
    val alarmDetailViewModel = viewModel<AlarmDetailViewModel>()
    val notificationViewModel = viewModel<NotificationViewModel>()
    val customDashboardViewModel = viewModel<CustomDashboardViewModel>()
    // These view models are created outside the NavHost and passed into addComposables. Every
    // destination that uses alarm, notification, custom dashboard or APM state therefore shares
    // one instance instead of getting one per entry.
    val apmViewModel = viewModel<APMViewModel>()
    // A pinned monitor/APM shortcut starts on its monitor; a launcher shortcut opens the shell on
    // its status list (monitorType), with the list filters reset once.
    val startRoute = when {
        // The first match wins. The caller's destination is kept unless there is a monitor id and
        // the destination is a navigation route. For example, "splash_Screen" stays the start
        // route even with a monitor id, while "navigation" with monitorId "42" goes on to the
        // shortcut and widget checks.
        monitorId.isNullOrEmpty() || !destination.startsWith("navigation") -> destination
        // The name and type are Uri-encoded so that spaces or slashes cannot break the path, and
        // null becomes the literal text "null". For example, id "42", name "My App",
        // isFromApplication false and type "T" give "apm_composable/42/My%20App/false/T/true",
        // whose last segment makes backToTask true.
        isFromApmShortcut -> "apm_composable/$monitorId/${Uri.encode(apmMonitorName ?: "null")}/$isFromApplication/${Uri.encode(apmType ?: "null")}/true"
        // For a pinned monitor, isFromDeepLink is set to false.
        isFromMonitorShortcut -> "monitorDetailsMainComposable/$monitorId/false"
        // An alarm tapped on the alarm widget, or a notification's alarm action, opens that alarm.
        (isFromAlarmWidget || isFromNotification) && widgetStateStatus in listOf("show_alarm_details", "assign_technician") -> "alarms_details_composable/$monitorId/false"
        else -> destination
    }
    // remember with no keys runs its block only in the first composition, so the flag is set once.
    // It is only ever set to true here, never cleared.
    remember { if (isFromShortcut || isFromWidget) navigationViewModel.isFromShortcutOrWidgetOrNotification.value = true }
    // The start route must match one of the patterns that addComposables registers inside this
    // builder.
    NavHost(navController = controller, startDestination = startRoute) {
        // The arguments are positional. The six false literals after Build.MODEL fill
        // isSecondaryLoginSuccessful through isServerChanged, and a null status becomes Available.
        // A null instanceClass becomes a new InstanceClass on the application context, which is
        // what the !! reads in the destinations rely on. monitorName falls back to apmMonitorName
        // and then to "".
        addComposables(controller, onBoardingViewModel, isFromDashboard.toString(), navigationViewModel,
            instanceClass ?: InstanceClass(context.applicationContext), Build.MODEL, false, false, false, false, false, false,
            Status ?: ConnectivityObserver.Status.Available, settingsViewModel, mspViewModel, false, monitorId ?: "", outageId, technicianId ?: "", alarmDetailViewModel,
            notificationViewModel, false, userSettings, context, appTheme, customDashboardViewModel, source ?: "",
            title ?: "", isFromDashboard, monitorName ?: apmMonitorName ?: "", isFromApmShortcut, apmType ?: "", apmViewModel,
            monitorType, isFromShortcut, isFromWidget)
    }
    // Home-tab deep links are no routes: the shell (NavigationComposable) opens the tab the key
    // names. "intent" means the link went to a browser and this activity is finishing.
    val homeTabs = listOf("home/monitors", "home/outages", "home/monitor-groups", "home/anomaly-summary", "alarms", "problems", "reports/sla")
    // This is written during composition, so it is set again on every recomposition while
    // shortcutDestination names a home tab. The shell reads this filter state to pick the tab.
    if (shortcutDestination in homeTabs) navigationViewModel.destinationTypeFilterState.value = shortcutDestination
    // The effect is keyed on shortcutDestination. It runs once after the first composition, when
    // the graph already exists, and again only if the string changes.
    LaunchedEffect(shortcutDestination) {
        // Empty text, home-tab keys and "intent" are skipped. Any other value is passed to
        // navigateToDeeplinkOnStart as a deep-link key.
        if (shortcutDestination.isNotEmpty() && shortcutDestination !in homeTabs && shortcutDestination != "intent") navigateToDeeplinkOnStart(controller, shortcutDestination)
    }
}

// Route arguments read as text: a missing number becomes "-1".
private fun String?.orMinusOne(): String = this ?: "-1"
