package com.adventnet.webmon.android.navigation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.MuteAlertComposable
import com.adventnet.webmon.android.ui.composables.WebViewComposable
import com.adventnet.webmon.android.ui.list.ListView
import com.adventnet.webmon.android.ui.list.SlaListResponseView
import com.adventnet.webmon.android.ui.list.SlaListView
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import com.adventnet.webmon.android.util.AppProperties
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.LogUtils
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import org.json.JSONArray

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

        LogUtils.e("NavGraph","Current Login Status: ${instanceClass.zAlertUtils.getString("currentLoginStatus")}")

        // Runs once per composition of NavGraph because it sits inside remember, so these fetches
        // and the settings copied into AppProperties happen on first composition only, not on
        // recomposition.
        if(instanceClass.zAlertUtils.getString("currentLoginStatus") == "loggedIn") {

            if(!instanceClass.zPreferenceUtils.getBoolean(
                    AppProperties.IS_INSIGHTS_SETTINGS_USING_PREFS, false)
            ) {
                // Insights settings are requested from the server only while the prefs flag is
                // unset or false.
                navigationViewModel.fetchInsightsSettings()
            }

            if (instanceClass.zPreferenceUtils.userHasInfoAboutUserListAndTypePlan()) {
                if (instanceClass.zPreferenceUtils.loggedInUserIsAdmin()) {
                    navigationViewModel.updateMyServerCallStatus(true)
                } else {
                    navigationViewModel.updateMyServerCallStatus(true)
                }
            }

            // These fetches start as soon as the start destination is chosen, before the dashboard
            // composes.
            navigationViewModel.fetchAllConfiguredMonitors(appContext)
            navigationViewModel.fetchAllowedMap()

            // Stored preferences are copied into AppProperties so screens can read them. When a
            // key is absent, the default constant after the key is used.
            AppProperties.DISPLAY_POPUP_TYPE = instanceClass.zPreferenceUtils.getInt(AppProperties.APP_SETTINGS_POPUP_CTX_KEY, AppProperties.DISPLAY_INTENT_POPUP)
            AppProperties.DISPLAY_ALL_MONITOR_STATUS_TYPE = instanceClass.zPreferenceUtils.getInt(AppProperties.APP_SETTINGS_ALL_MONITOR_STATUS_CTX_KEY, AppProperties.DISPLAY_ALL_MONITOR_STATUS_UNCHECKED)

            // Only the NEW_DETAILS theme loads these three values. With other themes these
            // AppProperties fields keep whatever they already hold.
            if(appTheme == AppTheme.NEW_DETAILS) {
                AppProperties.IS_RETENTION_IN_DAYS = instanceClass.zPreferenceUtils.getBoolean(
                    AppProperties.SETTINGS_RETENTION_IN_DAYS_KEY, false)
                AppProperties.DISPLAY_AVAILABILITY_STATUS_TYPE = instanceClass.zPreferenceUtils.getInt(AppProperties.APP_SETTINGS_DISPLAY_AVAILABILITY_STATUS_CTX_KEY, AppProperties.DISPLAY_AVAILABILITY_STATUS_CURRENT)

                AppProperties.DISPLAY_DECIMALS_COUNT_TYPE =
                    instanceClass.zPreferenceUtils.getInt(AppProperties.DECIMAL_PLACES_COUNT_KEY, AppProperties.DISPLAY_DEFAULT_DECIMALS)

            }
            Screen.DashboardScreen.route
        }
        else if(instanceClass.zAlertUtils.getString(AppProperties.CURRENT_LOGIN_STATUS_KEY) == AppProperties.LOGGED_OUT) {
            // A non-empty last logged-in message sends the user through the transparent dialog
            // before the login screen.
            if(instanceClass.zAlertUtils.getString(AppProperties.LAST_LOGGED_IN_MESSAGE) != null && instanceClass.zAlertUtils.getString(AppProperties.LAST_LOGGED_IN_MESSAGE)!!.isNotEmpty()) {
                AppProperties.loggedOutMessageDestinationScreen = Screen.LoginScreen.route
                AppProperties.LAST_LOGGED_IN_MESSAGE =
                    instanceClass.zAlertUtils.getString(AppProperties.LAST_LOGGED_IN_MESSAGE)
                // Clearing the stored message to an empty string means it is shown only once, and
                // the next logged-out launch fails the isNotEmpty check and takes the onboarding
                // branch.
                instanceClass.zAlertUtils.saveToPreferences(AppProperties.LAST_LOGGED_IN_MESSAGE, "")
                AppProperties.IS_SNACK_BAR_ENABLED = true
                AppProperties.DESTINATION_ROUTE = Screen.LoginScreen.route

                // The transparent dialog shows the snackbar and then leads to DESTINATION_ROUTE,
                // which is set to the login route just above.
                Screen.TransparentDialogScreen.route
            } else {
                if (!instanceClass.zPreferenceUtils.getBoolean(AppProperties.IS_SNACKBAR_FOR_ONBOARING_SHOWN, false)) {
                    // The flag is saved before the dialog shows, so the onboarding snackbar
                    // appears on the first logged-out launch with no pending message, and never
                    // again.
                    instanceClass.zPreferenceUtils.setBoolean(AppProperties.IS_SNACKBAR_FOR_ONBOARING_SHOWN, true)
                    AppProperties.IS_SNACK_BAR_ENABLED = true
                    AppProperties.DESTINATION_ROUTE = Screen.LoginScreen.route
                    Screen.TransparentDialogScreen.route
                } else {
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

    // Screens treat the network as ACTIVE until the observer first emits. Reading .value here
    // recomposes NavGraph on every status change.
    val networkStatus = connectivityObserver.observe().collectAsState(initial = ConnectivityObserver.Status.ACTIVE).value

    /**
     * ------------------------------------------Start Composable creation-------------------------------------------------
     */
    CompositionLocalProvider() {


        // The start destination comes from the remembered value above and does not change for the
        // life of this composition.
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
                // Both strings are parsed with JSONArray before being passed to
                // MuteAlertComposable.
                val muteAlertMonitors = backStackEntry.arguments?.getString("monitors")
                val muteAlertMonitorGroups = backStackEntry.arguments?.getString("monitorGroups")

                val monitorListState = navigationViewModel.muteAlertMonitorsListFlow.collectAsState()
                val monitorGroupListState = navigationViewModel.muteAlertMonitorGroupsFlow.collectAsState()

                // These assignments run during composition, so the All tab is selected again
                // whenever this entry composes, including on recomposition.
                navigationViewModel.allClicked.value = true
                navigationViewModel.monitorsClicked.value = false
                navigationViewModel.monitorGroupsClicked.value = false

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
                        // The literal must equal the monitor details route pattern exactly. A
                        // mismatch makes every entry use the Left slide.
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
                    } else {
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
                    }
                },

                exitTransition = {
                    if (targetState.destination.route == "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
                        // Opening monitor details pushes this list out to the left. Any other
                        // target pushes it out to the right.
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
                    } else {
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
                    }
                }) { backStackEntry ->

                val monitorId = backStackEntry.arguments?.getString("monitorId")
                val monitorName = backStackEntry.arguments?.getString("monitorName")
                // A missing filter argument is passed on as the string "null", not as a Kotlin
                // null.
                val filterTypeEncodedString: String =
                    backStackEntry.arguments?.getString("filterTypeFromId") ?: "null"

                // Nothing is drawn unless both monitorId and monitorName are present. monitorName
                // is decoded before display.
                if (monitorId != null && monitorName != null) {
                    ListView(navHostController, monitorId,
                        instanceClass.zGeneralUtils.decodeString(monitorName),
                        navigationViewModel.outageViewMoreList,
                        navigationViewModel,
                        instanceClass.zPreferenceUtils,
                        filterTypeEncodedString, networkStatus)
                }
            }


            /**
             * ------------------------------------------WebView Composable Screen-------------------------------------------------
             */
            composable(
                route = Screen.WebViewScreen.route, arguments = listOf(

                    navArgument(AppProperties.MONITOR_ID_KEY) {
                        // Every web view argument is a nullable string, so this route can be
                        // opened with any of them absent.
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
                        // This matches only when the previous entry is also a web view route. The
                        // literal must equal this screen's registered route pattern exactly, or
                        // the slide direction falls back to Left.
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
                    } else {
                        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
                    }
                },

                exitTransition = {
                    if (targetState.destination.route == "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}") {
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
                    } else {
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
                    }
                }) { backStackEntry ->

                val action = backStackEntry.arguments?.getString(AppProperties.ACTION_KEY)

                val currentMonitorId = backStackEntry.arguments?.getString(AppProperties.MONITOR_ID_KEY)

                val outageId  = backStackEntry.arguments?.getString(AppProperties.OUTAGE_ID_KEY)

                val dashboardId  = backStackEntry.arguments?.getString(AppProperties.DASHBOARD_ID_KEY)

                val name  = backStackEntry.arguments?.getString(AppProperties.NAME_KEY)

                // A missing value, or any text other than "true" ignoring case, gives false.
                val isFromDeepLink = backStackEntry.arguments?.getString(AppProperties.IS_FROM_DEEPLINK_KEY)?.toBoolean() ?: false

                // Nothing is drawn unless an action is present and at least one of the four ids or
                // the name is non-null.
                action?.let { _action ->

                    if(currentMonitorId != null ||
                        outageId != null ||
                        dashboardId != null ||
                        name != null) {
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
                                    if (navHostController.previousBackStackEntry != null) {
                                        if (isFromDeepLink) {
                                            (appContext as Activity).moveTaskToBack(true)
                                        } else {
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

                val viewPagerName = backStackEntry.arguments?.getString("viewPagerName") ?: ""
                val monitorsName = backStackEntry.arguments?.getString("monitorId")

                val monitorName = backStackEntry.arguments?.getString("monitorName") ?: ""
                val slaId = backStackEntry.arguments?.getString("slaId")
                val businessRuleID = backStackEntry.arguments?.getString("businessId")
                val filterTypeID = backStackEntry.arguments?.getString("filterTypeId")
                // Availability and Composite share SlaListView. Any other name, including a
                // missing one, which defaults to an empty string, shows the response-time list.
                if (viewPagerName == "Availability" ||
                    viewPagerName == "Composite") {
                    SlaListView(
                        navController = navHostController,
                        monitorName = monitorName,
                        monitorList = navigationViewModel.slaMonitorList
                    )
                } else {
                    SlaListResponseView(
                        navController = navHostController,
                        monitorName = monitorName,
                        monitorList = navigationViewModel.slaResponseMonitorList
                    )
                }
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
                // On the login and dashboard roots the task is sent to the background instead of
                // popping, so the start destination is never removed from the host. These literals
                // must match those screens' routes.
                if(it == "loginScreen" || it == "dashboardScreen") {
                    (appContext as Activity).moveTaskToBack(true)
                } else {
                    navHostController.popBackStack()
                }

            }
        }
    )


    // This listener only logs the route of each new destination.
    navHostController.addOnDestinationChangedListener { controller, _, _ ->
        val currentDestination = controller.currentDestination
        LogUtils.e("NavGraph","Current Destination is ${currentDestination?.route}")
    }


}
