package com.adventnet.webmon.android.navigation

import android.content.Context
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
    networkStatus: ConnectivityObserver.Status?,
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
){
    // No transitions are given, so the NavHost-level defaults apply to this destination.
    composable("onBoarding"){
        OnboardingScreenComposable(
            navController = controller,
            onBoardingViewModel = model,
        )
    }
    // Horizontal push: the new screen enters from the right edge (offset = full width) and the old
    // one exits to the left. The pop transitions mirror this, so Back slides the other way. On a
    // 1080 px wide screen the new page starts at x = 1080 and reaches 0 after 600 ms.
    composable(
        "navigation/{isFromDashboard}",
        enterTransition = { slideInHorizontally(animationSpec = tween(600),initialOffsetX = { fullWidth -> fullWidth }) },
        exitTransition = { slideOutHorizontally(animationSpec = tween(600),targetOffsetX = { fullWidth -> -fullWidth }) },
        popEnterTransition = { slideInHorizontally(animationSpec = tween(600), initialOffsetX = { fullWidth -> -fullWidth }) },
        popExitTransition = { slideOutHorizontally(animationSpec = tween(600), targetOffsetX = { fullWidth -> fullWidth }) },
    ){
        NavigationComposable(
            navigationViewModel = navigationViewModel,
            navController = controller,
            instanceClass = instanceClass,
            deviceName = deviceName,
            fromDashboard = fromDashboard,
            isSecondaryLoginSuccessful = isSecondaryLoginSuccessful,
            isBackButtonSelected = isNetworkChecked,
            showNetworkToast = showNetworkToast,
            showProgressBar = showProgressBar,
            isSwipe = isMspCustomerScope,
            resetGroupFilter = resetGroupFilter,
            onboardingViewModel = model,
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel,
            isServerChanged = isServerChanged,
            networkStatus = networkStatus,
        )
    }
    // This shows the same screen as the route above but has no isFromDashboard segment.
    // showProgressBar is not passed, so NavigationComposable's default value applies.
    composable(
        "navigation",
        enterTransition = { slideInHorizontally(animationSpec = tween(600),initialOffsetX = { fullWidth -> fullWidth }) },
        exitTransition = { slideOutHorizontally(animationSpec = tween(600),targetOffsetX = { fullWidth -> -fullWidth }) },
        popEnterTransition = { slideInHorizontally(animationSpec = tween(600), initialOffsetX = { fullWidth -> -fullWidth }) },
        popExitTransition = { slideOutHorizontally(animationSpec = tween(600), targetOffsetX = { fullWidth -> fullWidth }) },
    ){
        NavigationComposable(
            navigationViewModel = navigationViewModel,
            navController = controller,
            instanceClass = instanceClass,
            deviceName = deviceName,
            fromDashboard = fromDashboard,
            isSecondaryLoginSuccessful = isSecondaryLoginSuccessful,
            isBackButtonSelected = isNetworkChecked,
            showNetworkToast = showNetworkToast,
            isSwipe = isMspCustomerScope,
            resetGroupFilter = resetGroupFilter,
            onboardingViewModel = model,
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel,
            isServerChanged = isServerChanged,
            networkStatus = networkStatus,
        )
    }
    // The {monitorId} and {isFromDeepLink} segments are not read here. The screen takes monitorId,
    // outageId and technicianId from this function's parameters, and the route only selects the
    // destination.
    composable(
        "alarms_details_composable/{monitorId}/{isFromDeepLink}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        AlarmDetailsMainComposable(
            alarmId = monitorId,
            statusChangedTime = outageId,
            navigationViewModel = navigationViewModel,
            networkStatus = networkStatus,
            navController = controller,
            currentTechnicianId = technicianId,
            alarmDetailViewModel = alarmDetailViewModel,
        )
    }
    composable("problemDetailsComposable/{problemId}/{startTime}/{priority}"){

        // koinViewModel inside a composable destination is scoped to that back-stack entry. Each
        // visit gets its own instance, which is cleared when the entry is popped.
        val problemDetailViewModel = koinViewModel<ProblemDetailViewModel>()
        // collectAsStateWithLifecycle stops collecting while the entry is below STARTED, for
        // example when another destination covers it.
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
        val assignTechViewModel = koinViewModel<AssignTechViewModel>()
        // This ProblemDetailViewModel is tied to this destination's back-stack entry. It is a
        // separate instance from the one on problemDetailsComposable, so state loaded there is not
        // seen here.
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
    // Slides in from above (offset −fullHeight) and out downward by one screen height. The exit
    // lambda receives the full height despite its parameter name. No pop transitions are given, so
    // Back reuses these enter and exit animations.
    composable(
        "mspDashboard",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        MSPDashboardComposable(
            networkStatus = networkStatus,
            mspDashboardViewModel = mspDashboardViewModel,
            navController = controller,
            onboardingViewModel = model,
            settingsViewModel = settingsViewModel,
        )
    }
    // Routes are matched by their exact string, case included. Callers must use "Settings", "About
    // us", "Trigger Test Alert" and "Add Monitor" exactly as written here.
    composable(
        "Settings",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        SettingsComposable(
            notificationViewModel = notificationViewModel,
            navController = controller,
            networkStatus = networkStatus,
            instanceClass = instanceClass,
            isTestAlertEnabled = isBackButtonSelected,
            settingsViewModel = settingsViewModel,
            userSettings = userSettings,
            onboardingViewModel = model,
            mspDashboardViewModel = mspDashboardViewModel,
            navigationViewModel = navigationViewModel,
        )
    }
    composable(
        "notificationSettings",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        NotificationSettingsComposable(
            context = contextInCompose,
            notificationViewModel = notificationViewModel,
            networkStatus = networkStatus,
            instanceClass = instanceClass,
            isBackButtonSelected = isBackButtonSelected,
            navController = controller,
        )
    }
    composable(
        "Trigger Test Alert",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        TriggerTestAlertComposable(
            navController = controller,
            networkStatus = networkStatus,
            navigationViewModel = navigationViewModel,
            instanceClass = instanceClass,
        )
    }
    composable(
        "About us",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        AboutUsComposable(
            navController = controller,
            instanceClass = instanceClass,
            context = contextInCompose,
        )
    }
    composable(
        "Analytics",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        AnalyticsComposable(
            navController = controller,
        )
    }
    composable(
        "timeZone",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        TimeZoneSettingsComposable(
            navController = controller,
            settingsViewModel = settingsViewModel,
            instanceClass = instanceClass,
        )
    }
    composable(
        "notification/{isFromDashboard}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        // The {isFromDashboard} segment is not read here. isNotification is always true for this
        // destination.
        NotificationParentComposable(
            notificationViewModel = notificationViewModel,
            instanceClass = instanceClass,
            navController = controller,
            networkStatus = networkStatus,
            isNotification = true,
        )
    }
    composable(
        "monitor_listing_composable/{monitorName}/{type}/{category}/{isFromDeepLink}/{screenType}/{status}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        MonitorListParentComposable(
            navigationViewModel = navigationViewModel,
            isFromDeepLink = isBackButtonSelected,
            navController = controller,
            networkStatus = networkStatus,
            instanceClass = instanceClass,
            contextInCompose = contextInCompose,
        )
    }
    composable(
        "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        // id comes from the monitorId parameter of this function, not from the {monitorId} path
        // segment.
        MonitorDetailsMainComposable(
            navController = controller,
            id = monitorId,
            networkStatus = networkStatus,
            navigationViewModel = navigationViewModel,
        )
    }
    // The four-segment path is a separate destination from the two-segment one above. Both render
    // the same screen with the same parameter-supplied id.
    composable(
        "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}/{isFromDashboard}/{isFromNotification}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ){
        MonitorDetailsMainComposable(
            navController = controller,
            id = monitorId,
            networkStatus = networkStatus,
            navigationViewModel = navigationViewModel,
        )
    }
    // Eleven placeholders keep this route apart from the two-segment alarms_details_composable
    // route above. Each placeholder matches one or more characters up to the next "/", so an empty
    // value leaves the path unmatched.
    composable(
        "alarms_details_composable/{technicianId}/{monitorId}/{outageId}/{alarmWidgetStatus}/{categoryName}/{isDashboard}/{duration}/{downReason}/{last24HrsStatus}/{isCurrentAlarm}/{isFromNotification}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
       ){
        // The route's eleven values are not passed on here. alarmId and statusChangedTime come
        // from this function's monitorId and outageId parameters.
        AlarmDetailsParentNavComposable(
            networkStatus = networkStatus,
            alarmDetailViewModel = alarmDetailViewModel,
            navigationViewModel = navigationViewModel,
            navController = controller,
            alarmId = monitorId,
            statusChangedTime = outageId,
        )
    }
    composable(
        "anomalyDetails/{monitorId}/{displayName}/{period}/{severity}/{isGroup}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        AnomalyDetailsScreen(
            ignoreUserLicense = instanceClass,
            navigationViewModel = navigationViewModel,
            navController = controller

        )
    }
    // Route segments are not forwarded as parameters here. TechnicianAssignComposable is called
    // without the problem-specific arguments used on the problemAssignTechnicianComposable route.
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
    composable("freeToolsScreen"){
        FreeToolsComposable(navController = controller)
    }
    composable(
        "mute_alert/{isFromDashboard}/{monitors}/{monitorGroups}/{category}",
       enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        MuteAlertComposable(
            navigationViewModel = navigationViewModel,
            appTheme = appTheme,
            navController = controller,
            networkStatus = networkStatus,
        )
    }
    // Without the {category} segment, this three-value path is its own destination, separate from
    // the four-value mute_alert route above. Both show the same screen with the same inputs.
    composable("mute_alert/{isFromDashboard}/{monitors}/{monitorGroups}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }) {

        MuteAlertComposable(
            navigationViewModel = navigationViewModel,
            appTheme = appTheme,
            navController = controller,
            networkStatus = networkStatus,
        )
    }
    composable(
        "view_more_composable/{monitorId}/{monitorName}/{filterTypeFromId}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        ViewMoreScreenComposable(
            ignoreUserLicense = instanceClass,
            navController = controller,
            navigationViewModel = navigationViewModel,
        )
    }
    composable(
        "customDashboardScreen/{isFromDeepLink}",
            enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
            exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        CustomDashboardComposable(
            networkStatus = networkStatus,
            customDashboardViewModel = customDashboardViewModel,
            context = contextInCompose,
            navController = controller,
        )

    }
    composable(
        "slaViewMoreComposable/{viewPagerName}/{monitorId}/{monitorName}/{slaId}/{businessId}/{filterTypeId}",
       enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        SlaViewMoreParentComposable(navController= controller,navigationViewModel = navigationViewModel)
    }
    // Four web_view_composable routes share this prefix and differ only in segment count (6 here,
    // 8, 3 and 2 below). The number of values in the navigate call alone decides which screen
    // opens.
    composable(
        "web_view_composable/{action}/{monitorId}/{outageId}/{dashboardId}/{name}/{isFromDeepLink}",
        enterTransition = { expandIn(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
        exitTransition = { shrinkOut(animationSpec = tween(600, easing = FastOutSlowInEasing)) },
    ) {
        WebViewCompose(
            navController = controller,
            context = contextInCompose,
            source = source,
            title = title,
            monitorId = it.arguments?.getString("monitorId").orEmpty(),
            outageId = it.arguments?.getString("outageId").orEmpty(),
            dashboardId = it.arguments?.getString("dashboardId").orEmpty(),
            actionType = it.arguments?.getString("action").orEmpty(),
            name = it.arguments?.getString("name").orEmpty()
        )
    }
    composable(
        "web_view_composable/{action}/{monitorId}/{id}/{name}/{type}/{period}/{transType}/{isFromDeepLink}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        SyntheticMonitorWebView(
            navController = controller,
            context = contextInCompose,
            monitorId = it.arguments?.getString("monitorId").orEmpty(),
            sequenceId = it.arguments?.getString("id").orEmpty(),
            actionType = it.arguments?.getString("action").orEmpty(),
            name = it.arguments?.getString("name").orEmpty(),
            type = it.arguments?.getString("type").orEmpty(),
            unScheduled = it.arguments?.getString("transType").orEmpty(),
            period = it.arguments?.getString("period").orEmpty(),
            ignoreUserLicense = instanceClass,
        )
    }
    // The url travels as a single path segment, so it has to be percent-encoded before navigating.
    // A raw "/" adds segments, and the path then matches a different web_view_composable pattern
    // or none at all.
    composable(
        "web_view_composable/{action}/{url}/{isFromDeepLink}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        NonSyntheticMonitorWebView(
            context = contextInCompose,
            navController = controller,
            actionType = it.arguments?.getString("action").orEmpty(),
            url = it.arguments?.getString("url").orEmpty(),
        )
    }
    composable(
        "web_view_composable/{action}/{isFromDeepLink}",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        AlarmDashboard(
            navController = controller,
            context = contextInCompose,
            actionType = it.arguments?.getString("action").orEmpty(),
            ignoreUserLicense = instanceClass,
            navigationViewModel = navigationViewModel,
        )
    }
    composable(
        "engineer_tool",
        enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        EngineerToolComposable(
            navController = controller,
            context = contextInCompose,
            isFromDeepLink = it.arguments?.getBoolean("isFromDeepLink").orFalse(),
        )
    }
    composable(
        "Add Monitor",
    enterTransition = { slideInVertically(animationSpec = tween(600),initialOffsetY = { fullHeight -> -fullHeight }) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ) {
        AddMonitorComposable(navigationViewModel = navigationViewModel,navController = controller)
    }
    // Timing is asymmetric: 100 ms to enter and 200 ms to exit, with no pop transitions. The path
    // segments are not read. monitorId, monitorName, apmFrom and the deep-link flag all come from
    // this function's parameters.
    composable(
        "apm_composable/{monitorId}/{monitorName}/{apmFrom}/{apmType}/{isFromDeepLink}",
        enterTransition = { slideInHorizontally(animationSpec = tween(100),initialOffsetX = { fullWidth -> fullWidth }) },
        exitTransition = { slideOutHorizontally(animationSpec = tween(200),targetOffsetX = { fullWidth -> -fullWidth }) }
    ) {
        APMLandingComposable(
            isFromMSPDashboard = isFromMSPDashboard,
            monitorId = monitorId,
            monitorName = monitorName,
            apmFrom = apmFrom,
            isFromDeepLink = isApmFromDeepLink,
            navController = controller,
            viewModel =  apmViewModel,
            navigationViewModel = navigationViewModel,
        )
    }
    // Fades in over 400 ms and out over 200 ms, so the outgoing screen is gone before the incoming
    // one is fully visible.
    composable(
        "splash_Screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { fadeOut(animationSpec = tween(200)) }
    ) {
        SplashComposable(
            navController = controller,
        )
    }
    composable(
        "welcome_Screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { fadeOut(animationSpec = tween(200)) }
    ) {
        WelcomeComposable(
            navController = controller,
        )
    }

    composable(
       "bottomBarEditScreen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { fadeOut(animationSpec = tween(200)) }
    ) {
        BottomBarEditor(
            context = contextInCompose,
            instanceClass = instanceClass,
            navigationViewModel = navigationViewModel,
            navController = controller,
        )
    }
    // Fades in like the splash and welcome screens but slides out downward by one screen height.
    composable(
        "add_monitor_Screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        AddMonitorComposable(navigationViewModel,controller)
    }

    composable(
        "zia_welcome_screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        FreeToolsWelcomeScreen(controller,navigationViewModel)
    }
    composable(
        "zia_chat_screen",
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { slideOutVertically(animationSpec = tween(600),targetOffsetY = { fullWidth -> fullWidth }) }
    ){
        FreeToolsChatScreen(controller)
    }
}
