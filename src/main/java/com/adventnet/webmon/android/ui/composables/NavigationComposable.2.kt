package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.MutedItems
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZPreferenceUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Registers the bottom-bar destinations, each with its slide transitions and its screen.
private fun NavGraphBuilder.navigationGraph(
    screens: List<String>,
    alarmsState1: State<*>,
    activity: Activity,
    ic: InstanceClass,
    vm: NavigationViewModel,
    sheetsrc: SheetState,
    scope: CoroutineScope,
    isFromDashboard: Boolean,
    sortState: MutableState<Item>,
    selected: Ref.ObjectRef<Item?>,
    alarmsState2: State<*>,
    onRefresh: (Boolean) -> Unit,
    connectivityStatus: ConnectivityObserver.Status,
    navController: NavHostController,
    appActivity: AppCompatActivity,
    ctx: Context,
    bottomBarController: NavHostController,
    onListRefresh: (Boolean) -> Unit,
    preferencesUtil: ZPreferenceUtils,
    keyboardController: SoftwareKeyboardController?,
    isSearchMode: State<Boolean>,
    toggle: State<Boolean>,
    listState: LazyListState,
    isRefreshing: State<Boolean>,
    reportState1: State<*>,
    reportState2: State<*>,
    reportState3: State<*>,
    reportState4: State<*>,
    reportState5: State<*>,
    reportState6: State<*>,
    reportState7: State<*>,
    reportSelected: Ref.ObjectRef<*>,
    settingsViewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    mspDashboardViewModel: MSPDashboardViewModel
) {
    // One duration in milliseconds, shared by every enter and exit slide of the five tabs.
    val animationDuration = 600

    // Route names must match the entries in screens and the literals the transition helpers
    // compare against. "Alarms" is capitalised and the others are lowercase.
    composable(
        "Alarms",
        enterTransition = { alarmsEnterTransition(animationDuration, screens, this) },
        exitTransition = { alarmsExitTransition(animationDuration, screens, this) }
    ) {
        alarmsContent(
            alarmsState1, activity, ic, vm, sheetsrc, scope, isFromDashboard, sortState, selected,
            alarmsState2, onRefresh, connectivityStatus, navController, appActivity, ctx,
            bottomBarController, onListRefresh
        )
    }

    composable(
        "monitors",
        enterTransition = { monitorsEnterTransition(animationDuration, screens, this) },
        exitTransition = { monitorsExitTransition(animationDuration, screens, this) }
    ) {
        monitorsContent(
            preferencesUtil, activity, ic, navController, sheetsrc, scope, vm, bottomBarController,
            onRefresh, keyboardController, isSearchMode, ctx, connectivityStatus, sortState, selected,
            toggle, listState, onListRefresh, isRefreshing
        )
    }

    composable(
        "report",
        enterTransition = { reportEnterTransition(animationDuration, screens, this) },
        exitTransition = { reportExitTransition(animationDuration, screens, this) }
    ) {
        reportContent(
            vm, sheetsrc, scope, bottomBarController, ic, preferencesUtil, onRefresh, reportState1,
            reportState2, navController, reportState3, connectivityStatus, ctx, sortState, reportState4,
            keyboardController, reportState5, reportState6, reportState7, reportSelected
        )
    }

    composable(
        "admin",
        enterTransition = { adminEnterTransition(animationDuration, screens, this) },
        exitTransition = { adminExitTransition(animationDuration, screens, this) }
    ) {
        // The admin tab takes only the sheet, navigation and refresh inputs. The list, search and
        // sort state are not passed.
        adminContent(sheetsrc, scope, vm, bottomBarController, navController, onRefresh)
    }

    composable(
        "more_options",
        enterTransition = { moreOptionsEnterTransition(animationDuration, screens, this) },
        exitTransition = { moreOptionsExitTransition(animationDuration, screens, this) }
    ) {
        moreOptionsContent(
            vm, ic, sheetsrc, scope, bottomBarController, sortState, navController, preferencesUtil,
            connectivityStatus, settingsViewModel, onBoardingViewModel, mspDashboardViewModel
        )
    }
}

private fun alarmsEnterTransition(
    durationMillis: Int,
    screens: List<String>,
    animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
    // Direction comes from the positions of the previous route and this one in screens. A null
    // route becomes the string "null" here.
    val direction = animationDirection(screens, animatedScope.initialState.destination.route.toString(), "Alarms")
    // Re-entering from the same route, as when the current tab is selected again, shows no slide.
    if (animatedScope.initialState.destination.route == "Alarms") {
        return EnterTransition.None
    }
    return animatedScope.slideIntoContainer(direction, tween(durationMillis))
}

private fun alarmsExitTransition(
    durationMillis: Int,
    screens: List<String>,
    animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
    // Same ordering as the enter transition, with "Alarms" as the origin, so the exit slide
    // mirrors the incoming screen's slide.
    val direction = animationDirection(screens, "Alarms", animatedScope.targetState.destination.route.toString())
    // Leaving toward the same route shows no slide, matching the enter transition.
    if (animatedScope.targetState.destination.route == "Alarms") {
        return ExitTransition.None
    }
    return animatedScope.slideOutOfContainer(direction, tween(durationMillis))
}

// Handles the button events raised by the dialogs of the alarms screen.
private fun handleAlarmsEvent(
    vm: NavigationViewModel,
    appActivity: AppCompatActivity,
    connectivityStatus: ConnectivityObserver.Status,
    mutedItems: MutedItems,
    navController: NavHostController,
    isFromDashboard: Boolean,
    ctx: Context,
    event: String
) {
    // Unrecognised event strings are ignored.
    when (event) {
        "operation_chat" -> vm.onOperationChatClick(appActivity)
        "positivebutton" -> vm.scopeEnhancementEnableClicked()
        "mute_alert" -> {
            if (connectivityStatus == ConnectivityObserver.Status.Available) {
                // A non-empty reason selects the route that includes the category. A null or empty
                // reason uses the shorter route.
                if (!mutedItems.reason.isNullOrEmpty()) {
                    // Navigation happens only when the three-argument mute route with category is
                    // not already on top, so repeated taps do not stack copies.
                    if (navController.currentDestination?.route != "mute_alert/{isFromDashboard}/{monitors}/{monitorGroups}/{category}") {
                        navController.navigate(
                            "mute_alert/" + isFromDashboard + "/" + mutedItems.monitors + "/" + mutedItems.monitorGroups + "/" + mutedItems.category
                        )
                    }
                } else {
                    // Without a reason the route carries no category segment, so the check is
                    // against the shorter route pattern.
                    if (navController.currentDestination?.route != "mute_alert/{isFromDashboard}/{monitors}/{monitorGroups}") {
                        navController.navigate(
                            "mute_alert/" + isFromDashboard + "/" + mutedItems.monitors + "/" + mutedItems.monitorGroups + " "
                        )
                    }
                }
            } else {
                // The message is launched in the view model's scope, so it is not tied to this
                // function's caller.
                vm.viewModelScope.launch {
                    vm.showNoNetworkMessage(ctx)
                }
            }
        }
        "cancelButton" -> vm.cancelOperationChatDialog()
        else -> {}
    }
}

private fun monitorsEnterTransition(
    durationMillis: Int,
    screens: List<String>,
    animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
    // Same pattern as the alarms tab, keyed on "monitors".
    val direction = animationDirection(screens, animatedScope.initialState.destination.route.toString(), "monitors")
    if (animatedScope.initialState.destination.route == "monitors") {
        return EnterTransition.None
    }
    return animatedScope.slideIntoContainer(direction, tween(durationMillis))
}

private fun monitorsExitTransition(
    durationMillis: Int,
    screens: List<String>,
    animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
    // Exit direction runs from "monitors" to the target route, mirroring the enter slide.
    val direction = animationDirection(screens, "monitors", animatedScope.targetState.destination.route.toString())
    if (animatedScope.targetState.destination.route == "monitors") {
        return ExitTransition.None
    }
    return animatedScope.slideOutOfContainer(direction, tween(durationMillis))
}

@Composable
private fun monitorsContent(
    preferencesUtil: ZPreferenceUtils,
    activity: Activity,
    ic: InstanceClass,
    navController: NavHostController,
    sheetsrc: SheetState,
    scope: CoroutineScope,
    vm: NavigationViewModel,
    bottomBarController: NavHostController,
    onRefresh: (Boolean) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    isSearchMode: State<Boolean>,
    ctx: Context,
    connectivityStatus: ConnectivityObserver.Status,
    sortState: MutableState<Item>,
    selected: Ref.ObjectRef<Item?>,
    toggle: State<Boolean>,
    listState: LazyListState,
    onListRefresh: (Boolean) -> Unit,
    isRefreshing: State<Boolean>
) {

    // Free-plan users get the notification permission request and the one-time Apptics consent popup.
    if (preferencesUtil.isFreePlan()) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Older devices go straight
        // to the one-time consent check.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                // The "showAppticsPopup" flag defaults to false and is set to true by the popup's
                // callback. After that, the popup is not shown again.
                if (!ic.zPreferenceUtils.readValueFromPreferences("showAppticsPopup", false)) {
                    PopupConsent(navController) {
                        ic.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                    }
                }
            } else if (activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                if (!ic.zPreferenceUtils.readValueFromPreferences("showAppticsPopup", false)) {
                    PopupConsent(navController) {
                        ic.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                    }
                }
            } else {
                // Request code 0. On this pass the permission is requested and the consent popup
                // is skipped.
                activity.requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 0)
            }
        } else {
            if (!ic.zPreferenceUtils.readValueFromPreferences("showAppticsPopup", false)) {
                PopupConsent(navController) {
                    ic.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                }
            }
        }
    }

    // Back button handling
    val backArrowHandling: () -> Unit = {
        if (sheetsrc.isVisible) {
            // Back first hides an open sheet. It falls back to the bottom-bar handling only when
            // no sheet is visible.
            scope.launch {
                hideSheet(sheetsrc)
            }
        }
        else vm.getBottomBarItems(bottomBarController)
    }

    // Registered during composition, so back presses go to this handler while this screen is
    // composed.
    BackHandler(onBack = backArrowHandling)
    Scaffold(topBar = {
            monitorsTopBar(
                ic,
                onRefresh,
                scope,
                sheetsrc,
                keyboardController,
                isSearchMode,
                ctx,
                vm,
                connectivityStatus,
                preferencesUtil,
                navController
            )
        }

    ) {

        // it is the Scaffold's content padding. It is passed on so the body can lay out clear of
        // the top bar.
        monitorsBody(
            vm
            , sortState
            , selected
            , navController
            , toggle
            , listState
            , connectivityStatus
            , onListRefresh
            , isRefreshing
            , it
        )

    } // Scaffold


}
