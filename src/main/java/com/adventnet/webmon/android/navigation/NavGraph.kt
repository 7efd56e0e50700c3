/*
 * Builds the app's Jetpack Compose navigation graphs. Several NavGraph overloads each create a
 * NavHost or AnimatedNavHost, pick a start route and map route patterns to screens that read their
 * path arguments from the back stack entry's Bundle. Most overloads take the start route from
 * stored login state or from launch parameters. Within one graph, the caller's NavHostController
 * and view models are handed to the screens, so they navigate and read state through the same
 * objects. Static composition locals, filled by StableCompositionLocals, let descendants reach
 * shared view models without passing them down. Private helpers build slide transitions, many
 * choosing a direction by comparing the previous or next destination's route pattern, and small
 * route-entry composables decode arguments before calling a screen.
 */
package com.adventnet.webmon.android.navigation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.WebViewComposable
import com.adventnet.webmon.android.ui.webview.WebViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.NetworkConnectivityObserver
import android.net.Uri
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import java.net.URLDecoder
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.adventnet.webmon.android.ui.composables.EngineerToolComposable
import android.annotation.SuppressLint
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.customdasshboard.CustomDashboardViewModel
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.UserSettings
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.LayoutDirection
import com.adventnet.webmon.android.ui.composables.AlarmDetailsMainComposable
import com.adventnet.webmon.android.ui.composables.MainScreenComposable
import com.adventnet.webmon.android.ui.composables.OnBoardingScreen
import com.adventnet.webmon.android.ui.composables.ProblemDetailsComposable
import com.adventnet.webmon.android.ui.composables.ProblemEventDetailScreen
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import com.adventnet.webmon.android.ui.composables.APMMonitorListComposable
import com.adventnet.webmon.android.ui.composables.AlarmAssignTechnician
import com.adventnet.webmon.android.ui.composables.MonitorListComposable
import com.adventnet.webmon.android.ui.composables.ProblemNoteEditScreen
import com.adventnet.webmon.android.ui.composables.ProblemNotesScreen
import com.adventnet.webmon.android.ui.composables.rememberProblemsListViewModel
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility
import com.adventnet.webmon.android.util.OperationChatResponseState
import android.content.Intent
import android.provider.Settings
import com.adventnet.webmon.android.ui.composables.MspDashBoardMainComposable
import com.adventnet.webmon.android.ui.composables.NotificationSettingsComposable
import com.adventnet.webmon.android.ui.composables.SettingsPageComposable
import com.adventnet.webmon.android.ui.composables.TriggerAlertComposable
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ResponseState
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.ui.composables.AnomalyDetailsComposable
import com.adventnet.webmon.android.ui.composables.ApmMainComposable
import com.adventnet.webmon.android.ui.composables.MonitorDetailsMainComposable
import com.adventnet.webmon.android.ui.customdasshboard.CustomDashboardScreen
import com.adventnet.webmon.android.ui.composables.FreeToolsComposable
import com.adventnet.webmon.android.ui.composables.MuteAlertComposable
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import org.json.JSONArray
import androidx.compose.animation.ExperimentalAnimationApi
import com.adventnet.webmon.android.ui.list.ListView
import com.adventnet.webmon.android.ui.list.SlaListResponseView
import com.adventnet.webmon.android.ui.list.SlaListView
import com.adventnet.webmon.android.util.AppProperties
import com.adventnet.webmon.android.util.LogUtils

/**
 * Graph keyed by DestinationScreen routes. The start screen depends only on the stored logged-in
 * flag. Each detail destination rebuilds a screen data object from the entry's argument Bundle
 * through that class's factory, so whatever a caller puts into the route must be readable by the
 * matching newInstanceFromBundle or newInstance. The default controller comes from
 * rememberAnimatedNavController, the accompanist counterpart of the AnimatedNavHost used below.
 */
@Composable
fun NavGraph(
    ic: InstanceClass,
    context: Context,
    navController: NavHostController = rememberAnimatedNavController()
) {
    // The flag is read straight from the private "webmon_prefs" file through ZPreferenceUtils
    // during composition. It is not remembered, so each recomposition of this NavGraph reads it
    // again.
    val tempZPrefs = ZPreferenceUtils(context.getSharedPreferences("webmon_prefs", Context.MODE_PRIVATE))
    // Only this boolean decides the start route; no other stored value is consulted here.
    val isLoggedIn = tempZPrefs.isLoggedIn()
    
    // Logged-in users open on HOME and everyone else on LOGIN. The route strings the transition
    // blocks below compare against, such as "login_screen" and "home_screen", are written as
    // literals, so they must stay equal to the DestinationScreen routes they stand for.
    AnimatedNavHost(navController, startDestination = if (isLoggedIn) DestinationScreen.HOME.route else DestinationScreen.LOGIN.route) {
        // Login Screen
        composable(
            route = DestinationScreen.LOGIN.route,
            enterTransition = { fadeIn(animationSpec = tween(500)) },
            exitTransition = { fadeOut(animationSpec = tween(500)) }
        ) {
            // LoginScreen gets the controller so its own code can move on after sign-in; this
            // destination itself navigates nowhere.
            LoginScreen(ic = ic, navController = navController)
        }
        
        // Home Screen
        composable(
            route = DestinationScreen.HOME.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "login_screen" -> fadeIn(animationSpec = tween(500))
                    else -> fadeIn(animationSpec = tween(500))
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "login_screen" -> fadeOut(animationSpec = tween(500))
                    else -> fadeOut(animationSpec = tween(500))
                }
            }
        ) { entry ->
            val isFromDeepLink: String? = entry.arguments?.getString("isFromDeepLink")
            // The isFromDeepLink argument is only printed to standard output. HomeScreen is called
            // with the context, ic and controller and never receives the argument.
            println("URL from deep link in noc : $isFromDeepLink")
            // Whichever route is on the other side, the enter and exit blocks of this destination
            // pick the same 500 ms fade.
            HomeScreen(context, ic, navController)
        }
        // Monitor List Screen
        composable(
            route = DestinationScreen.MONITORLIST.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "home_screen" -> fadeIn(animationSpec = tween(500))
                    else -> fadeIn(animationSpec = tween(500))
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "home_screen" -> fadeOut(animationSpec = tween(500))
                    else -> fadeOut(animationSpec = tween(500))
                }
            }
        ) { entry ->
            lateinit var monitorListScreenData: MonitorListScreenData
            // Inside apply, this is the entry's argument Bundle. The factory turns its keys into
            // the monitor list screen's data object before the screen is composed.
            entry.arguments?.apply {
                // Bundle keys written by the caller's route must match the keys
                // MonitorListScreenData.newInstanceFromBundle reads.
                monitorListScreenData = MonitorListScreenData.newInstanceFromBundle(this)
            }
            // The list screen gets the shared controller, so the details routes it opens land on
            // this same back stack.
            MonitorListScreen(ic = ic, monitorListData = monitorListScreenData, navController = navController)
        }

        // Monitor Details Screen
        composable(
            route = DestinationScreen.MONITORDETAIL.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "monitor_list_screen" -> fadeIn(animationSpec = tween(500))
                    else -> fadeIn(animationSpec = tween(500))
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "monitor_list_screen" -> fadeOut(animationSpec = tween(500))
                    else -> fadeOut(animationSpec = tween(500))
                }
            }
        ) { entry ->
            lateinit var monitorDetailScreenData: MonitorDetailScreenData
            // The details data object comes from the same Bundle pattern as the list screen, with
            // its own factory and keys.
            entry.arguments?.apply {
                // For either neighbouring route, including "monitor_list_screen", this destination
                // fades in and out over 500 ms.
                monitorDetailScreenData = MonitorDetailScreenData.newInstanceFromBundle(this)
            }
            // The details screen receives ic and the controller positionally, in that order after
            // ic.
            MonitorDetailsScreen(ic, monitorDetailScreenData, navController)
        }
        // Incident Analysis Screen
        composable(
            route = "${DestinationScreen.INCIDENTANALYSIS.route}",
            enterTransition = {
                when (this.initialState.destination.route) {
                    "monitor_list_screen" -> enterRightToLeftTween()
                    else -> enterRightToLeftTween()
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "monitor_list_screen" -> exitRightToLeftTween()
                    else -> exitRightToLeftTween()
                }
            }
        ) { entry ->
            lateinit var incidentAnalysisScreenData: IncidentAnalysisScreenData
            // The incident analysis destination slides right to left on both enter and exit,
            // whatever the neighbouring route is. Its route is the enum route wrapped in a string
            // template, which yields the same text.
            entry.arguments?.apply {
                // IncidentAnalysisScreenData is rebuilt from the Bundle each time the destination
                // composes, not kept across recompositions.
                incidentAnalysisScreenData = IncidentAnalysisScreenData.newInstanceFromBundle(this)
            }
            // The controller lets the analysis screen push the compare route registered next.
            IncidentAnalysisScreen(ic, incidentAnalysisScreenData, navController)
        }
        // Performance Archive Compare Data by Incidents Screen
        composable(
            route = "${DestinationScreen.INCIDENTCOMPARE.route}",
            enterTransition = {
                when (this.initialState.destination.route) {
                    "incident_analysis_screen" -> enterRightToLeftTween()
                    else -> enterRightToLeftTween()
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "incident_analysis_screen" -> exitRightToLeftTween()
                    else -> exitRightToLeftTween()
                }
            }
        ) { entry ->
            lateinit var performanceArchiveScreenData: PerformanceArchiveScreenData
            // The compare screen's data comes from its own Bundle factory, the same way as the
            // analysis screen's.
            entry.arguments?.apply {
                // Both enter and exit use the right-to-left tween, including when the neighbour is
                // "incident_analysis_screen".
                performanceArchiveScreenData =
                    PerformanceArchiveScreenData.newInstanceFromBundle(this)
            }
            // PerformanceArchiveScreen gets ic, its data object and the shared controller.
            PerformanceArchiveScreen(ic, performanceArchiveScreenData, navController)
        }
        // Incident Summary Screen
        composable(
            route = DestinationScreen.INCIDENTSUMMARY.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "monitor_list_screen" -> enterRightToLeftTween()
                    else -> enterRightToLeftTween()
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "monitor_list_screen" -> exitRightToLeftTween()
                    else -> exitRightToLeftTween()
                }
            }
        ) { entry ->
            lateinit var incidentSummaryScreenData: IncidentSummaryScreenData
            // Incident summary data is read from the Bundle with the same pattern as the screens
            // above.
            entry.arguments?.apply {
                // Transitions for this destination are right to left in every case.
                incidentSummaryScreenData = IncidentSummaryScreenData.newInstanceFromBundle(this)
            }
            // The summary screen receives the controller, so the breakup and location destinations
            // below are pushed onto this back stack.
            IncidentSummaryScreen(ic, incidentSummaryScreenData, navController)
        }

        // Incident Summary Breakup Screen
        composable(
            route = DestinationScreen.INCIDENTSUMMARYCAUSE.route,
            enterTransition = { enterRightToLeftTween() },
            exitTransition = { exitRightToLeftTween() }
        ) { entry ->
            lateinit var incidentSummaryDetailScreenData: IncidentSummaryDetailScreenData
            // The breakup destination builds its data with
            // IncidentSummaryDetailScreenData.newInstance rather than a newInstanceFromBundle
            // factory.
            entry.arguments?.apply {
                // Only the Bundle is passed in; ic and the controller are not given to this
                // screen.
                incidentSummaryDetailScreenData = IncidentSummaryDetailScreenData.newInstance(this)
            }
            // The breakup screen gets the data object alone, so it has no controller to navigate
            // with.
            IncidentSummaryBreakScreen(incidentSummaryDetailScreenData)
        }

        // Incident Summary Location Screen
        composable(
            route = DestinationScreen.INCIDENTSUMMARYLOCATION.route,
            enterTransition = { enterRightToLeftTween() },
            exitTransition = { exitRightToLeftTween() }
        ) { entry ->
            lateinit var incidentSummaryDetailScreenData: IncidentSummaryDetailScreenData
            // The location destination uses the same data class, factory and screen as the breakup
            // destination, so what it shows depends only on the Bundle its route supplies.
            entry.arguments?.apply {
                // The same right-to-left tween is used on enter and exit.
                incidentSummaryDetailScreenData = IncidentSummaryDetailScreenData.newInstance(this)
            }
            // Same screen composable as the breakup route.
            IncidentSummaryBreakScreen(incidentSummaryDetailScreenData)
        }

        // Check Health Screen
        composable(
            route = DestinationScreen.CHECKHEALTH.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "home_screen" -> enterBottomToTopTween()
                    else -> enterRightToLeftTween()
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "home_screen" -> exitBottomToTopTween()
                    else -> exitRightToLeftTween()
                }
            }
        ) { entry ->
            lateinit var checkHealthScreenData: CheckHealthScreenData
            // When the previous route is "home_screen", the screen enters bottom to top, and it
            // leaves bottom to top when going back there. Every other neighbour gets the
            // right-to-left tween.
            entry.arguments?.apply {
                // CheckHealthScreenData is rebuilt from the Bundle, like the other detail screens.
                checkHealthScreenData = CheckHealthScreenData.newInstanceFromBundle(this)
            }
            // The trailing lambda is the screen's close action: it pops this destination off the
            // shared back stack.
            CheckHealthScreen(
                ic,
                checkHealthScreenData
            ) { navController.popBackStack() }
        }

        // Webview
        composable(
            route = DestinationScreen.WEBVIEW.route,
            enterTransition = { enterRightToLeftTween() },
            exitTransition = { exitRightToLeftTween() }
        ) {
            // The synthetic web view helper receives the entry itself (it), so it reads its own
            // arguments from the back stack entry.
            syntheticMonitorWebView(ic, context, navController, it)
        }

        // Admin / NOC Webview
        composable(
            route = DestinationScreen.DEEPLINKWEBVIEW.route,
            enterTransition = { enterRightToLeftTween() },
            exitTransition = { exitRightToLeftTween() }
        ) {
            // The admin and NOC web view helper gets the context, controller and entry but not ic.
            nonSyntheticMonitorWebView(context, navController, it)
        }
    }
}

/**
 * Single-destination graph that hosts the engineer tool screen. It owns its controller from
 * rememberNavController, uses a fixed start route constant and applies the caller's modifier to
 * the host.
 */
@Composable
fun NavGraph(modifier: Modifier = Modifier) {
    // The context must be an Activity, because back presses cast it to one to move the task to the
    // background.
    val context = LocalContext.current
    // The controller is remembered, so recompositions of this graph keep the same back stack.
    val controller = rememberNavController()
    NavHost(
        navController = controller,
        startDestination = NavRoutes.WEBMON_ANDROID_HOME_SCREEN,
        modifier = modifier
    ) {
        composable(NavRoutes.WEBMON_ANDROID_HOME_SCREEN) {
            // Without an earlier screen to return to, back sends the app to the background.
            BackHandler {
                // With an earlier entry the press pops it; on the only entry the task goes to the
                // background, so the activity is kept rather than finished.
                if (controller.previousBackStackEntry != null) controller.popBackStack()
                else (context as Activity).moveTaskToBack(true)
            }

            // hiltViewModel scopes WebViewModel to this back stack entry, so it lives as long as
            // the home destination stays on the stack.
            val viewModel: WebViewModel = hiltViewModel()
            // When more than one BackHandler is enabled, the one composed last receives the press,
            // so this one runs; it applies the same pop-or-background rule.
            BackHandler {
                if (controller.previousBackStackEntry != null) controller.popBackStack()
                else (context as Activity).moveTaskToBack(true)
            }
            // The engineer tool screen receives the controller and the view model positionally.
            EngineerToolComposable(controller,viewModel)
        }
    }
}

// Function to determine the correct starting route based on the intent and other parameters
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun NavGraph(
    themeState: AppTheme,
    themeSettings: UserSettings,
    mainNavController: NavHostController,
    isFromHome: Boolean,
    isMonitorDetails: Boolean,
    isFromReport: Boolean,
    isFromAlarm: Boolean,
    isFromDashboard: Boolean,
    showAll: Boolean,
    isShortcut: Boolean,
    isWidget: Boolean,
    monitorId: String? = null,
    alarmId: String? = null,
    monitorType: String? = null,
    reportId: String? = null,
    monitorTypeName: String? = null,
    extra1: String? = null,
    extra2: String? = null,
    destination: String,
    shortcutAction: String? = null,
    notificationViewModel: NotificationViewModel = viewModel(),
    settingsViewModel: SettingsViewModel = viewModel(),
    networkStatus: ConnectivityObserver.Status,
    navigationViewModel: NavigationViewModel,
    customDashboardViewModel: CustomDashboardViewModel = viewModel(),
    apmId: String? = "",
    mspDashboardViewModel: MSPDashboardViewModel = viewModel(),
    apmViewModel: APMViewModel = viewModel(),
    alarmDetailViewModel: AlarmDetailViewModel = viewModel(),
    onBoardingViewModel: OnBoardingViewModel,
    apmRoute: String? =  "",
    forceNav: Boolean,
    notificationId: Int? = 0,
    userEmail: String? = "",
    isApmRoute: Boolean,
    apmName: String?,
    apmExtra: String?,
    apmFlag: Boolean
) {
    // Launch-driven graph. The caller's flags for home, monitor details, report, alarm, dashboard,
    // shortcut and widget entry points, together with shortcutAction, choose the start route, and
    // the same flags are forwarded unchanged to the main and details screens. The InstanceClass is
    // built anew on every composition from the application context.
    val context = LocalContext.current
    val ic = InstanceClass(ApplicationClass.instance.applicationContext)
    // The IAM SDK is asked for the account of userEmail. The branches below fetch it again into
    // their own user value before passing it on.
    IAMOAuth2SDK.getInstance(ApplicationClass.instance.applicationContext).getUser(userEmail)

    // Any entry-point flag wins unless forceNav is set; with forceNav true or no flag, only the
    // APM check can replace destination. Example: isWidget = true with forceNav = false takes the
    // first branch, while the same call with forceNav = true falls to the last one.
    val graphRoute = when {
        (isMonitorDetails || isFromHome || isFromAlarm || isFromReport || isFromDashboard || isShortcut || isWidget) && !forceNav -> {
            // This account is handed to setUser and setUserMA in every case below where the user
            // is switched.
            val user = IAMOAuth2SDK.getInstance(ApplicationClass.instance.applicationContext).getUser(userEmail)
            // The shared navigation view model is told the app was opened from a shortcut, widget
            // or notification before any route is chosen, so screens can read the flag.
            navigationViewModel.isFromShortcutOrWidgetOrNotification.value = true
            // shortcutAction picks one of three cases. "show_shortcut" opens monitor details. null
            // opens monitor details or the plain destination, depending on monitorId. Any other
            // value is treated as an alarm widget status and opens alarm details.
            when (shortcutAction) {
                "show_shortcut" -> {
                    // Only shortcut and widget launches switch the active user. Every launch in
                    // this branch still runs setUserData and cancels the notification below. The
                    // empty callbacks mean nothing here waits for the user switch to finish.
                    if (isShortcut || isWidget) {
                        ic.zGeneralUtils.setUser(context = context, user = user) {

                        }
                        ic.zGeneralUtils.setUserMA(context = context, user = user, userId = userEmail, viewModel = onBoardingViewModel) {

                        }
                    }
                    // A missing email is passed as an empty string.
                    ic.fcmHelper.setUserData(userEmail ?: "", onBoardingViewModel)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Dynamic_Monitor_Shortcut)
                    // A null notificationId cancels notification id 0.
                    ic.fcmHelper.cancelNotification(notificationId ?: 0)
                    "monitorDetailsMainComposable/${monitorId}/false"
                }

                // A launch without an action, for example a notification tap, a shortcut or a
                // widget with no action set.
                null -> {
                    navigationViewModel.isFromShortcutOrWidgetOrNotification.value = true
                    // hasMonitorId rejects null, blank and the text "null", which is what a null
                    // id becomes once written into a string. Example: monitorId = "null" gives
                    // false, monitorId = "812" gives true.
                    val hasMonitorId = !monitorId.isNullOrBlank() && monitorId != "null"
                    // A shortcut or widget launch with no monitor switches the user, prepares the
                    // data, cancels the notification and resets the list filters before opening
                    // destination.
                    if (!hasMonitorId && (isShortcut || isWidget)) {
                        ic.zGeneralUtils.setUser(context = context, user = user) {

                        }
                        ic.zGeneralUtils.setUserMA(context = context, user = user, userId = userEmail, viewModel = onBoardingViewModel) {

                        }
                        ic.fcmHelper.setUserData(userEmail ?: "", onBoardingViewModel)
                        ic.fcmHelper.cancelNotification(notificationId ?: 0)
                        // Reset the monitor list filters once per notification
                        remember(notificationId) {
                            // The reset runs inside the remember calculation, so it happens on the
                            // first composition and again only when notificationId changes. The
                            // true it returns is not used.
                            navigationViewModel.monitorDestination.value = "monitors"
                            navigationViewModel.monitorTypeFilterState.value = "All Monitors"
                            true
                        }
                        // With the filters reset, the caller's destination becomes the start route
                        // unchanged.
                        destination
                    } else if (hasMonitorId) {
                        // With a usable monitor id, only shortcut or widget launches switch the
                        // user. Every case then prepares the data, cancels the notification, logs
                        // the Apptics event and opens monitor details with backNavigate false.
                        // Example: monitorId "812" gives "monitorDetailsMainComposable/812/false".
                        if (isShortcut || isWidget) {
                            ic.zGeneralUtils.setUser(context = context, user = user) {

                            }
                            ic.zGeneralUtils.setUserMA(context = context, user = user, userId = userEmail, viewModel = onBoardingViewModel) {

                            }
                        }
                        ic.fcmHelper.setUserData(userEmail ?: "", onBoardingViewModel)
                        ic.fcmHelper.cancelNotification(notificationId ?: 0)
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Notification)
                        ic.fcmHelper.cancelNotification(notificationId ?: 0)
                        "monitorDetailsMainComposable/${monitorId}/false"
                    } else {
                        // No monitor id and not a shortcut or widget launch: fall back to the
                        // caller's destination with no setup at all.
                        destination
                    }
                }

                else -> {
                    // Any other shortcutAction value reaches the alarm details route; shortcut and
                    // widget launches switch the user first.
                    if (isShortcut || isWidget) {
                        ic.zGeneralUtils.setUser(context = context, user = user) {

                        }
                        ic.zGeneralUtils.setUserMA(context = context, user = user, userId = userEmail, viewModel = onBoardingViewModel) {

                        }
                    }
                    ic.fcmHelper.setUserData(userEmail ?: "", onBoardingViewModel)
                    if (isShortcut || isWidget) {
                        // The Apptics alarm event is sent only for shortcut or widget launches,
                        // unlike the monitor cases above.
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarm_Details_From_Notification)
                    }
                    ic.fcmHelper.cancelNotification(notificationId ?: 0)
                    // The action text itself becomes the alarm widget status, and that stored
                    // value is what gets written into the route below.
                    alarmDetailViewModel.alarmWidgetStatus = shortcutAction
                    // collectAsState subscribes to the alarm filter flow, so a change recomposes
                    // and recomputes the route. last24Hours is true for every filter except "Alarm
                    // Filter Last24Hours"; for example "Alarm Filter Last7Days" gives true.
                    val last24Hours = if (!navigationViewModel.alarmsFilterState.collectAsState().value.equals("Alarm Filter Last24Hours")) {
                        true
                    } else {
                        false
                    }
                    // null, empty or "null" ids all become the text "null". Brace segments such as
                    // {All} and {duration} go into the route as literal text. Example: monitorId
                    // 42, alarmId null, status "ack", showAll false, last24Hours true gives
                    // "alarms_details_composable/{null}/42/null/ack/{All}/false/{duration}/{downReason}/{last24HrsStatus}/true/true".
                    val alarmId = if (alarmId.isNullOrEmpty() || alarmId == "null")
                        "null"
                    else
                        alarmId
                    "alarms_details_composable/{null}/${monitorId}/${alarmId}/${alarmDetailViewModel.alarmWidgetStatus}/{All}/${showAll}/{duration}/{downReason}/{last24HrsStatus}/${last24Hours}/true"
                }
            }
        }

        else -> {
            // Reached when no entry-point flag is set or forceNav is true. Only isApmRoute changes
            // the route. Example: monitorId "55", apmName "Shop", apmFlag true, apmExtra "ins"
            // gives "apm_composable/55/Shop/true/ins/null", which the apm_composable destination
            // below parses.
            if (isApmRoute) {
                val user = IAMOAuth2SDK.getInstance(ApplicationClass.instance.applicationContext).getUser(userEmail)
                // APM launches are also marked as coming from a shortcut, widget or notification.
                navigationViewModel.isFromShortcutOrWidgetOrNotification.value = true
                ic.fcmHelper.setUserData(userEmail ?: "", onBoardingViewModel)
                // The account is saved to preferences only when the SDK returned one.
                if (user != null) {
                    ic.zPreferenceUtils.setUserData(user)
                }
                // setUserMA is called whether or not an account was found.
                ic.zGeneralUtils.setUserMA(context = context, user = user, userId = userEmail, viewModel = onBoardingViewModel) {

                }
                "apm_composable/${monitorId}/${apmName}/${apmFlag}/${apmExtra}/null"
            } else {
                // Without APM, the caller's destination is used as is.
                destination
            }
        }
    }

    // All four transitions are None, so screens in this graph swap without animation. graphRoute
    // has to match one of the route patterns registered below; for example
    // "monitorDetailsMainComposable/812/false" matches
    // "monitorDetailsMainComposable/{id}/{backNavigate}".
    NavHost(
        navController = mainNavController,
        startDestination = graphRoute,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None }
    ) {
        // The concatenated pattern is "main_screen_composable/{isShowView}/{isNewlyLogged}". With
        // no declared arguments, both placeholders are read as strings, and this screen reads
        // neither.
        composable(
            route = "main_screen_composable/{" + "isShowView}/{" + "isNewlyLogged}",
            arguments = emptyList()
        ) {
            // Each destination collects connectivity on its own. Available is assumed until the
            // observer emits its first status.
            val status by ic.networkConnectivityObserver.observe().collectAsState(
                initial =
                    ConnectivityObserver.Status.Available
            )
            // SideEffect runs after every applied composition of this destination, so each
            // recomposition writes a log line. The digit placed right after the timestamp joins
            // the same number in the text, so a timestamp of 1234 is written as 12340.
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:2 ${System.currentTimeMillis()}0 $isWidget $isShortcut"
                )
            }
            // The main screen gets every launch parameter, with null strings turned into "" and a
            // null notificationId into 0.
            MainScreenComposable(
                theme = themeState,
                settingsViewModel = themeSettings,
                navController = mainNavController,
                notificationViewModel = notificationViewModel,
                onBoardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                monitorId = monitorId ?: "",
                alarmId = alarmId ?: "",
                monitorType = monitorType ?: "",
                reportId = reportId ?: "",
                monitorTypeName = monitorTypeName ?: "",
                extra1 = extra1 ?: "",
                isFromHome = isFromHome,
                isMonitorDetails = isMonitorDetails,
                isFromReport = isFromReport,
                isFromAlarm = isFromAlarm,
                isFromDashboard = isFromDashboard,
                isShowAll = showAll,
                isFromShortcut = isShortcut,
                isFromWidget = isWidget,
                destination = destination,
                shortcutAction = shortcutAction,
                status = status,
                customDashboardViewModel = customDashboardViewModel,
                alarmDetailViewModel = alarmDetailViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                apmId = apmId ?: "",
                apmViewModel = apmViewModel,
                apmRoute = apmRoute ?: "",
                forceNav = forceNav,
                notificationId = notificationId ?: 0,
                userEmail = userEmail,
                isApmRoute = isApmRoute,
                apmName = apmName ?: "",
                apmExtra = apmExtra ?: "",
                apmFlag = apmFlag
            )
        }
        // A second registration with the same pattern passes the same screen arguments; only its
        // log text differs.
        composable(
            route = "main_screen_composable/{" + "isShowView}/{" + "isNewlyLogged}"
        ) {
            // Connectivity for this copy is collected the same way, with Available as the first
            // value.
            val status by ic.networkConnectivityObserver.observe().collectAsState(initial = ConnectivityObserver.Status.Available)
            SideEffect {
                FileLogger.ds(TAG, "NavGraph: ${System.currentTimeMillis()}1 $isWidget $isShortcut")
            }
            MainScreenComposable(
                theme = themeState,
                settingsViewModel = themeSettings,
                navController = mainNavController,
                notificationViewModel = notificationViewModel,
                onBoardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                monitorId = monitorId ?: "",
                alarmId = alarmId ?: "",
                monitorType = monitorType ?: "",
                reportId = reportId ?: "",
                monitorTypeName = monitorTypeName ?: "",
                extra1 = extra1 ?: "",
                isFromHome = isFromHome,
                isMonitorDetails = isMonitorDetails,
                isFromReport = isFromReport,
                isFromAlarm = isFromAlarm,
                isFromDashboard = isFromDashboard,
                isShowAll = showAll,
                isFromShortcut = isShortcut,
                isFromWidget = isWidget,
                destination = destination,
                shortcutAction = shortcutAction,
                status = status,
                customDashboardViewModel = customDashboardViewModel,
                alarmDetailViewModel = alarmDetailViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                apmId = apmId ?: "",
                apmViewModel = apmViewModel,
                apmRoute = apmRoute ?: "",
                forceNav = forceNav,
                notificationId = notificationId ?: 0,
                userEmail = userEmail,
                isApmRoute = isApmRoute,
                apmName = apmName ?: "",
                apmExtra = apmExtra ?: "",
                apmFlag = apmFlag
            )
        }
        // The login destination passes only the theme, connectivity and the onboarding view model.
        composable(
            route = "login_screen_composable",
            arguments = emptyList()
        ) {
            val status by ic.networkConnectivityObserver.observe().collectAsState(
                initial =
                    ConnectivityObserver.Status.Available
            )
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:2 ${System.currentTimeMillis()}2 $isWidget $isShortcut"
                )
            }
            LoginScreenComposable(
                theme = themeState,
                status = status,
                onBoardingViewModel = onBoardingViewModel
            )
        }
        // The onboarding destination shares the caller's onboarding view model with the login
        // screen, so progress made there is visible to it.
        composable(
            route = "onboarding",
            arguments = emptyList(),
        ) {
            val status by ic.networkConnectivityObserver.observe().collectAsState(
                initial =
                    ConnectivityObserver.Status.Available
            )
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:3 ${System.currentTimeMillis()}3 $isWidget $isShortcut"
                )
            }
            OnBoardingScreen(onBoardingViewModel = onBoardingViewModel)
        }
        // The argument types are declared, so apmFlag is parsed from the "true" or "false" segment
        // that the APM start route writes.
        composable(
            route = "apm_composable/{id}/{apmName}/{apmFlag}/{apmExtra}/{monitorRoute}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType },
                navArgument("apmName") { type = NavType.StringType },
                navArgument("apmFlag") { type = NavType.BoolType },
                navArgument("apmExtra") { type = NavType.StringType },
                navArgument("monitorRoute") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                // Missing string arguments become "", and a missing apmFlag reads as false through
                // Bundle.getBoolean.
                val id = it.getString("id") ?: ""
                val apmName = it.getString("apmName") ?: ""
                val apmFlag = it.getBoolean("apmFlag")
                val apmExtra = it.getString("apmExtra") ?: ""
                val monitorRoute: String = it.getString("monitorRoute") ?: ""
                // The last path segment is handed to the screen as apmRoute.
                ApmsMainScreen(
                    modifier = Modifier,
                    apmName = apmName,
                    apmId = id,
                    isApm = apmFlag,
                    apmRoute = monitorRoute,
                    apmViewModel = apmViewModel,
                    mspDashboardViewModel = mspDashboardViewModel,
                    navigationViewModel = navigationViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    settingsViewModel = themeSettings,
                    navigationController = mainNavController,
                    apmExtra = apmExtra
                )
            }
        }
        // The apmComposable extension adds further APM destinations to this graph. It receives the
        // route chosen above as monitorRoute, so those screens know how the app was started.
        apmComposable(
            ic = ic,
            navigationViewModel = navigationViewModel,
            apmRoute = apmRoute,
            navController = mainNavController,
            status = networkStatus,
            apmExtra = apmExtra,
            monitorRoute = graphRoute
        )
        // The shortcut and notification start routes built above target this pattern with the
        // monitor id and backNavigate false.
        composable(
            route = "monitorDetailsMainComposable/{" + "id}/{" + "backNavigate}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType },
                navArgument("backNavigate") { type = NavType.BoolType }
            ),
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                // A missing id becomes "" before reaching the screen.
                val id = it.getString("id") ?: ""
                // backNavigate is typed Boolean, so "false" from the start route reads as false,
                // and a missing value also reads as false.
                val backNavigate = it.getBoolean("backNavigate")
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:4 ${System.currentTimeMillis()}4 $isWidget $isShortcut"
                    )
                }
                // The details screen also receives the launch flags, so it can tell which entry
                // point opened it.
                MonitorDetailsMainScreen(
                    theme = themeState,
                    settingsViewModel = themeSettings,
                    navController = mainNavController,
                    monitorId = id,
                    backNavigate = backNavigate,
                    isMonitorDetailsRoute = isMonitorDetails,
                    isFromHomeRoute = isFromHome,
                    isFromReportRoute = isFromReport,
                    isFromAlarmRoute = isFromAlarm,
                    isFromDashboard = isFromDashboard,
                    isShowAll = showAll,
                    isFromShortcut = isShortcut,
                    destination = destination,
                    shortcutAction = shortcutAction,
                    alarmViewModel = alarmDetailViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    alarmId = alarmId ?: "",
                    reportId = reportId ?: ""
                )
            }
        }
        // The monitorDetailsComposable extension registers more monitor destinations with the
        // shared models and controller.
        monitorDetailsComposable(
            ic = ic,
            navigationViewModel = navigationViewModel,
            onBoardingViewModel = onBoardingViewModel,
            navController = mainNavController
        )
        composable(
            route = "alarms_composable/{isMuteFlag}",
            arguments = listOf(
                navArgument("isMuteFlag") { type = NavType.BoolType }
            )
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                // isMuteFlag is typed Boolean; a missing value reads as false.
                val isMuteFlag = it.getBoolean("isMuteFlag")
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:5 ${System.currentTimeMillis()}5  $isWidget $isShortcut $isMuteFlag"
                    )
                    // This destination only ever raises isFromMuteAlarm; a false argument leaves
                    // whatever value the flag had. The write happens in SideEffect, after
                    // composition.
                    if (isMuteFlag) {
                        navigationViewModel.isFromMuteAlarm.value = isMuteFlag
                    }
                }
                // The flag also tells the alarms screen to show muted alarms.
                AlarmsScreen(
                    settingsViewModel = themeSettings,
                    navigationRouter = mainNavController,
                    showMuteAlarms = isMuteFlag,
                    onBoardingViewModel = onBoardingViewModel,
                    navigationViewModel = navigationViewModel
                )
            }
        }
        // viewModel() is scoped to this back stack entry, so each push of the destination gets its
        // own category model.
        composable(
            route = "all_category_composable",
            arguments = listOf()
        ) {
            AllMonitorsCategoryScreen(
                mainNavigationController = mainNavController,
                monitorCategoryViewModel = viewModel()
            )
        }
        // The downtime screen uses the shared navigation view model as its own model.
        composable(route = "downtime_composable", arguments = listOf()) {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:6 ${System.currentTimeMillis()}6 $isWidget $isShortcut"
                )
            }
            DowntimeScreen(
                downtimeViewModel = navigationViewModel,
                onBoardingViewModel = onBoardingViewModel
            )
        }

        // Reminders Route
        composable(route = "reminders_composable", arguments = listOf()) {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:7 ${System.currentTimeMillis()}7 $isWidget $isShortcut"
                )
            }
            // Reminders also use the shared navigation view model as their model.
            RemindersScreen(remindersViewModel = navigationViewModel, onBoardingViewModel = onBoardingViewModel)
        }

        // AddReminder Route
        composable(
            route = "add_reminders_composable/{from_reminders}",
            arguments = listOf(
                navArgument("from_reminders") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                // from_reminders is a required string segment; a missing value becomes "".
                val fromReminders: String = it.getString("from_reminders") ?: ""
                // edit is read from this entry's SavedStateHandle, not from the route, so it is
                // false unless some code stored "edit" there.
                val edit: Boolean = backStackEntry.savedStateHandle["edit"] ?: false
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:8 ${System.currentTimeMillis()}8 $isWidget $isShortcut"
                    )
                }
                // The same navigation view model is passed as both the screen and the reminders
                // model.
                AddReminderScreen(
                    viewModel = navigationViewModel,
                    remindersViewModel = navigationViewModel,
                    fromReminders = fromReminders,
                    edit = edit,
                    onBoardingViewModel = onBoardingViewModel
                )
            }
        }

        // EditReminder Route
        composable(
            route = "edit_reminders_composable/{from_reminders}/{id}/{edit}",
            arguments = listOf(
                navArgument("from_reminders") { type = NavType.StringType },
                navArgument("id") { type = NavType.IntType },
                navArgument("edit") { type = NavType.BoolType }
            )
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                val fromReminders: String = it.getString("from_reminders") ?: ""
                // id is typed Int; a missing value reads as 0 through Bundle.getInt.
                val id: Int = it.getInt("id")
                // The default false is used only when the Bundle has no edit key.
                val edit: Boolean = it.getBoolean("edit", false)
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:9 ${System.currentTimeMillis()}9 $isWidget $isShortcut"
                    )
                }
                // Editing reuses the add screen with the id and edit flag filled in.
                AddReminderScreen(
                    viewModel = navigationViewModel,
                    remindersViewModel = navigationViewModel,
                    fromReminders = fromReminders,
                    id = id,
                    edit = edit,
                    onBoardingViewModel = onBoardingViewModel
                )
            }
        }

        // The alarmDetailsComposable extension registers the alarm details destinations with the
        // launch flags and shared models.
        alarmDetailsComposable(
            isShortcut = isShortcut,
            isWidget = isWidget,
            alarmDetailViewModel = alarmDetailViewModel,
            onBoardingViewModel = onBoardingViewModel,
            navigationViewModel = navigationViewModel
        )

        // AlarmNote Route
        composable(
            route = "add_alarm_note_composable/{alarmId}",
            arguments = listOf(navArgument("alarmId") { type = NavType.StringType })
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                // A missing alarm id becomes "".
                val alarmId: String = it.getString("alarmId") ?: ""
                // The monitor name comes from this entry's SavedStateHandle, not the route; it is
                // "" when nothing was stored.
                val monitorNameAlarmNote = backStackEntry.savedStateHandle.get<String>("monitorNameAlarmNote") ?: ""
                // The notes sheet gets no controller (null), so it cannot navigate through this
                // graph.
                AlarmNotesSheetScreen(
                    viewModel = navigationViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    navHostController = null,
                    alarmId = alarmId,
                    monitorNameAlarmNote = monitorNameAlarmNote
                )
            }
        }
        composable(route = "profile_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:10 ${System.currentTimeMillis()}0 $isWidget $isShortcut"
                )
            }
            // The profile screen collects connectivity with Available as its first value.
            val status by ic.networkConnectivityObserver.observe().collectAsState(
                initial =
                    ConnectivityObserver.Status.Available
            )
            ProfileScreen(
                settingsViewModel = settingsViewModel,
                onBoardingViewModel = onBoardingViewModel,
                status = status
            )
        }
        // The user id, token and device id travel as three string path segments, so callers must
        // write them into the route text.
        composable(route = "operations_composable/{userId}/{authToken}/{deviceId}", arguments = listOf(
            navArgument("userId") { type = NavType.StringType },
            navArgument("authToken") { type = NavType.StringType },
            navArgument("deviceId") { type = NavType.StringType }
        )) { backStackEntry ->
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:11 ${System.currentTimeMillis()}1 $isWidget $isShortcut"
                )
            }
            backStackEntry.arguments?.let {
                // Each missing segment becomes "" before OperationsScreen is called.
                val userId = it.getString("userId") ?: ""
                val authToken = it.getString("authToken") ?: ""
                val deviceId = it.getString("deviceId") ?: ""
                backStackEntry.arguments?.let {
                    OperationsScreen(userId, authToken, deviceId)
                }
            }
        }
        composable(route = "settings_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:12 ${System.currentTimeMillis()}2 $isWidget $isShortcut"
                )
            }
            // Settings receive the caller's settings view model.
            SettingScreen(
                settingsViewModel = settingsViewModel,
                onBoardingViewModel = onBoardingViewModel
            )
        }

        // settings2 Route
        composable(route = "settings2_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:13 ${System.currentTimeMillis()}3 $isWidget $isShortcut"
                )
            }
            SideEffect {
                FileLogger.ds(TAG, "NavGraph:13 ${System.currentTimeMillis()}3 $isWidget $isShortcut")
            }
        }

        // Server Settings Route
        composable(route = "server_settings_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:14 ${System.currentTimeMillis()}4 $isWidget $isShortcut"
                )
            }
            // Server settings receive the caller's settings view model only.
            ServerSettings(settingsViewModel = settingsViewModel)
        }

        // ReportRootComposable
        composable(route = "reports_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:16 ${System.currentTimeMillis()}6 $isWidget $isShortcut"
                )
            }
            // The reports screen uses the shared navigation view model as its model.
            ReportsRootScreen(reportViewModel = navigationViewModel)
        }

        // AllMonitorsScreenComposable
        composable(route = "all_monitors") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:17 ${System.currentTimeMillis()}7 $isWidget $isShortcut"
                )
            }
            val status by ic.networkConnectivityObserver.observe().collectAsState(
                initial =
                    ConnectivityObserver.Status.Available
            )
            // The all monitors screen gets an entry-scoped model from viewModel() plus the shared
            // settings, navigation and onboarding models.
            AllMonitorsScreenComposable(
                status = status,
                allMonitorsViewModel = viewModel(),
                settingsViewModel = settingsViewModel,
                navController = mainNavController,
                overviewViewModel = navigationViewModel,
                onBoardingViewModel = onBoardingViewModel
            )
        }
        composable(
            route = "custom_active_monitor_selector/{category}/{refresh_call}/{restore_click}",
            arguments = listOf(
                navArgument("category") { type = NavType.StringType },
                navArgument("refresh_call") { type = NavType.BoolType },
                navArgument("restore_click") { type = NavType.BoolType }
            )
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                // The selector is always opened with search mode off here.
                ActiveMonitorSelectorScreen(
                    isMonitorSearch = false,
                    navController = mainNavController,
                    onBoardingViewModel = onBoardingViewModel,
                    customDashboardViewModel = customDashboardViewModel
                )
            }
        }
        composable(
            route = "all_monitor_category_composable/{isListOverview}",
            arguments = listOf(navArgument("isListOverview") { type = NavType.BoolType })
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                // isListOverview is typed Boolean; a missing value reads as false.
                val isListOverview = it.getBoolean("isListOverview")
                // The category screen receives an entry-scoped model from viewModel().
                AllMonitorsCategoryScreen(
                    onBoardingViewModel = onBoardingViewModel,
                    overviewViewModel = navigationViewModel,
                    mainNavigationController = mainNavController,
                    monitorCategoryViewModel = viewModel(),
                    isFromListOverview = isListOverview
                )
            }
        }
        composable(route = "device_list_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:18 ${System.currentTimeMillis()}8 $isWidget $isShortcut"
                )
            }
            DevicesScreenComposable(
                overviewViewModel = navigationViewModel,
                onBoardingViewModel = onBoardingViewModel,
                settingsViewModel = settingsViewModel
            )
        }
        composable(
            route = "dashboard_composable/{changeIcon}",
            arguments = listOf(navArgument("changeIcon") { type = NavType.BoolType })
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                // changeIcon is typed Boolean; a missing value reads as false.
                val changeIcon = it.getBoolean("changeIcon")
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:19 ${System.currentTimeMillis()}9 $isWidget $isShortcut"
                    )
                }
                // The dashboards screen gets all three dashboard models, so state it changes there
                // is seen by the MSP selector too.
                DashboardsScreenComposable(
                    navController = mainNavController,
                    mspDashboardViewModel = mspDashboardViewModel,
                    customDashboardViewModel = customDashboardViewModel,
                    apmViewModel = apmViewModel,
                    overviewNavigationViewModel = navigationViewModel,
                    settingsViewModel = settingsViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    changeIcon = changeIcon
                )
            }
        }
        composable (
            route  = "msp_dashboard_composable",
            arguments = emptyList()
        ){
            SideEffect {
                FileLogger.ds(TAG, "NavGraph: ${System.currentTimeMillis()}A $isWidget $isShortcut")
            }
            val status by ic.networkConnectivityObserver.observe().collectAsState(initial = ConnectivityObserver.Status.Available)
            // The MSP selector uses the same dashboard and APM models as the dashboards screen.
            MSPSelectorScreen(
                navController = mainNavController,
                status = status,
                mspDashboardViewModel = mspDashboardViewModel,
                customDashboardViewModel = customDashboardViewModel,
                apmViewModel = apmViewModel,
                settingsViewModel = settingsViewModel
            )
        }
        composable(route = "browse_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:20 ${System.currentTimeMillis()}0 $isWidget $isShortcut"
                )
            }
            // The browse screen takes only the shared navigation view model.
            BrowseContent(overviewViewModel = navigationViewModel)
        }
        composable(route = "home_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:21 ${System.currentTimeMillis()}1 $isWidget $isShortcut"
                )
            }
            // Home content receives the user settings (themeSettings), not the SettingsViewModel.
            HomeContent(
                navController = mainNavController,
                settingsViewModel = themeSettings,
                onBoardingViewModel = onBoardingViewModel,
                overviewViewModel = navigationViewModel
            )
        }

        composable(route = "monitor_sort_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:22 ${System.currentTimeMillis()}2 $isWidget $isShortcut"
                )
            }
        }
        composable(route = "server_setup_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:23 ${System.currentTimeMillis()}3 $isWidget $isShortcut"
                )
            }
            // The server setup screen takes no parameters.
            ServerSetupScreen()
        }

        // Add Monitor Route
        composable(route = "add_monitors_composable/{monitor_type}/{categoryFlag}", arguments = listOf(
            navArgument("monitor_type") { type = NavType.StringType },
            navArgument("categoryFlag") { type = NavType.StringType }
        )) { backStackEntry ->
            backStackEntry.arguments?.let {
                // Both segments are plain strings; a missing value becomes "".
                val monitorType = it.getString("monitor_type") ?: ""
                val categoryFlag = it.getString("categoryFlag") ?: ""
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:24 ${System.currentTimeMillis()}4 $isWidget $isShortcut"
                    )
                }
                // Creation mode: isEdit false with the monitor type and category flag.
                MonitorCreationScreenComposable(
                    isEdit = false,
                    monitorType = monitorType,
                    categoryFlag = categoryFlag
                )
            }
        }
        // Edit Monitor Route
        composable(route = "edit_monitors_composable/{monitor_id}", arguments = listOf(
            navArgument("monitor_id") { type = NavType.StringType }
        )) { backStackEntry ->
            backStackEntry.arguments?.let {
                // The monitor id segment becomes "" when missing.
                val monitorId = it.getString("monitor_id") ?: ""
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:25 ${System.currentTimeMillis()}5 $isWidget $isShortcut"
                    )
                }
                // Edit mode reuses the creation screen with isEdit true and the monitor id.
                MonitorCreationScreenComposable(
                    isEdit = true,
                    monitorId = monitorId
                )
            }
        }

        // NotificationProfiles
        composable(route = "notification_profile_screen/{displayType}/{threshold}/{servers}/{isEdit}", arguments = listOf(
            navArgument("displayType") { type = NavType.StringType },
            navArgument("threshold") { type = NavType.StringType },
            navArgument("servers") { type = NavType.StringType },
            navArgument("isEdit") { type = NavType.BoolType }
        )) { backStackEntry ->
            backStackEntry.arguments?.let {
                // Missing string segments become "".
                val displayType = it.getString("displayType") ?: ""
                val threshold = it.getString("threshold") ?: ""
                val servers = it.getString("servers") ?: ""
                // isEdit is typed Boolean; a missing value reads as false.
                val isEditNotification = it.getBoolean("isEdit")
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:26 ${System.currentTimeMillis()}6 $isWidget $isShortcut"
                    )
                }
                NotificationProfileScreen(
                    displayType = displayType,
                    thresholdOfMonitor = threshold,
                    servers = servers,
                    isEdit = isEditNotification,
                    onBoardingViewModel = onBoardingViewModel
                )
            }
        }
    }
}

/**
 * These locals have no default value: reading one without an enclosing provider throws
 * IllegalStateException with the message given. Being static, a change of the provided value
 * recomposes the whole provided subtree instead of tracking readers, which suits objects that are
 * set once.
 */
val LocalNavigationViewModel = staticCompositionLocalOf<NavigationViewModel> {
    error("LocalNavigationViewModel is not found")
}

/**
 * Holds the FcmHelper that StableCompositionLocals provides.
 */
val LocalFcmHelper = staticCompositionLocalOf<FcmHelper> {
    error("LocalFCMHelper is not found")
}

/**
 * Holds the InstanceClass that StableCompositionLocals remembers.
 */
val LocalInstanceClass = staticCompositionLocalOf<InstanceClass> {
    error("LocalInstanceClass is not found")
}

/**
 * Holds the Hilt SettingsViewModel.
 */
val LocalSettingsViewModel = staticCompositionLocalOf<SettingsViewModel> {
    error("LocalSettingsViewModel is not found")
}

/**
 * Holds an OnBoardingViewModel built with its constructor, not through Hilt.
 */
val LocalOnBoardingViewModel = staticCompositionLocalOf<OnBoardingViewModel> {
    error("LocalOnBoardingViewModel is not found")
}

/**
 * Holds a constructor-built CustomDashboardViewModel.
 */
val LocalCustomDashboardViewModel = staticCompositionLocalOf<CustomDashboardViewModel> {
    error("LocalCustomDashboardViewModel is not found")
}

/**
 * Holds a constructor-built MSPDashboardViewModel.
 */
val LocalMSPDashboardViewModel = staticCompositionLocalOf<MSPDashboardViewModel> {
    error("LocalMSPDashboardViewModel is not found")
}

/**
 * Holds a constructor-built APMViewModel.
 */
val LocalAPMViewModel = staticCompositionLocalOf<APMViewModel> {
    error("LocalAPMViewModel is not found")
}

/**
 * Holds a constructor-built AlarmDetailViewModel.
 */
val LocalAlarmDetailsViewModel = staticCompositionLocalOf<AlarmDetailViewModel> {
    error("LocalAlarmDetailsViewModel is not found")
}

/**
 * Wraps content so that all nine locals declared above are provided. Descendants read them instead
 * of receiving the objects as parameters. Navigation and settings models come from Hilt; the
 * others are created here directly.
 */
@Composable
fun StableCompositionLocals(content: @Composable () -> Unit) {

    val applicationContext = ApplicationClass.instance.applicationContext
    // The InstanceClass is built once and kept for as long as this composable stays in the
    // composition.
    val ic = remember {
        InstanceClass(ApplicationClass.instance.applicationContext)
    }
    // hiltViewModel scopes the model to the current ViewModelStoreOwner, so the same instance
    // returns on recomposition.
    val navigationViewModel = hiltViewModel<NavigationViewModel>()
    val fcmHelper = remember {
        // FcmHelper is built once from the application context.
        FcmHelper(applicationContext)
    }
    val settingsViewModel = hiltViewModel<SettingsViewModel>()
    // These five models are built with their constructors, not viewModel(), so they live in no
    // ViewModelStore. A new set is made on every composition, and only the first set is kept by
    // remember below.
    val onBoardingViewModel = OnBoardingViewModel()
    val customDashboardViewModel = CustomDashboardViewModel()
    val apmViewModel = APMViewModel()
    val alarmDetailsViewModel = AlarmDetailViewModel()
    val mspDashboardViewModel = MSPDashboardViewModel()

    // remember without keys keeps the value from the first composition, so each provider hands out
    // that first instance as long as this composable stays composed.
    val localNavigationViewModel = remember { navigationViewModel }
    val localFcmHelper = remember { fcmHelper }
    val localInstanceClass = remember { ic }
    val localSettingsViewModel = remember { settingsViewModel }
    val localOnBoardingViewModel = remember { onBoardingViewModel }
    val localCustomDashboardViewModel = remember { customDashboardViewModel }
    val localMspDashboardViewModel = remember { mspDashboardViewModel }
    val localApmViewModel = remember { apmViewModel }
    val localAlarmDetailsViewModel = remember { alarmDetailsViewModel }

    // All nine locals are provided in one provider, so content sees a full set.
    CompositionLocalProvider(
        LocalNavigationViewModel provides localNavigationViewModel,
        LocalFcmHelper provides localFcmHelper,
        LocalInstanceClass provides localInstanceClass,
        LocalSettingsViewModel provides localSettingsViewModel,
        LocalOnBoardingViewModel provides localOnBoardingViewModel,
        LocalCustomDashboardViewModel provides localCustomDashboardViewModel,
        LocalMSPDashboardViewModel provides localMspDashboardViewModel,
        LocalAPMViewModel provides localApmViewModel,
        LocalAlarmDetailsViewModel provides localAlarmDetailsViewModel,
    ) {
        // content runs inside the provider, so anything it composes can read the locals above.
        content()
    }
}

/**
 * Graph whose start route comes from multi-auth login, org selection, onboarding, an intent flag
 * and SnowFlake state. Most destinations use the shared slide helpers with NAV_ANIMATION_DURATION,
 * and two background modifiers are built once and reused by many screens. The Hilt view models
 * passed in are shared by every destination, and alarm details can fall back to the
 * defaultAlarmDetail* values.
 */
@Composable
fun NavGraph(
    navController: NavHostController,
    networkStatus: ConnectivityObserver.Status,
    navigationModel: NavigationViewModel = hiltViewModel(),
    defaultAlarmDetailMonitorId: String? = null,
    defaultAlarmDetailOutageId: String? = null,
    defaultAlarmDetailTestName: String? = null,
    alarmDetailModel: AlarmDetailViewModel = hiltViewModel(),
    orgModel: OrgParamsViewModel = hiltViewModel(),
    settingsModel: SettingsViewModel = hiltViewModel(),
    homeStartDestination: String = "intent",
    enableIntentScreen: Boolean = false,
    onBoardingModel: OnBoardingViewModel = hiltViewModel(),
    mspDashboardModel: MSPDashboardViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The multi-auth flag is read on every composition, and the remembered values below are keyed
    // on it.
    val isMultiAuthLogin = ZCQAApp.isMultiAUTHLogin()

    // A multi-auth login always counts as logged in. Otherwise the user counts as logged in only
    // when the navigation model is not flagged as coming from startup; isFromStartup true with
    // multi-auth false gives false.
    val isUserLoggedIn = remember(isMultiAuthLogin, navigationModel) {
        isMultiAuthLogin || !navigationModel.isFromStartup
    }
    // A null or empty portal list means no org selection is needed.
    val isOrgSelectionRequired = remember(isMultiAuthLogin, orgModel) {
        isMultiAuthLogin && orgModel.filteredPortalList?.isNotEmpty() == true
    }

    // Recomputed only when one of these keys changes. The org model's selected portal and zuid are
    // read inside but are not keys.
    val startDestination = remember(
        isUserLoggedIn,
        isMultiAuthLogin,
        isOrgSelectionRequired,
        enableIntentScreen,
        onBoardingModel
    ) {
        // An org counts as not selected only under multi-auth with both the portal id and the zuid
        // unset.
        val orgNotSelected = isMultiAuthLogin &&
                orgModel.selectedPortalId == null &&
                orgModel.selectedZuid == null

        // Checks run in order and the first match wins. Example: multi-auth on, a non-empty portal
        // list and no selected portal or zuid give the org destination, even when onboarding is
        // pending.
        when {
            // Not logged in always goes to splash first.
            !isUserLoggedIn -> Constants.SPLASH_DESTINATION
            isOrgSelectionRequired && orgNotSelected -> Constants.ORG_DESTINATION
            // Onboarding is skipped for multi-auth logins.
            onBoardingModel.shouldShowOnBoarding && !isMultiAuthLogin -> Constants.ONBOARDING_DESTINATION
            // The intent screen comes before the home screens when the caller enables it.
            enableIntentScreen -> Constants.INTENT_DESTINATION
            else -> {
                // An active SnowFlake session starts on the MSP dashboard; otherwise home.
                if (SnowFlakeController.isSnowFlakeActive()) Constants.MSP_DASH_DESTINATION
                else Constants.HOME_DESTINATION
            }
        }
    }

    // Used by the MSP dashboard and organizations destinations. The background colour is picked
    // when the modifier is built, keyed on the model and context: transparent on tablets or while
    // the search view is present, the theme background otherwise.
    val commonModifier1 = remember(navigationModel, context) {
        Modifier
            .semantics { testTagsAsResourceId = true }
            .statusBarsPadding()
            .background(
                if (ZCQAApp.isTabletDevice(context)) {
                    // Tablet devices always get a transparent background here.
                    Color.Transparent
                } else if (navigationModel.isSearchViewPresent) {
                    // The search view check is read only when the modifier is rebuilt, not on
                    // every frame.
                    Color.Transparent
                } else {
                    // The theme colour state is read once, when the modifier is built.
                    ThemeColorStates.BackgroundColor.value
                }
            )
    }

    // Fills the screen and pads for the navigation bar. Tablets are transparent, others use the
    // theme background. It is keyed on the context only.
    val commonModifier2 = remember(context) {
        Modifier
            .semantics { testTagsAsResourceId = true }
            .fillMaxSize()
            .background(
                if (ZCQAApp.isTabletDevice(context)) {
                    Color.Transparent
                } else {
                    ThemeColorStates.BackgroundColor.value
                }
            )
            .navigationBarsPadding()
    }


    // Host-wide transitions apply wherever a destination gives none. Exit and pop exit move
    // content out by its full width toward the start side. Pop enter brings content in from the
    // end side. Example: for a width of 1080 in left-to-right layout, exit ends at -1080 and pop
    // enter starts at +1080, with the signs swapped for right-to-left.
    AnimatedNavHost(
        navController = navController,
        route = Constants.ROOT_DESTINATION,
        startDestination = startDestination,
        modifier = commonModifier2,
        exitTransition = {
            slideOutHorizontally(tween(NAV_ANIMATION_DURATION)) { layoutDirection ->
                if (layoutDirection == LayoutDirection.Rtl) it else -it
            }
        },
        popEnterTransition = {
            slideInHorizontally(tween(NAV_ANIMATION_DURATION)) { layoutDirection ->
                if (layoutDirection == LayoutDirection.Rtl) -it else it
            }
        },
        popExitTransition = {
            slideOutHorizontally(tween(NAV_ANIMATION_DURATION)) { layoutDirection ->
                if (layoutDirection == LayoutDirection.Rtl) it else -it
            }
        },
    ) {

        composable(
            route = "onBoardingScreen"
        ) {
            // The onboarding screen receives the graph's controller and onboarding model.
            OnBoardingScreen(
                navHostController = navController,
                onBoardingModel = onBoardingModel
            )
        }

        composable(
            route = "signInScreen/{email}",
            arguments = listOf(
                navArgument("email") {
                    // The email segment is declared nullable with a null default.
                    type = NullableStringType
                    nullable = true
                    defaultValue = null

                },
            )
        ) {
            // The sign-in screen gets the email, or null when none was supplied.
            SignInActivity(
                email = it.arguments?.getString("email")
            )
        }

        composable(
            "instanceListScreen?sourceScreen={sourceScreenName}",
            arguments = listOf(
                navArgument("sourceScreenName") {
                    type = NullableStringType
                    nullable = true
                    defaultValue = null
                },
            )
        ) {
            // The source screen name is optional and null by default.
            val sourceScreenName = it.arguments?.getString("sourceScreenName")
            // The instance selector is called by its fully qualified name from the switch_instance
            // package.
            webmon.feature.switch_instance.GenericSelectInstanceScreen(
                sourceScreen = sourceScreenName,
                onNavToOnBoarding = {
                    if (navController.currentDestination?.route != "onBoardingScreen") {
                        // The current route is checked so that a second onboarding entry is not
                        // pushed when onboarding is already showing.
                        navController.navigate("onBoardingScreen")
                    }
                }
            )
        }

        composable(
            route = "orgListScreen?sourceScreen={sourceScreenName}",
            arguments = listOf(navArgument("sourceScreenName") {
                type = NullableStringType
                nullable = true
                defaultValue = null
            })
        ) {
            // The org switcher's onboarding callback navigates without checking the current route.
            webmon.feature.switch_org.SwitchOrgScreen(
                sourceScreen = it.arguments?.getString("sourceScreenName"),
                onNavToOnBoarding = {
                    navController.navigate("onBoardingScreen")
                }
            )
        }


        composable(
            "intentLandingScreen",
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(
                        NAV_ANIMATION_DURATION
                    )
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(
                        NAV_ANIMATION_DURATION
                    )
                )
            }
        ) {
            // The intent landing screen slides toward the left on both enter and exit.
            IntentActivity()
        }

        composable(
            "parsedIntent/{data}", arguments = listOf(navArgument("data") { type = NullableStringType })
        )
        {
            // The data segment is read as a string and may be null.
            ParsedIntentActivity(it.arguments?.getString("data"))
        }

        // MSP dashboard transitions come from mainEnter and mainExit with the shared duration.
        composable(
            route = "mspDashboard",
            enterTransition = { mainEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { mainExit(NAV_ANIMATION_DURATION, this) },
            content = { mspDashboard(mspDashboardModel, navigationModel, commonModifier1, navController, context) }

        )
        composable(
            route = "organizations/{isOnBoarding}",
            arguments = listOf(
                navArgument("isOnBoarding") {
                    // isOnBoarding has no declared type, so Navigation infers it from the string
                    // default "false".
                    nullable = true
                    defaultValue = "false"
                }
            ),
            enterTransition = {
                // Coming back from the MSP dashboard slides in from the other side
                if (initialState.destination.route == "mspDashboard") {
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(NAV_ANIMATION_DURATION)
                    )
                } else {
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        animationSpec = tween(NAV_ANIMATION_DURATION)
                    )
                }
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(NAV_ANIMATION_DURATION)
                )
            },
            content = { organizations(navController, navigationModel, commonModifier1, context, networkStatus, onBoardingModel, settingsModel, mspDashboardModel, it) }
        )
        // Enter slides toward the left when coming from "mspDashboard" and toward the right
        // otherwise; exit always slides toward the left. All three declared arguments are nullable
        // strings with null defaults.
        composable(
            route = "home/{filtersData}/{countData}",
            arguments = listOf(navArgument("isFromDashboard") {
                // isFromDashboard is not in the path pattern, so it keeps its null default unless
                // something else supplies it.
                type = NullableStringType
                nullable = true
                defaultValue = null
            }, navArgument("filtersData") {
                type = NullableStringType
                nullable = true
                defaultValue = null
            }, navArgument("countData") {
                type = NullableStringType
                nullable = true
                defaultValue = null
            }),
            enterTransition = {
                if (initialState.destination.route == "mspDashboard") {
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(NAV_ANIMATION_DURATION)
                    )
                } else {
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        animationSpec = tween(NAV_ANIMATION_DURATION)
                    )
                }
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(NAV_ANIMATION_DURATION)
                )
            },
            content = {
                if (homeStartDestination.isNotEmpty() &&
                    homeStartDestination != "intent" &&
                    homeStartDestination != "home/monitors" &&
                    homeStartDestination != "home/outages" &&
                    homeStartDestination != "home/monitor-groups" &&
                    homeStartDestination != "home/anomaly-summary" &&
                    homeStartDestination != "alarms" &&
                    homeStartDestination != "problems" &&
                    homeStartDestination != "reports/sla"
                ) {
                    // Start destination lies outside the home tabs: forward to it
                    LaunchedEffect(navigationModel) {
                        // Keyed on the navigation model, so the forward runs once per model while
                        // home stays composed. Example: "settings" is pushed on top of home, while
                        // "alarms" stays on home.
                        navController.navigate(homeStartDestination)
                    }
                } else {
                    // The elvis mixes a string with a boolean. A missing argument gives false,
                    // which is not equal to "true", so the flag passed below is false.
                    val isFromDashboard = it.arguments?.getString("isFromDashboard") ?: false
                    // The start destination is written into the shared filter state on each
                    // composition of home.
                    navigationModel.destinationTypeFilterState.value = homeStartDestination
                    // The title is "All Monitors" when the stored monitorCount flag is true, and
                    // homeTitle otherwise.
                    MainScreenComposable(
                        if (instanceClass.zPreferenceUtils.monitorCount) "All Monitors" else homeTitle,
                        isTablet,
                        isLandscape,
                        isDarkTheme,
                        showSearchBar,
                        isFromDashboard == "true",
                        showBottomBar,
                        showTopBar,
                        navigationModel,
                        navController,
                        networkStatus,
                        onBoardingModel,
                        settingsModel,
                        mspDashboardModel,
                        isMspUser
                    )
                }
            }
        )
        composable(
            route = "home/{navigatedFrom}/selectClassificationScreen",
            arguments = listOf(
                navArgument("navigatedFrom") {
                    // navigatedFrom is an optional string, null by default.
                    type = NullableStringType
                    nullable = true
                    defaultValue = null
                },
            ),
            enterTransition = {
                detailEnter(
                    NAV_ANIMATION_DURATION, this
                )
            },
            exitTransition = {
                detailExit(
                    NAV_ANIMATION_DURATION, this
                )
            },
            content = {
                alarmSelectClassificationScreen(navigationModel, commonModifier2, navController,
                    it, context
                )
            }
        )
        composable(
            "alarms/multiSelectMonitorsScreen/{selectedMonitorsIds}/{selectedMonitorsName}/{navigatedFrom}",
            arguments = listOf(
                navArgument("selectedMonitorsIds") {
                    // All three multi-select arguments are nullable strings with null defaults.
                    type = NullableStringType
                    nullable = true
                    defaultValue = null
                },
                navArgument("selectedMonitorsName") {
                    type = NullableStringType
                    nullable = true
                    defaultValue = null
                },
                navArgument("navigatedFrom") {
                    type = NullableStringType
                    nullable = true
                    defaultValue = null
                }
            ),
            enterTransition = {
                detailEnter(
                    NAV_ANIMATION_DURATION, this
                )
            },
            exitTransition = {
                detailExit(
                    NAV_ANIMATION_DURATION, this
                )
            },
            content = { multiSelectMonitorsList(navigationModel, navController, commonModifier2, it, context) })

        // The monitor list pager route uses the shared detail transitions.
        composable(
            PAGER_MONITORS_LIST_DISLAY_PATH,
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { MonitorListPagerActivity(navigationModel) }
        )

        composable(
            "OutageModeMaintenanceScreen/{outageMode}/{monitorId}/{durationSelected}/{maintainenanceFromTimStamp}/{maintainenanceToTimStamp}/{durationSelectionEnabled}/{customDurationEnabled}",

            arguments = listOf(
                navArgument("outageMode") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("monitorId") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("durationSelected") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("maintainenanceFromTimStamp") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("maintainenanceToTimStamp") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("durationSelectionEnabled") { type = BoolType; nullable = true; defaultValue = null },
                navArgument("customDurationEnabled") { type = BoolType; nullable = true; defaultValue = null },
            ),
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { outageModeMaintenance(navController, settingsModel, it, commonModifier2) })

        composable(
            "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}",
            arguments = listOf(
                navArgument("monitorId") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("isFromDeepLink") { type = BoolType; nullable = true; defaultValue = null }
            ),
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { monitorDetails(navigationModel, commonModifier2, context, orgModel, it, navController, settingsModel, networkStatus) }
        )

        composable(
            "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}",
            arguments = listOf(
                navArgument("action") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("monitorId") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("outageId") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("dashboardId") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("name") { type = NullableStringType; nullable = true; defaultValue = null },
                navArgument("isFromDeepLink") { type = BoolType; nullable = true; defaultValue = null }
            ),
            enterTransition = {
                detailEnter(NAV_ANIMATION_DURATION, this)
            },
            exitTransition = {
                detailExit(NAV_ANIMATION_DURATION, this)
            },
            content = { webViewDetail(navigationModel, commonModifier2, orgModel, it, context, navController, networkStatus) }
        )
        composable(
            route = "selectPollingIntervalScreen",
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { selectPollingIntervalScreen(navigationModel, navController, commonModifier2, networkStatus) }
        )
        composable(
            route = "selectRetryCountScreen",
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { SelectRetryCountScreen(navController = navController, navigationModel = navigationModel) }
        )
        composable(
            route = "dependentMonitorsScreen",
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { DependentMonitorsScreen(navController, navigationModel, orgModel, commonModifier2) }
        )
        // Enter slides toward the left unless the previous route is monitor details or the web
        // view. Exit mirrors it: toward the right unless heading to one of those two routes.
        composable(
            route = "alarms_detail/{monitor_id}/{outage_id}",
            arguments = listOf(navArgument("monitor_id") { type = NullableStringType; nullable = true; defaultValue = null }, navArgument("outage_id") { type = NullableStringType; nullable = true; defaultValue = null }),
            enterTransition = {
                // Returning from monitor details or the web view slides in from the other side
                val route = initialState.destination.route
                if (route != "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}" &&
                    route != "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}"
                ) {
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(NAV_ANIMATION_DURATION)
                    )
                } else {
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        animationSpec = tween(NAV_ANIMATION_DURATION)
                    )
                }
            },
            exitTransition = {
                val route = targetState.destination.route
                if (route != "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}" &&
                    route != "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}"
                ) {
                    slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        animationSpec = tween(NAV_ANIMATION_DURATION)
                    )
                } else {
                    slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(NAV_ANIMATION_DURATION)
                    )
                }
            },
            content = {
                val monitorId = it.arguments?.getString("monitor_id") ?: defaultAlarmDetailMonitorId ?: ""
                val outageId = it.arguments?.getString("outage_id") ?: defaultAlarmDetailOutageId ?: ""
                AlarmDetailsMainComposable(
                    false,
                    networkStatus,
                    navController,
                    monitorId,
                    outageId,
                    "",
                    defaultAlarmDetailTestName ?: "",
                    alarmDetailModel,
                    navigationModel.alarmsFilterState.value != "Alarm Filter Last24Hours",
                    "",
                    navigationModel,
                    navigationModel.alarmsFilterState.value != "Alarm Filter Last24Hours"
                )
            }
        )
        // Only problemId, startTime and priority are read; missing values become "".
        composable(
            route = "problems_detail_composable/{problemId}/{startTime}/{priority}/{isGuestMode}/{dashboardName}",
            arguments =
                listOf(
                    navArgument("problemId") { type = NullableStringType; nullable = true; defaultValue = null },
                    navArgument("startTime") { type = NullableStringType; nullable = true; defaultValue = null },
                    navArgument("priority") { type = NullableStringType; nullable = true; defaultValue = null },
                    navArgument("isGuestMode") { type = NullableStringType; nullable = true; defaultValue = null },
                    navArgument("dashboardName") { type = NullableStringType; nullable = true; defaultValue = null }
                ),
            content = {
                val problemId = it.arguments?.getString("problemId") ?: ""
                val startTime = it.arguments?.getString("startTime") ?: ""
                val priority = it.arguments?.getString("priority") ?: ""
                ProblemDetailsComposable(problemId, startTime, priority, "", navController, navigationModel, networkStatus)
            }
        )
        composable(
            route = "problems_event_composable/{problemId}/{startTime}/{eventId}/{eventName}",
            arguments = listOf(navArgument("problemId") { type = NullableStringType; nullable = true; defaultValue = null }, navArgument("startTime") { type = NullableStringType; nullable = true; defaultValue = null }, navArgument("eventId") { type = NullableStringType; nullable = true; defaultValue = null }, navArgument("eventName") { type = NullableStringType; nullable = true; defaultValue = null }),
            content = {
                val problemId = it.arguments?.getString("problemId") ?: ""
                val startTime = it.arguments?.getString("startTime") ?: ""
                val eventId = it.arguments?.getString("eventId") ?: ""
                // The event name travels URL-encoded in the route
                val eventName = Uri.decode(it.arguments?.getString("eventName") ?: "")
                ProblemEventDetailScreen(problemId, startTime, eventId, eventName, navController)
            }
        )
        // Support info uses the detail transitions and the full-screen modifier.
        composable(
            route = "problems_support_info_screen",
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { ProblemSupportInfoViewDetailScreen(commonModifier = commonModifier2, navController = navController) }
        )
        composable(
            route = "account_setup_screen",
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { RedirectToSetupScreen(navController) }
        )
        composable(
            "resource_utilization_screen/{screen}",
            arguments = listOf(
                navArgument("screen") {
                    type = NullableStringType
                    nullable = true
                    // The screen name is optional and null by default.
                    defaultValue = null
                }
            ),
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { ResourceUtilScreen(it) }
        )
        // Platform-specific destinations are added last into the same graph, with commonModifier1.
        addPlatformSpecificNavigation(
            navController,
            commonModifier = commonModifier1,
        )
    }
}

/**
 * Decodes the problem id and start time from their URL-encoded form before showing the notes
 * screen. Missing values become "". Example: a stored "a%2Fb" is shown as "a/b".
 */
@Composable
internal fun AnimatedContentScope.problemNotesRouteEntry(
    entry: NavBackStackEntry,
    navHostController: NavHostController
) {
    val problemId = entry.arguments?.getString("problemId") ?: ""
    // Uri.decode turns percent escapes back into characters, so ids that contain slashes survive
    // the route.
    val decodedProblemId = Uri.decode(problemId)
    val startTimeRaw = entry.arguments?.getString("startTime") ?: ""
    val startTime = Uri.decode(startTimeRaw)
    ProblemNotesScreen(decodedProblemId, startTime, navHostController)
}

/**
 * Like the notes entry, but it also reads the note id; a missing note id becomes "new" before
 * decoding.
 */
@Composable
internal fun AnimatedContentScope.problemNoteEditRouteEntry(
    entry: NavBackStackEntry,
    navHostController: NavHostController
) {
    val problemId = entry.arguments?.getString("problemId") ?: ""
    val decodedProblemId = Uri.decode(problemId)
    val startTimeRaw = entry.arguments?.getString("startTime") ?: ""
    val startTime = Uri.decode(startTimeRaw)
    // "new" stands for a missing note id and is passed through decoding unchanged.
    val noteIdRaw = entry.arguments?.getString("noteId") ?: "new"
    val noteId = Uri.decode(noteIdRaw)
    ProblemNoteEditScreen(decodedProblemId, startTime, noteId, navHostController)
}

/**
 * Slides the content toward the left, so it comes in from the right edge, over animationTime
 * milliseconds.
 */
private fun enterFromLeft(animationTime: Int, animationSpec: AnimatedContentTransitionScope<Any>): EnterTransition =
    animationSpec.slideIntoContainer(SlideDirection.Left, animationSpec = tween(animationTime))

/**
 * [exitToRight] represents the exit animation of right transition
 */
private fun exitToRight(animationTime: Int, animationSpec: AnimatedContentTransitionScope<Any>): ExitTransition =
    animationSpec.slideOutOfContainer(SlideDirection.Right, animationSpec = tween(animationTime))

/**
 * Screen for assigning a technician to a problem. problemId and startTime come from the route and
 * are used, undecoded, for the assignment call. On success the problems list is fetched again from
 * the server. Back is handled only when the screen reports "BACK_PRESSED".
 */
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

    // Missing values become "" and are passed on as they are.
    val problemId = targetEntry.arguments?.getString("problemId") ?: ""
    val startTime = targetEntry.arguments?.getString("startTime") ?: ""

    // The problems list model is taken here so the refresh after assignment reaches the list the
    // user came from.
    val problemsListViewModel = rememberProblemsListViewModel()

    // A missing, empty or literal "null" technician id means no technician is preselected
    val alarmData = targetEntry.arguments?.getString("technicianId").let {
        // Example: "null" or "" gives null, "t42" stays "t42".
        if (it == "null" || it.isNullOrEmpty()) null else it
    }

    // Collect technician list and assignment response states
    val alarmOpState = navigationViewModel.technicianResponseState.collectAsState()
    // The assignment response is collected separately from the technician list, so the screen can
    // show each state on its own.
    val alarmAssignState = navigationViewModel.assignTechnicianResponseState.collectAsState()

    // selectedTechnicianUserFlow and selectedTechnician are passed as null, so the screen starts
    // with no user flow and no chosen technician.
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
                // Only the "BACK_PRESSED" key pops; other keys passed to gotoBack are ignored.
                navHostController.popBackStack()
            }
        },
        isFromAvailableTechniciansScreen = false,
        showDialog = { },
        assignTechnician = { code ->
            navigationViewModel.assignProblemTechnician(problemId, startTime, code, "problemsList") {
                // The refresh runs in the completion callback of assignProblemTechnician, tagged
                // "problemsList".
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

/**
 * Enters toward the left when coming from "navigation/{isFromDashboard}" or "mspDashboard", toward
 * the right otherwise.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.mspEnterTransition(
    duration: Int
) = if (initialState.destination.route == "navigation/{isFromDashboard}" || initialState.destination.route == "mspDashboard") {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
} else {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
}

/**
 * Mirrors the enter rule: leaves toward the right when going to either of those routes, toward the
 * left otherwise.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.mspExitTransition(
    duration: Int
) = if (targetState.destination.route == "navigation/{isFromDashboard}" || targetState.destination.route == "mspDashboard") {
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
} else {
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
}

/**
 * Settings destination body. It stores the app lock state into preferences as "AppLocked" during
 * composition, starts the notification effect once per notification model, then shows the settings
 * page.
 */
@Composable
private fun AnimatedContentScope.settingsComposable(
    appObjects: InstanceClass,
    notificationViewModel: NotificationViewModel,
    networkStatus: ConnectivityObserver.Status,
    inAppMaintenance: Boolean,
    navController: NavHostController,
    settingsViewModel: SettingsViewModel,
    settings: UserSettings,
    onBoardingViewModel: OnBoardingViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    navigationViewModel: NavigationViewModel,
    it: NavBackStackEntry
) {
    // "AppLockOn" stores true and "AppLockOff" stores false; any other value leaves the stored
    // flag as it is.
    if (SettingsViewModel.appLockEnable.collectAsState().value == "AppLockOn") {
        appObjects.zPreferenceUtils.writeValueToPreferences(
            "AppLocked",
            true
        )
    } else if (SettingsViewModel.appLockEnable.collectAsState().value == "AppLockOff") {
        appObjects.zPreferenceUtils.writeValueToPreferences(
            "AppLocked",
            false
        )
    }

    // Keyed on the notification model, so the effect restarts only when a different model is
    // passed.
    LaunchedEffect(key1 = notificationViewModel) {
        notificationEffect(networkStatus, notificationViewModel, inAppMaintenance)
    }

    // The page receives the preference utils directly from appObjects.
    SettingsPageComposable(
        navController,
        appObjects.zPreferenceUtils,
        settingsViewModel,
        settings,
        onBoardingViewModel,
        networkStatus,
        mspDashboardViewModel,
        navigationViewModel
    )
}

/**
 * Enters toward the right when coming back from "Trigger Test Alert", toward the left otherwise.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.triggerTestEnterTransition(
    duration: Int
) = if (initialState.destination.route == "Trigger Test Alert") {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
} else {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
}

/**
 * Leaves toward the left when going to "Trigger Test Alert", toward the right otherwise.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.triggerTestExitTransition(
    duration: Int
) = if (targetState.destination.route == "Trigger Test Alert") {
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
} else {
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
}

/**
 * The receiver form of the left slide, for transition lambdas that already run in a back stack
 * entry scope.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterFromLeft(
    duration: Int
) = slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))

/**
 * The receiver form of the right exit.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitToRight(
    duration: Int
) = slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))

/**
 * Shows the trigger alert screen with the remote data source and URL utilities taken from
 * appObjects.
 */
@Composable
private fun AnimatedContentScope.triggerAlertComposable(
    navController: NavHostController,
    navigationViewModel: NavigationViewModel,
    appObjects: InstanceClass,
    networkStatus: ConnectivityObserver.Status,
    it: NavBackStackEntry
) {
    TriggerAlertComposable(
        navController,
        navigationViewModel,
        appObjects.remoteDataSource,
        appObjects.urlUtils,
        networkStatus
    )
}

/**
 * The trigger alert screen always slides in toward the left.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.triggerAlertEnter(
    duration: Int
) = slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))

/**
 * Technician assignment screen for monitors. It syncs technicians once per model, turns "null"
 * route text into null, and forwards the chosen technician and assignment result to
 * navGraphTechnicianResult.
 */
@Composable
fun navGraphTechnicianAssign(model: NavigationViewModel, status: ConnectivityObserver.Status, controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    LaunchedEffect(model) { navGraphTechnicianSync(model) }
    val isFromDashboard = entry.arguments?.getString("isFromDashboard")
    val monitorId = entry.arguments?.getString("monitorId")
    val technicianId = entry.arguments?.getString("technicianId")
    val tagName = entry.arguments?.getString("monitorGroups")
    // Route arguments may carry the literal text "null" for missing values
    val technician = if (technicianId.equals("null")) { null } else { technicianId }
    val tag = if (tagName.equals("null")) { null } else { tagName }
    // The technician list and assignment states are collected, so each response recomposes the
    // screen.
    val responseStatePair = model.getTechnicianResponseState().collectAsState()
    val setUnsetTechnicianPair = model.getAssignTechnicianResponseState().collectAsState()
    AlarmAssignTechnician(status, responseStatePair, setUnsetTechnicianPair, model, monitorId, technician, tag,
        { selectedTechnician, assigned ->
        navGraphTechnicianResult(model, controller, isFromDashboard, selectedTechnician, assigned)
    }, false, { })
}

/**
 * APM screen body. When opened from a dashboard, the explicit parameters replace the route
 * arguments. The type is normalised before the filter sync and the main screen.
 */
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
    // fromDashboard chooses between parameters and route arguments for each of the four values.
    val monitorId = if (fromDashboard) monitorIdArg else entry.arguments?.getString("monitorId")
    val monitorName = if (fromDashboard) monitorNameArg else entry.arguments?.getString("monitorName")
    // apmFrom stays text until it is passed on, where toBoolean turns only a case-insensitive
    // "true" into true; null or anything else gives false.
    val apmFrom = if (fromDashboard) apmFromArg.toString() else entry.arguments?.getString("apmFrom")
    val type = if (fromDashboard) apmTypeArg else entry.arguments?.getString("apmType")
    // A missing isFromDeepLink reads as false.
    val isFromDeepLink = entry.arguments?.getString("isFromDeepLink").toBoolean()
    // Example: "APM-Insight-Application" gives "app" and "APM-Insight-Instance" gives "ins"; the
    // short forms map to themselves and any other type passes through unchanged.
    val apmEnum = when(type) {
        "app", "APM-Insight-Application" -> "app"
        "ins", "APM-Insight-Instance" -> "ins"
        else -> type
    }
    val filterState = model.getApmFilterState().collectAsState()
    // The filter sync runs once per model with the normalised type.
    LaunchedEffect(model) {
        navGraphApmSync(model, apmEnum, filterState)
    }
    ApmMainComposable(controller, monitorId, monitorName, apmFrom.toBoolean(), apmEnum, navModel, model, isFromDeepLink)
}

private fun navGraphBottomBarVisibility(showState: MutableState<BottomBarVisibility>, visibility: BottomBarVisibility) {
    // The new visibility is written into the caller's state, so composables reading it recompose.
    showState.value = visibility
}

private fun navGraphIncidentChat(monitorId: String?, model: NavigationViewModel, message: String?, ic: InstanceClass, webTab: String?, context: Context, itemType: String) {
    // itemType picks the action; unknown types do nothing.
    when (itemType) {
        "incident_chat" -> {
            monitorId?.let {
                // Runs only when a monitor id exists. A null message turns into the text "null"
                // through toString.
                model.onIncidentChatClick(webTab, ic.zGeneralUtils.getMonitorStatusFromList(it), message.toString(), context)
            }
        }
        "positivebutton" -> model.incidentScopeEnhancementEnableClicked()
        "cancelButton" -> model.cancelIncidentChatDialog()
    }
}

/**
 * Enters toward the right when coming back from the web view or monitor details, toward the left
 * otherwise.
 */
private fun navGraphEnterSlide(duration: Int, scope: AnimatedContentTransitionScope<NavBackStackEntry>):
        EnterTransition {
    var direction = AnimatedContentTransitionScope.SlideDirection.Left
    if (scope.initialState.destination.route == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}" ||
        scope.initialState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
        direction = AnimatedContentTransitionScope.SlideDirection.Right
    }
    return scope.slideIntoContainer(direction, animationSpec = tween(duration)
    )
}

/**
 * Leaves toward the left when going to the web view or monitor details, toward the right
 * otherwise.
 */
private fun navGraphExitSlide(duration: Int, scope: AnimatedContentTransitionScope<NavBackStackEntry>):
        ExitTransition {
    var direction = AnimatedContentTransitionScope.SlideDirection.Right
    if (scope.targetState.destination.route == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}" ||
        scope.targetState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
        direction = AnimatedContentTransitionScope.SlideDirection.Left
    }
    return scope.slideOutOfContainer(direction, animationSpec = tween(duration)
    )
}

/**
 * The route's monitorId wins, then the parameter, then "". isFromDeepLink becomes true only for
 * the text "true".
 */
@Composable
private fun navGraphMonitorDetails(monitorId: String?, controller: NavHostController, status: ConnectivityObserver.Status,
                                   model: NavigationViewModel, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    MonitorDetailsMainComposable(entry.arguments?.getString("monitorId") ?: monitorId ?: "", controller, null, status,
        entry.arguments?.getString("isFromDeepLink").toBoolean(), model
    )
}

/**
 * Applies the same direction rule as navGraphEnterSlide.
 */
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

/**
 * Applies the same direction rule as navGraphExitSlide.
 */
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

/**
 * Monitor details body: the id falls back from the route to action and then to "", and the three
 * flags are parsed from text with false as the default.
 */
@Composable
private fun monitorDetailsContent(
    action: String?,
    controller: NavHostController,
    status: ConnectivityObserver.Status,
    model: NavigationViewModel,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) = with(scope) {
    // Example: no route id and action "m7" gives "m7"; both missing gives "".
    val resolved = entry.arguments?.getString("monitorId") ?: action ?: ""
    // Only the text "true", in any case, gives true; a missing argument gives false.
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

/**
 * The route is checked against monitor details and the web view: either one enters toward the
 * right, anything else toward the left.
 */
private fun monitorDetailsEnter(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    val target =
        initialState.destination.route as? String
    when {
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

/**
 * Mirrors the enter rule: going to monitor details or the web view leaves toward the left,
 * anything else toward the right.
 */
private fun monitorDetailsExit(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    val target =
        targetState.destination.route as? String
    when {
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

/**
 * Alarm details body. Ids fall back from route arguments to the parameters and then to "". The
 * widget status falls back to the model's stored value, and offline mode is on unless the alarm
 * filter is "Alarm Filter Last24Hours".
 */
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
    // The route status wins; otherwise the status stored on the model is used, for example the
    // shortcut action saved when the app was launched.
    val alarmStatus = entry.arguments?.getString("alarm_widget_Status")
        ?: alarmModel.alarmWidgetStatus
    // A missing category becomes the text "null", not null.
    val categoryName = entry.arguments?.getString("categoryName") ?: "null"
    val dashboardFlag = entry.arguments?.getString("isDashboard")
    val techId = entry.arguments?.getString("technicianId")
    // Example: "Alarm Filter Last24Hours" gives false; any other filter text gives true.
    val isOfflineMode = navigationModel.alarmsFilterState.value != "Alarm Filter Last24Hours"
    val fromNotification = entry.arguments?.getString("isFromNotification")?.toBoolean() ?: false
    // A missing or non-"true" isDashboard flag gives false, and a missing technician id becomes
    // "".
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

/**
 * Alarm details always slide in toward the left.
 */
private fun alarmDetailsEnter(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(duration)
    )
}

/**
 * Alarm details always leave toward the right.
 */
private fun alarmDetailsExit(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}

/**
 * Asks the model for anomaly details only when all four identifiers are present; otherwise it does
 * nothing.
 */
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

/**
 * The plain push slide: in toward the left.
 */
private fun defaultEnter(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(duration)
    )
}

/**
 * The plain leave slide: out toward the right.
 */
private fun defaultExit(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}

/**
 * Handles a screen's back key. Any value other than "BACK_PRESSED" is ignored. The back-click flag
 * is set before navigating, so the next screen can see it came from a back press.
 */
private fun backPressedHandler(
    model: NavigationViewModel,
    controller: NavHostController,
    action: String?,
    back: String,
    navigateJustBack: Boolean,
) {
    if (back == "BACK_PRESSED") {
        model.isFromBackClick.value = true
        // navigateJustBack pushes a fresh "navigation/$action" entry instead of popping. Example:
        // action "alarms" gives "navigation/alarms", and a null action gives "navigation/null".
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
    // The free tools screen needs only the controller.
    FreeToolsComposable(controller = controller)
}

/**
 * Free tools use a fixed 600 ms slide in toward the left instead of a passed duration.
 */
private fun freeToolsEnter(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}

/**
 * Free tools leave toward the right over the same fixed 600 ms.
 */
private fun freeToolsExit(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(600)
    )
}

/**
 * Mute alert enters toward the left over the given duration.
 */
private fun muteAlertEnter(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): EnterTransition = with(scope) {
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(duration)
    )
}

/**
 * Mute alert leaves toward the right over the given duration.
 */
private fun muteAlertExit(
    duration: Int,
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
): ExitTransition = with(scope) {
    slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}

/**
 * Graph that picks its start route once, from stored login status, and loads settings as a side
 * effect of that choice. It registers mute alert, monitor list, web view and SLA list screens. A
 * back handler sends the app to the background on the login and dashboard routes, and a
 * destination listener logs each route change.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun NavGraph(
    appContext: Context,
    instanceClass: InstanceClass,
    navigationViewModel: NavigationViewModel,
    navHostController: NavHostController,
    connectivityObserver: ConnectivityObserver,
    appTheme: AppTheme?
) {

    /**
     * ------------------------------------------Decide start destination Composable------------------------------------------------
     */
    val destination = remember {

        // The whole destination block sits in a keyless remember, so this log, the fetches and the
        // global settings below run once per time this composable enters the composition.
        LogUtils.e("NavGraph","Current Login Status: ${instanceClass.zAlertUtils.getString("currentLoginStatus")}")

        // Logged-in status is compared to the literal "loggedIn"; the logged-out check below uses
        // AppProperties keys instead.
        if(instanceClass.zAlertUtils.getString("currentLoginStatus") == "loggedIn") {

            // Insights settings are fetched only while the preference saying they are stored is
            // false or missing.
            if(!instanceClass.zPreferenceUtils.getBoolean(
                    AppProperties.IS_INSIGHTS_SETTINGS_USING_PREFS, false)
            ) {
                navigationViewModel.fetchInsightsSettings()
            }

            // When user list and plan info are already stored, the server call status is set to
            // true whether or not the user is an admin.
            if (instanceClass.zPreferenceUtils.userHasInfoAboutUserListAndTypePlan()) {
                if (instanceClass.zPreferenceUtils.loggedInUserIsAdmin()) {
                    navigationViewModel.updateMyServerCallStatus(true)
                } else {
                    navigationViewModel.updateMyServerCallStatus(true)
                }
            }

            // Configured monitors and the allowed map are requested before the dashboard is shown.
            navigationViewModel.fetchAllConfiguredMonitors(appContext)
            navigationViewModel.fetchAllowedMap()

            // Popup type and all-monitor status display are copied from preferences into
            // AppProperties globals, with defaults when unset.
            AppProperties.DISPLAY_POPUP_TYPE = instanceClass.zPreferenceUtils.getInt(AppProperties.APP_SETTINGS_POPUP_CTX_KEY, AppProperties.DISPLAY_INTENT_POPUP)
            AppProperties.DISPLAY_ALL_MONITOR_STATUS_TYPE = instanceClass.zPreferenceUtils.getInt(AppProperties.APP_SETTINGS_ALL_MONITOR_STATUS_CTX_KEY, AppProperties.DISPLAY_ALL_MONITOR_STATUS_UNCHECKED)

            // Retention, availability status and decimal places are loaded only for the
            // NEW_DETAILS theme.
            if(appTheme == AppTheme.NEW_DETAILS) {
                AppProperties.IS_RETENTION_IN_DAYS = instanceClass.zPreferenceUtils.getBoolean(
                    AppProperties.SETTINGS_RETENTION_IN_DAYS_KEY, false)
                AppProperties.DISPLAY_AVAILABILITY_STATUS_TYPE = instanceClass.zPreferenceUtils.getInt(AppProperties.APP_SETTINGS_DISPLAY_AVAILABILITY_STATUS_CTX_KEY, AppProperties.DISPLAY_AVAILABILITY_STATUS_CURRENT)

                AppProperties.DISPLAY_DECIMALS_COUNT_TYPE =
                    instanceClass.zPreferenceUtils.getInt(AppProperties.DECIMAL_PLACES_COUNT_KEY, AppProperties.DISPLAY_DEFAULT_DECIMALS)

            }
            // Logged-in users always start on the dashboard.
            Screen.DashboardScreen.route
        }
        else if(instanceClass.zAlertUtils.getString(AppProperties.CURRENT_LOGIN_STATUS_KEY) == AppProperties.LOGGED_OUT) {
            // A stored, non-empty last-login message shows the transparent dialog first, and login
            // is set as the route to follow it.
            if(instanceClass.zAlertUtils.getString(AppProperties.LAST_LOGGED_IN_MESSAGE) != null && instanceClass.zAlertUtils.getString(AppProperties.LAST_LOGGED_IN_MESSAGE)!!.isNotEmpty()) {
                AppProperties.loggedOutMessageDestinationScreen = Screen.LoginScreen.route
                val lastLoggedInMessage =
                    instanceClass.zAlertUtils.getString(AppProperties.LAST_LOGGED_IN_MESSAGE)
                // The stored message is cleared, so the dialog shows only once per stored message.
                instanceClass.zAlertUtils.saveToPreferences(AppProperties.LAST_LOGGED_IN_MESSAGE, "")
                AppProperties.LAST_LOGGED_IN_MESSAGE = lastLoggedInMessage
                AppProperties.IS_SNACK_BAR_ENABLED = true
                AppProperties.DESTINATION_ROUTE = Screen.LoginScreen.route

                // The snackbar flag and DESTINATION_ROUTE were set just above, before this dialog
                // route is returned.
                Screen.TransparentDialogScreen.route
            } else {
                // With no message, the dialog shows once on the first logged-out launch; the
                // preference is set at once so later launches go straight to login.
                if (!instanceClass.zPreferenceUtils.getBoolean(AppProperties.IS_SNACKBAR_FOR_ONBOARING_SHOWN, false)) {
                    instanceClass.zPreferenceUtils.setBoolean(AppProperties.IS_SNACKBAR_FOR_ONBOARING_SHOWN, true)
                    AppProperties.IS_SNACK_BAR_ENABLED = true
                    AppProperties.DESTINATION_ROUTE = Screen.LoginScreen.route
                    Screen.TransparentDialogScreen.route
                } else {
                    // Later logged-out launches open login directly.
                    Screen.LoginScreen.route
                }
            }
        }
        else  Screen.LoginScreen.route
    }

    /**
     * ------------------------------------------Member variables for transitions-------------------------------------------------
     */
    val duration = AppProperties.TRANSITION_DURATION_MILLIS

    // .value is read here, so every status change recomposes this NavGraph. ACTIVE is used until
    // the observer emits.
    val networkStatus = connectivityObserver.observe().collectAsState(initial = ConnectivityObserver.Status.ACTIVE).value

    /**
     * ------------------------------------------Start Composable creation-------------------------------------------------
     */
    CompositionLocalProvider() {


        // The host defines no default transitions, so each destination below supplies its own.
        AnimatedNavHost(navController = navHostController, startDestination = destination) {

            /**
             * ------------------------------------------Mute Alert Composable Screen-------------------------------------------------
             */
            composable(Screen.MuteAlertScreen.route,

                enterTransition = {
                    EnterTransition.None },
                exitTransition = {
                    ExitTransition.None }) { backStackEntry ->

                val muteAlertIsFromDashboard = backStackEntry.arguments?.getString("isFromDashboard") ?: "false"
                // The monitors and monitor groups arguments are parsed as JSON arrays for the
                // screen.
                val muteAlertMonitors = backStackEntry.arguments?.getString("monitors")
                val muteAlertMonitorGroups = backStackEntry.arguments?.getString("monitorGroups")

                // Both lists are collected, and a null list is shown as an empty mutable list.
                val monitorListState = navigationViewModel.muteAlertMonitorsListFlow.collectAsState()
                val monitorGroupListState = navigationViewModel.muteAlertMonitorGroupsFlow.collectAsState()

                // The "all" tab is selected on every composition of this destination, and the
                // other two tabs are cleared.
                navigationViewModel.allClicked.value = true
                navigationViewModel.monitorsClicked.value = false
                navigationViewModel.monitorGroupsClicked.value = false

                // The mute screen is wrapped in the app theme chosen by appTheme.
                Site24x7Theme(theme = appTheme) {
                    MuteAlertComposable(
                        navHostController = navHostController,
                        navigationViewModel = navigationViewModel,
                        monitorList = monitorListState.value.list?.toMutableList() ?: mutableListOf(),
                        monitorGroupList = monitorGroupListState.value.list?.toMutableList() ?: mutableListOf(),
                        isEdit = "",
                        isFromDashboard = muteAlertIsFromDashboard.toBoolean(),
                        monitorGroups = JSONArray(muteAlertMonitorGroups),
                        monitors = JSONArray(muteAlertMonitors),
                        isNightMode = false,
                        networkStatus = networkStatus
                    )
                }
            }

            /**
             * ------------------------------------------Monitor List Composable Screen-------------------------------------------------
             */
            composable(
                route = Screen.MonitorListScreen.route,

                // Coming back from the monitor details screen slides in from the left side
                enterTransition = {
                    if (initialState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
                        // Returning from monitor details enters toward the right; any other
                        // neighbour enters toward the left.
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
                    } else {
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
                    }
                },

                exitTransition = {
                    if (targetState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
                        // Going to monitor details leaves toward the left; any other target leaves
                        // toward the right.
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
                    } else {
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
                    }
                }) { backStackEntry ->
                viewMoreScreen(navHostController, instanceClass, navigationViewModel, networkStatus, backStackEntry)
            }


            /**
             * ------------------------------------------WebView Composable Screen-------------------------------------------------
             */
            composable(
                route = Screen.WebViewScreen.route, arguments = listOf(

                    navArgument(AppProperties.MONITOR_ID_KEY) {
                        // All six web view arguments are nullable strings, isFromDeepLink
                        // included.
                        nullable = true
                        type = NavType.StringType
                    },

                    navArgument(AppProperties.OUTAGE_ID_KEY) {
                        nullable = true
                        type = NavType.StringType
                    },
                    navArgument(AppProperties.DASHBOARD_ID_KEY) {
                        nullable = true
                        type = NavType.StringType
                    },

                    navArgument(AppProperties.ACTION_KEY) {
                        nullable = true
                        type = NavType.StringType
                    },

                    navArgument(AppProperties.NAME_KEY) {
                        nullable = true
                        type = NavType.StringType
                    },

                    navArgument(AppProperties.IS_FROM_DEEPLINK_KEY) {
                        nullable = true
                        type = NavType.StringType
                    }
                ),

                enterTransition = {
                    if (initialState.destination.route == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}") {
                        // Enters toward the right when the previous route is the web view pattern
                        // itself, otherwise toward the left.
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
                    } else {
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
                    }
                },

                exitTransition = {
                    if (targetState.destination.route == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}") {
                        // Leaves toward the left when the next route is the web view pattern,
                        // otherwise toward the right.
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
                    } else {
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
                    }
                }) { backStackEntry ->

                val action = backStackEntry.arguments?.getString(AppProperties.ACTION_KEY)

                // The IDs and name are read as text; "null" and empty values are cleared just
                // before use.
                val currentMonitorId = backStackEntry.arguments?.getString(AppProperties.MONITOR_ID_KEY)

                val outageId  = backStackEntry.arguments?.getString(AppProperties.OUTAGE_ID_KEY)

                val dashboardId  = backStackEntry.arguments?.getString(AppProperties.DASHBOARD_ID_KEY)

                val name  = backStackEntry.arguments?.getString(AppProperties.NAME_KEY)

                // Only the text "true" gives true; a missing argument gives false.
                val isFromDeepLink = backStackEntry.arguments?.getString(AppProperties.IS_FROM_DEEPLINK_KEY)?.toBoolean() ?: false

                // Renders only when an action is present and at least one of the four values is
                // non-null. Example: action "report" with monitorId "null" and the rest missing
                // still renders, with monitorId then passed as null.
                action?.let { _action ->

                    if(currentMonitorId != null ||
                        outageId != null ||
                        dashboardId != null ||
                        name != null) {
                        // Empty values and values equal to AppProperties.NULL are passed as null.
                        WebViewComposable(appContext = appContext,
                            action = _action,
                            monitorId = if(currentMonitorId.isNullOrEmpty() || currentMonitorId == AppProperties.NULL) {
                                null
                            } else currentMonitorId,
                            outageId = if(outageId.isNullOrEmpty() || outageId == AppProperties.NULL) {
                                null
                            } else outageId,
                            dashboardId = if(dashboardId.isNullOrEmpty() || dashboardId == AppProperties.NULL) {
                                null
                            } else dashboardId,
                            name = if(name.isNullOrEmpty() || name == AppProperties.NULL) {
                                null
                            } else name,
                            navHostController = navHostController,
                            getPathUrl = instanceClass.zGeneralUtils::getPathUrl,
                            isFromDeepLink = isFromDeepLink,
                            onClick = { clickedItem ->
                                // Screens opened from a deep link or without a previous entry send the app to the background
                                if (clickedItem == "Back Arrow") {
                                    // Deep-link screens go to the background even when an entry
                                    // lies below them; normal screens pop.
                                    if (navHostController.previousBackStackEntry != null) {
                                        if (isFromDeepLink) {
                                            (appContext as Activity).moveTaskToBack(true)
                                        } else {
                                            // Pops back to the screen that opened the web view.
                                            navHostController.popBackStack()
                                        }
                                    } else {
                                        (appContext as Activity).moveTaskToBack(true)
                                    }
                                }
                            })
                    }

                }
            }

            /**
             * ------------------------------------------SLA List Composable Screen-------------------------------------------------
             */
            composable(Screen.SLAListScreen.route,

                enterTransition = {
                    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration)) },

                exitTransition = {
                    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
                }) { backStackEntry ->
                slaViewMoreScreen(navHostController, navigationViewModel, backStackEntry)
            }
        }
    }


    /**
     * ------------------------------------------Handle Navigation Click(s)-------------------------------------------------
     */

    BackHandler(
        onBack = {
            instanceClass.zLogUtils.generateErrorLogMessage("NavGraph", "Handling back navigation as Back Press")

            navHostController.currentDestination?.route?.let {
                // On the login and dashboard roots the app goes to the background instead of
                // popping; any other route pops. A null current route does nothing.
                if(it == "loginScreen" || it == "dashboardScreen") {
                    (appContext as Activity).moveTaskToBack(true)
                } else {
                    navHostController.popBackStack()
                }

            }
        }
    )


    // The listener is added once per controller and removed when the effect leaves the composition
    // or the controller changes, so listeners do not pile up.
    DisposableEffect(navHostController) {
        // The listener reads the controller's current destination when it fires and logs its
        // route.
        val destinationListener = NavController.OnDestinationChangedListener { controller, _, _ ->
            val currentDestination = controller.currentDestination
            // The log line shows null when there is no current destination.
            LogUtils.e("NavGraph","Current Destination is ${currentDestination?.route}")
        }
        // Adding the listener also calls it once for the current destination, if there is one.
        navHostController.addOnDestinationChangedListener(destinationListener)
        onDispose {
            // Removing the same instance stops logging for this controller.
            navHostController.removeOnDestinationChangedListener(destinationListener)
        }
    }


}
