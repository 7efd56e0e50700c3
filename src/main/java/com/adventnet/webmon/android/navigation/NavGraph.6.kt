package com.adventnet.webmon.android.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.composables.AlarmDetailsMainComposable
import com.adventnet.webmon.android.ui.composables.MainScreenComposable
import com.adventnet.webmon.android.ui.composables.OnBoardingScreen
import com.adventnet.webmon.android.ui.composables.ProblemDetailsComposable
import com.adventnet.webmon.android.ui.composables.ProblemEventDetailScreen
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver

/**
 * Builds the root navigation host. The first screen is picked once from login, organisation,
 * onboarding and intent state, and every route gets the view models and modifiers created here.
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
    val isMultiAuthLogin = ZCQAApp.isMultiAUTHLogin()

    // A multi-auth login always counts as logged in. Otherwise the user counts as logged in only
    // when the app was not opened from startup. isFromStartup is not a remember key, so a later
    // change to it is not seen unless navigationModel itself changes.
    val isUserLoggedIn = remember(isMultiAuthLogin, navigationModel) {
        isMultiAuthLogin || !navigationModel.isFromStartup
    }
    // A null portal list counts as "no selection needed", because `== true` is false for null. An
    // empty list gives the same result.
    val isOrgSelectionRequired = remember(isMultiAuthLogin, orgModel) {
        isMultiAuthLogin && orgModel.filteredPortalList?.isNotEmpty() == true
    }

    // Recomputed only when one of these keys changes. Reads of orgModel and of
    // onBoardingModel.shouldShowOnBoarding are taken at that moment, so later changes to them
    // leave the start destination as it was.
    val startDestination = remember(
        isUserLoggedIn,
        isMultiAuthLogin,
        isOrgSelectionRequired,
        enableIntentScreen,
        onBoardingModel
    ) {
        // The organisation counts as chosen if either the portal id or the zuid is set. Only both
        // being null sends the user to organisation selection.
        val orgNotSelected = isMultiAuthLogin &&
                orgModel.selectedPortalId == null &&
                orgModel.selectedZuid == null

        // Branch order is the priority: splash, then organisation selection, then onboarding, then
        // the intent screen, then the dashboard. For example, a logged-out user always lands on
        // splash, even with enableIntentScreen set.
        when {
            !isUserLoggedIn -> Constants.SPLASH_DESTINATION
            isOrgSelectionRequired && orgNotSelected -> Constants.ORG_DESTINATION
            // Onboarding is never the start screen for a multi-auth login, even when the model
            // asks for it.
            onBoardingModel.shouldShowOnBoarding && !isMultiAuthLogin -> Constants.ONBOARDING_DESTINATION
            enableIntentScreen -> Constants.INTENT_DESTINATION
            else -> {
                // With SnowFlake active the landing screen is the MSP dashboard instead of home.
                if (SnowFlakeController.isSnowFlakeActive()) Constants.MSP_DASH_DESTINATION
                else Constants.HOME_DESTINATION
            }
        }
    }

    // Status-bar padding comes before the background, so the background starts below the status
    // bar. The colour is chosen when navigationModel or context changes and is not updated on
    // later changes to isSearchViewPresent or the theme colour.
    val commonModifier1 = remember(navigationModel, context) {
        Modifier
            .semantics { testTagsAsResourceId = true }
            .statusBarsPadding()
            .background(
                if (ZCQAApp.isTabletDevice(context)) {
                    Color.Transparent
                } else if (navigationModel.isSearchViewPresent) {
                    Color.Transparent
                } else {
                    ThemeColorStates.BackgroundColor.value
                }
            )
    }

    // Unlike commonModifier1, the background is applied before navigationBarsPadding, so it fills
    // the area behind the navigation bar while the content stays inset. Keyed on context only, so
    // the theme colour is fixed when it is built.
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


    // Routes that declare no transitions of their own, such as the problem detail screens, fall
    // back to these host-level exit and pop transitions.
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
            OnBoardingScreen(
                navHostController = navController,
                onBoardingModel = onBoardingModel
            )
        }

        // The email is a path segment but nullable, so SignInActivity may receive null.
        composable(
            route = "signInScreen/{email}",
            arguments = listOf(
                navArgument("email") {
                    type = NullableStringType
                    nullable = true
                    defaultValue = null

                },
            )
        ) {
            SignInActivity(
                email = it.arguments?.getString("email")
            )
        }

        // The source screen is an optional query parameter. "instanceListScreen" alone matches
        // this route, with a null source.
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
            val sourceScreenName = it.arguments?.getString("sourceScreenName")
            webmon.feature.switch_instance.GenericSelectInstanceScreen(
                sourceScreen = sourceScreenName,
                onNavToOnBoarding = {
                    if (navController.currentDestination?.route != "onBoardingScreen") {
                        // Skips the navigate call when onboarding is already the current
                        // destination, so a repeated callback does not push a second copy onto the
                        // back stack.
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
            IntentActivity()
        }

        // No default is set, so a route that is missing its data segment does not match this
        // entry.
        composable(
            "parsedIntent/{data}", arguments = listOf(navArgument("data") { type = NullableStringType })
        )
        {
            ParsedIntentActivity(it.arguments?.getString("data"))
        }

        composable(
            route = "mspDashboard",
            enterTransition = { mainEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { mainExit(NAV_ANIMATION_DURATION, this) },
            content = { mspDashboard(mspDashboardModel, navigationModel, commonModifier1, navController, context) }

        )
        // No type is given, so the argument type is taken from the default value, the string
        // "false", not a Boolean.
        composable(
            route = "organizations/{isOnBoarding}",
            arguments = listOf(
                navArgument("isOnBoarding") {
                    nullable = true
                    defaultValue = "false"
                }
            ),
            enterTransition = {
                // Coming back from the MSP dashboard slides in from the other side
                if (initialState.destination.route == "mspDashboard") {
                    // Coming back from the MSP dashboard slides in from the left edge. Every other
                    // source slides in from the right.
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
        // "isFromDashboard" is declared but is not part of the route pattern, so when navigating
        // by this route it keeps its null default.
        composable(
            route = "home/{filtersData}/{countData}",
            arguments = listOf(navArgument("isFromDashboard") {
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
                        // Keyed on navigationModel, so the forward navigation runs once when the
                        // route enters composition, not on every recomposition.
                        navController.navigate(homeStartDestination)
                    }
                } else {
                    // Null falls back to the Boolean false. Only the exact string "true" becomes a
                    // true flag further down.
                    val isFromDashboard = it.arguments?.getString("isFromDashboard") ?: false
                    // Written on every composition of this route, before MainScreenComposable
                    // reads it.
                    navigationModel.destinationTypeFilterState.value = homeStartDestination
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

        composable(
            PAGER_MONITORS_LIST_DISLAY_PATH,
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { MonitorListPagerActivity(navigationModel) }
        )

        // Every segment is a path argument, so a route string needs all seven parts present to
        // match. The last two are parsed as Booleans.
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

        // isFromDeepLink is parsed as a Boolean. A non-Boolean value in that segment does not
        // parse as this argument.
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
        // Transitions depend on the neighbour. Moving to or from monitor details or the web view
        // uses the opposite slide direction from every other screen. Both route checks must match
        // those routes' patterns exactly.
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
        // Missing arguments become empty strings rather than null before reaching
        // ProblemDetailsComposable.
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
        // A missing event name becomes an empty string before decoding, so Uri.decode never
        // receives null.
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
        // The raw back-stack entry is handed on, and the screen reads its own "screen" argument,
        // which may be null.
        composable(
            "resource_utilization_screen/{screen}",
            arguments = listOf(
                navArgument("screen") {
                    type = NullableStringType
                    nullable = true
                    defaultValue = null
                }
            ),
            enterTransition = { detailEnter(NAV_ANIMATION_DURATION, this) },
            exitTransition = { detailExit(NAV_ANIMATION_DURATION, this) },
            content = { ResourceUtilScreen(it) }
        )
        // Platform-specific routes are added last, into this same root graph, and receive
        // commonModifier1 for its status-bar inset.
        addPlatformSpecificNavigation(
            navController,
            commonModifier = commonModifier1,
        )
    }
}
