package com.adventnet.webmon.android.navigation

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.composables.AddMonitorScreen
import com.adventnet.webmon.android.ui.composables.AddMonitorScreenSignUp
import com.adventnet.webmon.android.ui.composables.SplashScreenComposable
import com.adventnet.webmon.android.ui.composables.WelcomeScreenComposable
import com.adventnet.webmon.android.ui.composables.zia.ZiaChatComposable
import com.adventnet.webmon.android.ui.composables.zia.ZiaWelcomeComposable
import com.adventnet.webmon.android.ui.customdasshboard.CustomDashboardViewModel
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.UserSettings

/**
 * Slides left only when the destination is the two-argument web view route, so moving deeper into
 * that screen pushes forward; leaving for any other screen slides right. The cast assumes the
 * transition runs between back stack entries, as NavHost transitions do; any other state type
 * throws ClassCastException.
 */
private fun shortWebViewExit(duration: Int, scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = if ((scope.targetState as NavBackStackEntry).destination.route == "web_view_composable/{action}/{isFromDeepLink}") AnimatedContentTransitionScope.SlideDirection.Left else AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(duration)
    )
}
/**
 * The scope and entry come from the composable destination's content lambda and are not used; only
 * the model and controller reach the screen.
 */
@Composable
private fun addMonitorContent(model: NavigationViewModel, controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    AddMonitorScreen(model, controller)
}
/**
 * Compares against the route template itself, not a filled-in path, so the string must match the
 * composable's declared route character for character. Coming back from the full-argument web view
 * slides right, like a pop; arriving from anywhere else slides left.
 */
private fun webViewEnter(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = if ((scope.initialState as NavBackStackEntry).destination.route == "web_view_composable/{action}/{monitorId}/{id}/{name}/{type}/{period}/{transType}/{isFromDeepLink}") AnimatedContentTransitionScope.SlideDirection.Right else AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * Mirror of the enter rule above: heading into the full-argument web view slides out left, and any
 * other target slides out right, so paired screens move in the same direction.
 */
private fun webViewExit(scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = if ((scope.targetState as NavBackStackEntry).destination.route == "web_view_composable/{action}/{monitorId}/{id}/{name}/{type}/{period}/{transType}/{isFromDeepLink}") AnimatedContentTransitionScope.SlideDirection.Left else AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(600)
    )
}
/**
 * Every fixed transition here lasts 600 ms; the enter and exit for one move should keep equal
 * durations so the screens stay in step.
 */
private fun slideInFromLeft(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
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
private fun slideInFromLeftAgain(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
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
private fun slideInFromLeftThird(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
private fun slideOutToRight(scope: AnimatedContentTransitionScope<*>): ExitTransition {
    return scope.slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(600)
    )
}
// Pops the back stack, or sends the task to the back when there is nothing left to pop
private fun handleBackArrow(controller: NavHostController, context: Context, action: String) {
    // Reacts only to the exact "Back Arrow" action string; any other action, including an empty
    // one, does nothing.
    if (action == "Back Arrow") {
        // With no previous entry, popping would empty the graph, so the task is sent to the back
        // instead of being finished. The context must be an Activity or the cast throws.
        if (controller.previousBackStackEntry != null) controller.popBackStack() else (context as Activity).moveTaskToBack(true)
    }
}
private fun slideInFromLeftFourth(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * Same leftward exit as the fixed 600 ms variants, but the caller picks the duration; tween(0)
 * makes the switch instant.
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
private fun slideInFromLeftFifth(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
/**
 * Rightward exit with a caller-chosen duration, used where leaving should read as going back.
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
private fun slideInFromLeftSixth(scope: AnimatedContentTransitionScope<*>): EnterTransition {
    return scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(600)
    )
}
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
    // Arguments go through positionally, so their order must match NavGraph's parameter list
    // exactly; swapping two of the same type, such as two strings or two flags, still compiles but
    // passes the wrong values.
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
