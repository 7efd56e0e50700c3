package com.adventnet.webmon.android.navigation

import android.annotation.SuppressLint
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.adventnet.webmon.android.ApplicationClass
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
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.UserSettings
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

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
    val context = LocalContext.current
    val ic = InstanceClass(ApplicationClass.instance.applicationContext)
    IAMOAuth2SDK.getInstance(ApplicationClass.instance.applicationContext).getUser(userEmail)

    // The start route is chosen on every composition from the launch flags. Any of the seven entry
    // flags sends the graph to a detail screen unless forceNav is set. With forceNav set, the
    // choice falls through to the APM check and then to destination. Every branch must yield a
    // string that matches one of the route patterns registered below, or NavHost has nothing to
    // start on.
    val graphRoute = when {
        (isMonitorDetails || isFromHome || isFromAlarm || isFromReport || isFromDashboard || isShortcut || isWidget) && !forceNav -> {
            // The user is fetched here only for the setup calls below; its type is nullable and it
            // is passed on as is.
            val user = IAMOAuth2SDK.getInstance(ApplicationClass.instance.applicationContext).getUser(userEmail)
            // Set before branching, so every path through this deep-link block leaves the flag
            // true.
            navigationViewModel.isFromShortcutOrWidgetOrNotification.value = true
            // shortcutAction picks the target. "show_shortcut" opens monitor details. Null opens
            // monitor details only when an id is present and otherwise falls back to destination.
            // Any other value opens alarm details.
            when (shortcutAction) {
                "show_shortcut" -> {
                    if (isShortcut || isWidget) {
                        // The completion callbacks are empty, so nothing here waits for setUser or
                        // setUserMA to finish before the route string is returned.
                        ic.zGeneralUtils.setUser(context = context, user = user) {

                        }
                        ic.zGeneralUtils.setUserMA(context = context, user = user, userId = userEmail, viewModel = onBoardingViewModel) {

                        }
                    }
                    // A null email is passed on as "", and below a null notificationId is
                    // cancelled as 0.
                    ic.fcmHelper.setUserData(userEmail ?: "", onBoardingViewModel)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Dynamic_Monitor_Shortcut)
                    ic.fcmHelper.cancelNotification(notificationId ?: 0)
                    "monitorDetailsMainComposable/${monitorId}/false"
                }

                null -> {
                    navigationViewModel.isFromShortcutOrWidgetOrNotification.value = true
                    // String templates turn a null id into the text "null", so that literal counts
                    // as absent, just like null or blank. Without this, monitorId = null would
                    // still pass as an id and build "monitorDetailsMainComposable/null/false".
                    val hasMonitorId = !monitorId.isNullOrBlank() && monitorId != "null"
                    if (!hasMonitorId && (isShortcut || isWidget)) {
                        ic.zGeneralUtils.setUser(context = context, user = user) {

                        }
                        ic.zGeneralUtils.setUserMA(context = context, user = user, userId = userEmail, viewModel = onBoardingViewModel) {

                        }
                        ic.fcmHelper.setUserData(userEmail ?: "", onBoardingViewModel)
                        ic.fcmHelper.cancelNotification(notificationId ?: 0)
                        // Reset the monitor list filters once per notification
                        remember(notificationId) {
                            // remember is keyed on notificationId, so these two writes run on the
                            // first composition and again only when the id changes. Later
                            // recompositions with the same id leave any filter the user picked
                            // since then untouched.
                            navigationViewModel.monitorDestination.value = "monitors"
                            navigationViewModel.monitorTypeFilterState.value = "All Monitors"
                            true
                        }
                        // No usable monitor id from a shortcut or widget: the user setup runs and
                        // the monitor list filter is reset, and then the start route is the
                        // caller's destination.
                        destination
                    } else if (hasMonitorId) {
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
                        "monitorDetailsMainComposable/${monitorId}/false + \"/false\" + \"/true"
                    } else {
                        // Neither an id nor a shortcut or widget launch: no user setup and no
                        // notification cancel happen on this path.
                        destination
                    }
                }

                else -> {
                    // Any shortcutAction other than "show_shortcut" and null arrives here and is
                    // treated as an alarm status: it is stored on alarmDetailViewModel and becomes
                    // a segment of the alarm route.
                    if (isShortcut || isWidget) {
                        ic.zGeneralUtils.setUser(context = context, user = user) {

                        }
                        ic.zGeneralUtils.setUserMA(context = context, user = user, userId = userEmail, viewModel = onBoardingViewModel) {

                        }
                    }
                    ic.fcmHelper.setUserData(userEmail ?: "", onBoardingViewModel)
                    // The alarm-details event is sent only for shortcut or widget launches, while
                    // setUserData and the notification cancel run for every launch that reaches
                    // this branch.
                    if (isShortcut || isWidget) {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarm_Details_From_Notification)
                    }
                    ic.fcmHelper.cancelNotification(notificationId ?: 0)
                    // Must be stored before the route is built, because the route reads the status
                    // back from alarmDetailViewModel.alarmWidgetStatus rather than from
                    // shortcutAction.
                    alarmDetailViewModel.alarmWidgetStatus = shortcutAction
                    // True whenever the collected alarm filter is anything other than "Alarm
                    // Filter Last24Hours", and false only when it equals that text. collectAsState
                    // subscribes during composition, so a filter change recomposes NavGraph and
                    // recomputes this value.
                    val last24Hours = if (!navigationViewModel.alarmsFilterState.collectAsState().value.equals("Alarm Filter Last24Hours")) {
                        true
                    } else {
                        false
                    }
                    // Null, empty and the text "null" all collapse to "null", so this segment is
                    // never empty and the route keeps its slash count. For example alarmId = ""
                    // yields the segment "null". Only the ${...} parts of the route below take
                    // values; segments written in braces, such as {All} and {duration}, go into
                    // the route as literal text.
                    val alarmId = if (alarmId.isNullOrEmpty() || alarmId == "null")
                        "null"
                    else
                        alarmId
                    "alarms_details_composable/{null}/${monitorId}/${alarmId}/${alarmDetailViewModel.alarmWidgetStatus}/{All}/${showAll}/{duration}/{downReason}/{last24HrsStatus}/${last24Hours}/true"
                }
            }
        }

        else -> {
            // Reached when no entry flag is set or when forceNav is true. Preferences get the user
            // only when it is non-null, while setUserMA receives it even when null. A null
            // monitorId, apmName or apmExtra becomes the text "null" in the route, and the last
            // segment, monitorRoute, is always "null". apmFlag prints as "true" or "false", which
            // the BoolType argument of apm_composable parses.
            if (isApmRoute) {
                val user = IAMOAuth2SDK.getInstance(ApplicationClass.instance.applicationContext).getUser(userEmail)
                navigationViewModel.isFromShortcutOrWidgetOrNotification.value = true
                ic.fcmHelper.setUserData(userEmail ?: "", onBoardingViewModel)
                if (user != null) {
                    ic.zPreferenceUtils.setUserData(user)
                }
                ic.zGeneralUtils.setUserMA(context = context, user = user, userId = userEmail, viewModel = onBoardingViewModel) {

                }
                "apm_composable/${monitorId}/${apmName}/${apmFlag}/${apmExtra}/null"
            } else {
                destination
            }
        }
    }

    // All four transitions are None, so screens switch without animation, including on back
    // navigation. startDestination takes graphRoute exactly as computed above.
    NavHost(
        navController = mainNavController,
        startDestination = graphRoute,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None }
    ) {
        composable(
            route = "main_screen_composable/{" + "isShowView}/{" + "isNewlyLogged}",
            arguments = emptyList()
        ) {
            // Starts as Available until the connectivity observer emits, so the first frame is
            // drawn as online.
            val status by ic.networkConnectivityObserver.observe().collectAsState(
                initial =
                    ConnectivityObserver.Status.Available
            )
            // SideEffect runs after every successful composition of this entry, so this logs on
            // each recomposition, not once per visit.
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:2 ${System.currentTimeMillis()}0 $isWidget $isShortcut"
                )
            }
            // Nullable launch values are passed as "" or 0 so the screen receives non-null
            // parameters.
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
        composable(
            route = "main_screen_composable/{" + "isShowView}/{" + "isNewlyLogged}"
        ) {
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
                // Missing string arguments become "", and getBoolean returns false for a missing
                // key.
                val id = it.getString("id") ?: ""
                val apmName = it.getString("apmName") ?: ""
                val apmFlag = it.getBoolean("apmFlag")
                val apmExtra = it.getString("apmExtra") ?: ""
                val monitorRoute: String = it.getString("monitorRoute") ?: ""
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
        // graphRoute is passed as monitorRoute, so this builder sees the same start route the
        // NavHost was given.
        apmComposable(
            ic = ic,
            navigationViewModel = navigationViewModel,
            apmRoute = apmRoute,
            navController = mainNavController,
            status = networkStatus,
            apmExtra = apmExtra,
            monitorRoute = graphRoute
        )
        // The "show_shortcut" start route, "monitorDetailsMainComposable/<id>/false", matches this
        // pattern, with backNavigate parsed as false.
        composable(
            route = "monitorDetailsMainComposable/{" + "id}/{" + "backNavigate}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType },
                navArgument("backNavigate") { type = NavType.BoolType }
            ),
        ) { backStackEntry ->
            backStackEntry.arguments?.let {
                val id = it.getString("id") ?: ""
                val backNavigate = it.getBoolean("backNavigate")
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:4 ${System.currentTimeMillis()}4 $isWidget $isShortcut"
                    )
                }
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
                val isMuteFlag = it.getBoolean("isMuteFlag")
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:5 ${System.currentTimeMillis()}5  $isWidget $isShortcut $isMuteFlag"
                    )
                    // Only a true flag is written, so a later visit with false leaves an earlier
                    // true in navigationViewModel.isFromMuteAlarm. The write happens in
                    // SideEffect, after composition, so on the first frame AlarmsScreen takes
                    // showMuteAlarms from the route argument, not from the view model.
                    if (isMuteFlag) {
                        navigationViewModel.isFromMuteAlarm.value = isMuteFlag
                    }
                }
                AlarmsScreen(
                    settingsViewModel = themeSettings,
                    navigationRouter = mainNavController,
                    showMuteAlarms = isMuteFlag,
                    onBoardingViewModel = onBoardingViewModel,
                    navigationViewModel = navigationViewModel
                )
            }
        }
        composable(
            route = "all_category_composable",
            arguments = listOf()
        ) {
            AllMonitorsCategoryScreen(
                mainNavigationController = mainNavController,
                monitorCategoryViewModel = viewModel()
            )
        }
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
                val fromReminders: String = it.getString("from_reminders") ?: ""
                // edit is read from this entry's savedStateHandle, not from the route. It stays
                // false unless a value was put under "edit" in that handle.
                val edit: Boolean = backStackEntry.savedStateHandle["edit"] ?: false
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:8 ${System.currentTimeMillis()}8 $isWidget $isShortcut"
                    )
                }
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
                // getInt gives 0 and getBoolean gives the stated default false when the key is
                // missing from the arguments.
                val id: Int = it.getInt("id")
                val edit: Boolean = it.getBoolean("edit", false)
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:9 ${System.currentTimeMillis()}9 $isWidget $isShortcut"
                    )
                }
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
                val alarmId: String = it.getString("alarmId") ?: ""
                // Like edit above, the monitor name travels through savedStateHandle rather than
                // the route, and it is "" when no value was set.
                val monitorNameAlarmNote = backStackEntry.savedStateHandle.get<String>("monitorNameAlarmNote") ?: ""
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
                val isListOverview = it.getBoolean("isListOverview")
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
                val changeIcon = it.getBoolean("changeIcon")
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:19 ${System.currentTimeMillis()}9 $isWidget $isShortcut"
                    )
                }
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
            BrowseContent(overviewViewModel = navigationViewModel)
        }
        composable(route = "home_composable") {
            SideEffect {
                FileLogger.ds(
                    TAG,
                    "NavGraph:21 ${System.currentTimeMillis()}1 $isWidget $isShortcut"
                )
            }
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
            ServerSetupScreen()
        }

        // Add Monitor Route
        composable(route = "add_monitors_composable/{monitor_type}/{categoryFlag}", arguments = listOf(
            navArgument("monitor_type") { type = NavType.StringType },
            navArgument("categoryFlag") { type = NavType.StringType }
        )) { backStackEntry ->
            backStackEntry.arguments?.let {
                val monitorType = it.getString("monitor_type") ?: ""
                val categoryFlag = it.getString("categoryFlag") ?: ""
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:24 ${System.currentTimeMillis()}4 $isWidget $isShortcut"
                    )
                }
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
                val monitorId = it.getString("monitor_id") ?: ""
                SideEffect {
                    FileLogger.ds(
                        TAG,
                        "NavGraph:25 ${System.currentTimeMillis()}5 $isWidget $isShortcut"
                    )
                }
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
                val displayType = it.getString("displayType") ?: ""
                val threshold = it.getString("threshold") ?: ""
                val servers = it.getString("servers") ?: ""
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
 * Reading any of these locals with no provider above throws, with the message shown. Because they
 * are static, providing a different instance recomposes the whole provided subtree rather than
 * only the readers, which fits values that stay fixed for the life of the tree.
 */
val LocalNavigationViewModel = staticCompositionLocalOf<NavigationViewModel> {
    error("LocalNavigationViewModel is not found")
}

val LocalFcmHelper = staticCompositionLocalOf<FcmHelper> {
    error("LocalFCMHelper is not found")
}

val LocalInstanceClass = staticCompositionLocalOf<InstanceClass> {
    error("LocalInstanceClass is not found")
}

val LocalSettingsViewModel = staticCompositionLocalOf<SettingsViewModel> {
    error("LocalSettingsViewModel is not found")
}

val LocalOnBoardingViewModel = staticCompositionLocalOf<OnBoardingViewModel> {
    error("LocalOnBoardingViewModel is not found")
}

val LocalCustomDashboardViewModel = staticCompositionLocalOf<CustomDashboardViewModel> {
    error("LocalCustomDashboardViewModel is not found")
}

val LocalMSPDashboardViewModel = staticCompositionLocalOf<MSPDashboardViewModel> {
    error("LocalMSPDashboardViewModel is not found")
}

val LocalAPMViewModel = staticCompositionLocalOf<APMViewModel> {
    error("LocalAPMViewModel is not found")
}

val LocalAlarmDetailsViewModel = staticCompositionLocalOf<AlarmDetailViewModel> {
    error("LocalAlarmDetailsViewModel is not found")
}

/**
 * Wraps content in providers for the locals above, so screens can read these objects without
 * having them passed down as parameters.
 */
@Composable
fun StableCompositionLocals(content: @Composable () -> Unit) {

    val applicationContext = ApplicationClass.instance.applicationContext
    // Built inside remember, so this InstanceClass and the FcmHelper below are created once while
    // this function stays in composition.
    val ic = remember {
        InstanceClass(ApplicationClass.instance.applicationContext)
    }
    // These constructors run on every recomposition. The remember calls below keep only the
    // instance from the first composition, and the instances built later are dropped.
    val navigationViewModel = NavigationViewModel(ApplicationClass.instance)
    val fcmHelper = remember {
        FcmHelper(applicationContext)
    }
    val settingsViewModel = SettingsViewModel(ApplicationClass.instance)
    val onBoardingViewModel = OnBoardingViewModel(ApplicationClass.instance)
    val customDashboardViewModel = CustomDashboardViewModel(ApplicationClass.instance)
    val apmViewModel = APMViewModel(ApplicationClass.instance)
    val alarmDetailsViewModel = AlarmDetailViewModel(ApplicationClass.instance)
    val mspDashboardViewModel = MSPDashboardViewModel(ApplicationClass.instance)

    // Each remember has no key, so the stored instance never changes while this function stays in
    // composition.
    val localNavigationViewModel = remember { navigationViewModel }
    val localFcmHelper = remember { fcmHelper }
    val localInstanceClass = remember { ic }
    val localSettingsViewModel = remember { settingsViewModel }
    val localOnBoardingViewModel = remember { onBoardingViewModel }
    val localCustomDashboardViewModel = remember { customDashboardViewModel }
    val localMspDashboardViewModel = remember { mspDashboardViewModel }
    val localApmViewModel = remember { apmViewModel }
    val localAlarmDetailsViewModel = remember { alarmDetailsViewModel }

    CompositionLocalProvider(
        LocalNavigationViewModel provides localNavigationViewModel,
        LocalFcmHelper provides localFcmHelper,
        LocalInstanceClass provides localInstanceClass,
        LocalSettingsViewModel provides localSettingsViewModel,
        LocalOnBoardingViewModel provides localOnBoardingViewModel,
        LocalCustomDashboardViewModel provides customDashboardViewModel,
        LocalMSPDashboardViewModel provides mspDashboardViewModel,
        LocalAPMViewModel provides localApmViewModel,
        LocalAlarmDetailsViewModel provides localAlarmDetailsViewModel,
    ) {
        content()
    }
}
