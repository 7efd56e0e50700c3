/*
 * Builds the app's Compose navigation graph on an AnimatedNavHost, mapping route strings to
 * screens: the drawer root, About, Analytics, time zone and notification settings, the
 * notification list, maintenance editing and filtering, the privacy policy and the bottom-bar
 * editor. NavGraph creates three values that its destinations share: the remembered bottom-bar
 * visibility state, the InstanceClass object (source of zGeneralUtils and zPreferenceUtils) and
 * the composition's Context. Host-level transitions are 600 ms slides whose direction the
 * extension helpers below pick by comparing the route being left or entered with fixed route
 * strings. Several destinations override them with 500 ms slides. Screen callbacks are action
 * strings or tuples that the graph turns into navigation calls, view-model calls or toasts.
 */
package com.adventnet.webmon.android.navigation
// Another version's graph (the NavGraphKt.2 piece and navGraphUpdate of the .3 piece), moved here
// unchanged from NavGraphKt.kt: nothing calls it and it is left out of the build (README).

import android.content.Context
import android.os.Build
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
import com.adventnet.webmon.android.ui.composables.AddMaintenanceFilter
import com.adventnet.webmon.android.ui.composables.AnalyticsScreen
import com.adventnet.webmon.android.ui.composables.NewMaintenanceComposable
import com.adventnet.webmon.android.ui.composables.NotificationComposable
import com.adventnet.webmon.android.ui.composables.NotificationSettingsComposable
import com.adventnet.webmon.android.ui.composables.PrivacyWebView
import com.adventnet.webmon.android.ui.composables.PrivacyWebViewComposable
import com.adventnet.webmon.android.ui.composables.TimeZoneComposable
import com.adventnet.webmon.android.ui.composables.goToUrl
import com.adventnet.webmon.android.ui.monitors.MonitorListViewModel
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.BaseConstants
import com.adventnet.webmon.android.util.StateIconUtils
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

/**
 * The view models come in from the caller, so every destination that takes one works on the same
 * instance and sees the same state. The start destination is the route template itself, so its
 * isFromDashboard argument is whatever the template yields until a caller navigates with a real
 * value.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialApi::class)
@Composable
fun NavGraph(
    modifier: Modifier,
    navController: NavHostController,
    pagerState: PagerState,
    model: MonitorListViewModel,
    notificationModel: NotificationViewModel,
    settingsViewModel: SettingsViewModel,
    scope: CoroutineScope,
    status: ConnectivityObserver.Status,
    isDark: Boolean,
    isAppInDarkTheme: MutableState<Boolean>,
    navigationViewModel: NavigationViewModel
){
    // Kept across recompositions by remember and starting at FIRST_TIME; only the root destination
    // receives it, so changes made there persist while the graph stays composed.
    val bottomBarVisibility = remember { mutableStateOf(BottomBarVisibility.FIRST_TIME) }
    // Not wrapped in remember, so getInstanceClassObject runs again on every recomposition of
    // NavGraph.
    val instanceClassObj = InstanceClass().getInstanceClassObject()
    // The About page casts this to Activity for openExternalUrls, so the graph must be composed
    // inside an Activity or those taps throw ClassCastException.
    val context = LocalContext.current
    // The four transition lambdas are remembered so the host gets the same instances on every
    // recomposition; a destination's own enter or exit transition takes precedence over these
    // defaults.
    AnimatedNavHost(
        navController = navController,
        startDestination = "navigation/{isFromDashboard}",
        enterTransition = remember {
            { enterWithDashboardCheck(600) }
        },
        exitTransition = remember {
            { exitWithDashboardCheck(600) }
        },
        popEnterTransition = remember {
            { enterWithRouteCheck(600) }
        },
        popExitTransition = remember {
            { exitWithRouteCheck(600) }
        }
    ) {
        // Root destination; it takes the default transitions, so arriving from another screen
        // slides in Right unless the previous screen was this same route.
        composable(
            route = "navigation/{isFromDashboard}",
            arguments = listOf(navArgument("isFromDashboard") { type = NavType.StringType }),
        ) { navBackStackEntry ->
            navigationScreen(navController,instanceClassObj,navBackStackEntry,pagerState,notificationModel,model,
                scope,context,isDark,isAppInDarkTheme,navigationViewModel,bottomBarVisibility,
                settingsViewModel,status)
        }
        // Slides in from the right over 500 ms and leaves toward the right, matching the Alt
        // helpers.
        composable(
            route = "AboutUsComposable",
            enterTransition = {enterSlideInLeftAlt(500)},
            exitTransition = {
                slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(500))
            }
        ) { navBackStackEntry ->
            val function = remember(instanceClassObj,context) {

                { textName:String ->
                    if(textName == "Twitter") {
                        // The label checks are three separate ifs rather than a when, but the
                        // labels differ, so a single tap matches at most one of them.
                        instanceClassObj.zGeneralUtils.openExternalUrls(context.getString(
                            R.string.twitter_path
                        ), context as Activity)
                    }
                    if(textName == "Facebook") {
                        // Unlike the other two labels, this link goes through goToUrl with the
                        // plain Context, so it needs no Activity cast.
                        goToUrl(url = context.getString(
                            R.string.facebook_path
                        ),context)
                    }
                    // Opens the domain from the dc5_www_service_domain string resource through the
                    // same openExternalUrls path as the first label.
                    if(textName == "Site24x7") {
                        instanceClassObj.zGeneralUtils.openExternalUrls(context.getString(
                            R.string.dc5_www_service_domain
                        ), context as Activity)
                    }
                }
            }
            // AboutUsComposable reports taps only as label text; the remembered lambda above maps
            // that text to a link.
            AboutUsComposable(
                navController,function
            )
        }
        // Same 500 ms left-in, right-out pattern as About, written inline rather than through the
        // Alt helpers.
        composable(
            route = "AnalyticsScreen",
            enterTransition = {
                slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(500))
            },
            exitTransition = {
                slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(500))
            }
        ) { navBackStackEntry ->
            AnalyticsScreen(
                navController = navController
            )
        }
        // Reads and writes the time zone through the shared settingsViewModel and
        // zPreferenceUtils.
        composable(route = "timeZoneSettings",
            enterTransition = {
                slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(500))
            },
            exitTransition = {
                slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(500))
            }
        ) { navBackStackEntry ->
            TimeZoneComposable(navController, settingsViewModel, instanceClassObj.zPreferenceUtils)
        }
        // Uses the Alt helpers, so the transition is a 500 ms slide in from the right and out to
        // the right.
        composable(route = "notificationSettings",
            enterTransition = {enterSlideInLeftAlt(500)},
            exitTransition = {exitSlideOutRightAlt(500)}){
                navBackStackEntry ->
            NotificationSettingsComposable(navController, settingsViewModel, instanceClassObj.zPreferenceUtils)
        }
        // The direction depends on the neighbouring route: coming back from notification settings
        // or monitor details slides in Right, as a return would; arriving from anywhere else
        // slides in Left.
        composable(route = "notificationLists",
            enterTransition = {
                if( initialState.destination.route == "notificationSettings" ||
                    initialState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}"){
                    slideIntoContainer( towards = SlideDirection.Right, animationSpec = tween(500) )
                }else{
                    slideIntoContainer( towards = SlideDirection.Left, animationSpec = tween(500) )
                }
            },
            exitTransition = {
                if( targetState.destination.route == "notificationSettings" ||
                    targetState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}"){
                    // Mirrors the enter rule: leaving for notification settings or monitor details
                    // slides out Left, while any other target, such as a pop back, slides out
                    // Right.
                    slideOutOfContainer( towards = SlideDirection.Left, animationSpec = tween(500) )
                }else {
                    slideOutOfContainer( towards = SlideDirection.Right, animationSpec = tween(500) )
                }
            }
        ){navBackStackEntry->
            LaunchedEffect(
                key1 = notificationModel
            ) {
                // Keyed on the model, so the refresh effect starts once when this destination
                // enters composition and restarts only if a different notificationModel instance
                // is passed.
                notificationRefreshEffect(
                    model = notificationModel,
                    ipc = instanceClassObj
                )
            }
            // String?.toBoolean is true only for "true" in any letter case; a missing argument
            // (null) or any other text gives false.
            val isFromDashboard = navBackStackEntry.arguments?.getString("isFromDashboard").toBoolean()
            // Reading .value here subscribes this destination, so each new response state
            // recomposes it.
            val notificationResponseState = notificationModel.notificationResponseState.collectAsState().value
            // The State object itself is passed down, so the refreshing flag is read, and
            // recomposition triggered, inside NotificationComposable.
            val isNotificationListRefreshing = notificationModel.isNotificationListRefreshing.collectAsState()

            // Remembered against its three keys so the lambda identity stays stable across
            // recompositions; action strings other than the three below are ignored.
            val action = remember(
                notificationModel,
                isFromDashboard,
                navController
            ) {
                { action: String ->
                    when (action) {
                        "BACK_PRESSED" -> {
                            navController.popBackStack()
                        }

                        "notificationSettings" -> {
                            // The analytics event is sent before navigating, so it is recorded
                            // even if navigation then fails.
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_From_Notifications)
                            navController.navigate("notificationSettings")
                        }

                        "markAllNotificationAsRead" -> {
                            // isFromDashboard is forwarded so the model can apply the read state
                            // to the matching list.
                            notificationModel.markAllAsRead(isFromDashboard)
                        }
                    }
                }
            }

            // Called per notification with its monitor id and timestamp, which together identify
            // the item to mark as read.
            val onNotificationAction = remember(
                notificationModel,
                isFromDashboard
            ) {
                { monId: String, timeStamp: String ->
                    notificationModel.markAsRead(isFromDashboard, monId, timeStamp)
                }
            }

            NotificationComposable(
                navController = navController,
                notificationResponseState = notificationResponseState,
                isNotificationListRefreshing = isNotificationListRefreshing,
                notificationModel = notificationModel,
                action = action,
                onNotificationAction = onNotificationAction,
                connectionState = status,
                isFromDashboard = isFromDashboard
            )
        }
        // shouldFromSummary is declared BoolType, so the path segment must be "true" or "false"
        // for navigation to parse it.
        composable(
            route = "NewMaintenanceComposable/{monitorId}/{existingType}/{shouldFromSummary}",
            arguments = listOf(
                navArgument("monitorId") { type = NavType.StringType },
                navArgument("existingType") { type = NavType.StringType },
                navArgument("shouldFromSummary") { type = NavType.BoolType }
            )
        ) { navBackStackEntry ->
            Log.e("NEW_MAINTENANCE", "Navigation be02 $isAppInDarkTheme")
            // Each read yields null if the entry carries no arguments bundle; the composable
            // receives these nullable values unchanged.
            val monitorId =
                navBackStackEntry.arguments?.getString("monitorId")
            val existingType =
                navBackStackEntry.arguments?.getString("existingType")
            // Bundle.getBoolean yields false for a missing key, so null arises here only when the
            // whole bundle is absent.
            val shouldFromMaintenance =
                navBackStackEntry.arguments?.getBoolean("shouldFromSummary")

            // The back callback pops the back stack in every case before deciding whether to show
            // a toast.
            NewMaintenanceComposable(
                goBackFromMonitorList = { shouldGoBack, message, shouldShowToast ->
                    navController.popBackStack()
                    if(shouldShowToast){
                        // A message of the form "ResId: <number>" carries a string resource id:
                        // "ResId: 12" loses its prefix to "12", toInt gives 12, and the toast
                        // shows context.getString(12).
                        if(message.startsWith("ResId: ")){
                            try {
                                val resId = message.removePrefix("ResId: ").toInt()
                                StateIconUtils().showToastMessage(context, context.getString(resId), Toast.LENGTH_LONG)
                            } catch (e: NumberFormatException) {
                                StateIconUtils().showToastMessage(context, message, Toast.LENGTH_LONG)
                            }
                        } else {
                            // Messages without the prefix are shown unchanged as a long toast.
                            StateIconUtils().showToastMessage(context, message, Toast.LENGTH_LONG)
                        }
                    }
                },
                model,
                monitorId,
                existingType,
                shouldFromMaintenance,
                isAppInDarkTheme.value,
                settingsViewModel = settingsViewModel
            )
        }
        // The isDark segment is declared but not read here; the theme passed on comes from
        // isAppInDarkTheme instead.
        composable(
            route = "AddMaintenanceFilter/{isDark}/{filterType}/{isGroup}",
            arguments = listOf(
                navArgument("filterType") { type = NavType.StringType },
                navArgument("isDark") { type = NavType.BoolType },
                navArgument("isGroup") { type = NavType.BoolType }
            )
        ) { navBackStackEntry ->
            val filterType = navBackStackEntry.arguments?.getString("filterType")
            // Nullable like the other reads, and passed to AddMaintenanceFilter as is.
            val isGroup = navBackStackEntry.arguments?.getBoolean("isGroup")
            AddMaintenanceFilter(
                goBackFromMonitorList = { shouldGoBack, message, shouldShowToast ->
                    if (shouldGoBack) {
                        // Only in this branch does the callback pop; the toast, when requested,
                        // names the removed item as "<message> removed".
                        navController.popBackStack()
                        if (shouldShowToast) {
                            StateIconUtils().showToastMessage(context, "$message removed", Toast.LENGTH_LONG)
                        }
                    } else if (message.isNotEmpty()) {
                        // Staying on the screen with a non-empty message shows a fixed error
                        // toast; an empty message with no go-back does nothing.
                        StateIconUtils().showErrorToast(context, "Invalid license.", Toast.LENGTH_LONG)
                    }
                },
                model,
                false,
                filterType,
                isAppInDarkTheme.value,
                isGroup,
            )
        }
        // isUrl arrives as text and is turned into a Boolean with toBoolean, so only "true" in any
        // letter case selects the web-link branch.
        composable(route = "PrivacyPolicy/{isUrl}",
            arguments = listOf(navArgument("isUrl",{type = NavType.StringType}))){
            navBackStackEntry ->
            val isUrl = navBackStackEntry.arguments?.getString("isUrl").toBoolean()
            if (!isUrl) {
                // Called during composition, so the flag is set again on every recomposition of
                // this branch, not just once.
                settingsViewModel.setShowPrivacyDialog(true)
                PrivacyWebView(
                    isUrl = isUrl,
                    onButtonClick = { eventName ->
                         if(eventName == "CLOSE"){
                             // Pops only on a CLOSE event and only if the current entry is not the
                             // settings screen; any other event name is ignored.
                             if(navController.currentBackStackEntry?.destination?.route != "SettingsScreenComposable")
                                navController.popBackStack()
                         }
                    }
                )
            } else {
                // The link branch shows the labelled composable with the privacy policy string as
                // its title.
                PrivacyWebViewComposable(
                    label = context.getString(R.string.privacypolicy),
                    onButtonClick = { eventName ->
                        if(eventName == "CLOSE"){
                            if(navController.currentBackStackEntry?.destination?.route != "SettingsScreenComposable")
                                navController.popBackStack()
                        }
                    }
                )
            }
        }

        // The offset lambdas return the full height it, so the editor rises from just below the
        // screen and falls back there, fading as it moves.
        composable(route = "bottomBarEdit",
            enterTransition = { slideInVertically(initialOffsetY = { it } ) + fadeIn() },
            exitTransition = { slideOutVertically( targetOffsetY = { it } ) + fadeOut() },)
                {
                    // A private preferences file named navigation_prefs, shared with the DONE
                    // branch of bottomBarEditItemClick.
                    val prefs = context.getSharedPreferences("navigation_prefs", Context.MODE_PRIVATE)

                    val gson = Gson()
                    val selectedItemsList = instanceClassObj.zPreferenceUtils.getBottomBarList(context)
                    // Saves every item except the last: a five-item list stores four, and an empty
                    // list stores none. Because this runs in the composable body, the save repeats
                    // on each recomposition.
                    val itemsToSave = selectedItemsList.dropLast(1)
                    instanceClassObj.zGeneralUtils.saveItems(prefs,gson,itemsToSave)
                    // Remembered against navController and context so BottomBarEdit gets a stable
                    // callback that routes clicks through bottomBarEditItemClick.
                    val itemClick = remember(navController,context) {
                        { itemType:String ->
                            bottomBarEditItemClick(
                                navController,context,itemType
                            )
                        }
                    }
                    // A remembered no-op, so dismissing the editor triggers no action from here.
                    val dismiss = remember {
                        {}
                    }

                    BottomBarEdit(
                        navigationViewModel = navigationViewModel,
                        itemClick = itemClick,
                        dismiss = dismiss
                    )
                }
    }
}

/**
 * Dispatches incident-chat dialog actions by itemType; any other type falls through the when and
 * does nothing.
 */
private fun bottomBarItemAction(
    monitorId: String?,
    navigationViewModel: NavigationViewModel,
    action: String,
    status: String?,
    instance: InstanceClass,
    context: Context,
    itemType: String
) {
    when (itemType) {
        "incident_chat" -> {
            // The chat action runs only when monitorId is non-null, and status.toString() turns a
            // null status into the text "null".
            monitorId?.let {
                navigationViewModel.onIncidentChatClick(
                    action,
                    instance.zGeneralUtils.getMonitorStatusFromList(it),
                    status.toString(),
                    context
                )
            }// Pass context here
        }
        "positivebutton" -> {
            // Confirming the dialog enables the incident scope enhancement through the view model.
            navigationViewModel.incidentScopeEnhancementEnableClicked()
        }

        "cancelButton" -> {
            // Cancelling closes the incident chat dialog through the view model.
            navigationViewModel.cancelIncidentChatDialog()
        }
    }
}

fun setBottomBarVisibility(
    bottomBarVisibility: MutableState<BottomBarVisibility>,
    state: BottomBarVisibility
) {
    // Writing the MutableState makes every composable that reads bottomBarVisibility recompose
    // with the new state.
    bottomBarVisibility.value = state
}

/**
 * The same 500 ms left slide that the About and Analytics routes use, with the duration chosen by
 * the caller.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideInLeftAlt(durationMillis: Int): EnterTransition {
    return slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(durationMillis))
}

/**
 * Exit counterpart of enterSlideInLeftAlt: slides toward the right over the given duration.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideOutRightAlt(durationMillis: Int): ExitTransition {
    return slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(durationMillis))
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.enterWithDashboardCheck(durationMillis: Int): EnterTransition {
    // Entering from the root route slides in Left, as a forward move would; entering from any
    // other route slides in Right. The as String cast throws if the previous destination has a
    // null route.
    return if( (initialState.destination.route as String) == "navigation/{isFromDashboard}" ){
        slideIntoContainer(
            towards = SlideDirection.Left, animationSpec = tween(durationMillis)
        )
    }else{
        slideIntoContainer( towards = SlideDirection.Right, animationSpec = tween(durationMillis) )
    }
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.exitWithDashboardCheck(durationMillis: Int): ExitTransition {
    // Leaving for the root route slides out Right; leaving for any other route slides out Left,
    // mirroring enterWithDashboardCheck.
    return if( (targetState.destination.route as String) == "navigation/{isFromDashboard}" ){
        slideOutOfContainer( towards = SlideDirection.Right, animationSpec = tween(durationMillis) )
    }else {
        slideOutOfContainer( towards = SlideDirection.Left, animationSpec = tween(durationMillis) )
    }
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.enterWithRouteCheck(durationMillis: Int): EnterTransition {
    // Pop-enter rule: returning from notification settings or monitor details slides in Right,
    // anything else Left; both casts throw on a null route.
    return if( (initialState.destination.route as String) == "notificationSettings" ||
        (initialState.destination.route as String)  == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}"){
        slideIntoContainer( towards = SlideDirection.Right, animationSpec = tween(durationMillis) )
    }else{
        slideIntoContainer( towards = SlideDirection.Left, animationSpec = tween(durationMillis) )
    }
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.exitWithRouteCheck(durationMillis: Int): ExitTransition {
    // Pop-exit rule mirroring enterWithRouteCheck: toward those two routes slide out Left,
    // otherwise Right.
    return if( (targetState.destination.route as String) == "notificationSettings" ||
        (targetState.destination.route as String) == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}"){
        slideOutOfContainer( towards = SlideDirection.Left, animationSpec = tween(durationMillis) )
    }else {
        slideOutOfContainer( towards = SlideDirection.Right, animationSpec = tween(durationMillis) )
    }
}

private fun bottomBarEditItemClick(navController: NavHostController,context: Context,itemType: String) {
    // The back and done constants are used directly as route names, so each must match a
    // registered route or navigate fails; other item types are ignored.
    when (itemType) {
        BaseConstants.BUTTON_CLICK_BACK -> {
            navController.navigate(itemType)
        }
        BaseConstants.ACTION_DONE -> {
            val prefs = context.getSharedPreferences("navigation_prefs", Context.MODE_PRIVATE)

            val gson = Gson()
            navController.navigate(itemType)
        }
    }
}

// Recomposes the navigation graph with the same arguments
@Composable
private fun navGraphUpdate(
    appTheme: AppTheme,
    userSettingsData: UserSettings,
    controller: NavHostController,
    flag1: Boolean,
    flag2: Boolean,
    flag3: Boolean,
    flag4: Boolean,
    flag5: Boolean,
    flag6: Boolean,
    flag7: Boolean,
    flag8: Boolean,
    text1: String,
    text2: String,
    text3: String,
    text4: String,
    text5: String,
    text6: String,
    text7: String,
    text8: String,
    text9: String,
    notificationModel: NotificationViewModel,
    settingsModel: SettingsViewModel,
    status: ConnectivityObserver.Status,
    navigationModel: NavigationViewModel,
    customDashboardModel: CustomDashboardViewModel,
    text10: String,
    mspDashboardModel: MSPDashboardViewModel,
    apmModel: APMViewModel,
    alarmDetailModel: AlarmDetailViewModel,
    onBoardingModel: OnBoardingViewModel,
    text11: String,
    flag9: Boolean,
    count: Int?,
    text12: String,
    flag10: Boolean,
    text13: String,
    text14: String,
    flag11: Boolean
) {
    // Arguments are passed positionally in declaration order, so reordering this function's
    // parameters changes which value reaches which NavGraph slot.
    NavGraph(
        appTheme,
        userSettingsData,
        controller,
        flag1,
        flag2,
        flag3,
        flag4,
        flag5,
        flag6,
        flag7,
        flag8,
        text1,
        text2,
        text3,
        text4,
        text5,
        text6,
        text7,
        text8,
        text9,
        notificationModel,
        settingsModel,
        status,
        navigationModel,
        customDashboardModel,
        text10,
        mspDashboardModel,
        apmModel,
        alarmDetailModel,
        onBoardingModel,
        text11,
        flag9,
        count,
        text12,
        flag10,
        text13,
        text14,
        flag11
    )
}
