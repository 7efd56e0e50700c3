package com.adventnet.webmon.android.navigation

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.MspDashBoardMainComposable
import com.adventnet.webmon.android.ui.composables.NotificationSettingsComposable
import com.adventnet.webmon.android.ui.composables.SettingsPageComposable
import com.adventnet.webmon.android.ui.composables.TriggerAlertComposable
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.UserSettings
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.flow.MutableStateFlow

// This part of the navigation graph holds the composable screens for the dashboard,
// settings, notification, and trigger alert destinations, with their slide transitions.
@Composable
private fun AnimatedContentScope.mspDashboardComposable(
    networkStatus: ConnectivityObserver.Status,
    mspDashboardViewModel: MSPDashboardViewModel,
    navController: NavHostController,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    it: NavBackStackEntry
) {
    // A dashboard fetch is requested only while the network is available and the customer list is
    // still in its START state. Any other state, or no connectivity, skips the request and the
    // screen shows whatever the view model already holds.
    val shouldFetchData = networkStatus == ConnectivityObserver.Status.Available &&
            mspDashboardViewModel.customerListFlow.collectAsState().value is ResponseState.START

    if (shouldFetchData) {
        mspDashboardViewModel.fetchDashBoardDataFromServer {}
    }

    MspDashBoardMainComposable(
        navController,
        mspDashboardViewModel,
        networkStatus,
        onBoardingViewModel,
        settingsViewModel
    )
}

/**
 * Arriving from the navigation route or from the dashboard itself counts as moving forward, so
 * content slides leftward into place. Arriving from any other route slides it rightward, as when
 * going back.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.mspEnterTransition(
    duration: Int
) = if (initialState.destination.route == "navigation/{isFromDashboard}" || initialState.destination.route == "mspDashboard") {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
} else {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
}

/**
 * Mirrors the enter transition. Leaving toward the navigation route or the dashboard slides
 * content rightward; any other target slides it leftward.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.mspExitTransition(
    duration: Int
) = if (targetState.destination.route == "navigation/{isFromDashboard}" || targetState.destination.route == "mspDashboard") {
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
} else {
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
}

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
    // The app-lock flag is re-read on every composition. Only the exact strings "AppLockOn" and
    // "AppLockOff" update the stored "AppLocked" preference; any other value leaves it unchanged.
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

    // Keyed only on the view model, so the effect starts once per instance. Later changes to
    // networkStatus or inAppMaintenance do not restart it; it keeps the values captured at launch.
    LaunchedEffect(key1 = notificationViewModel) {
        notificationEffect(networkStatus, notificationViewModel, inAppMaintenance)
    }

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
 * Returning from "Trigger Test Alert" slides content rightward, as when going back. Every other
 * origin slides it leftward.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.triggerTestEnterTransition(
    duration: Int
) = if (initialState.destination.route == "Trigger Test Alert") {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
} else {
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
}

/**
 * Leaving toward "Trigger Test Alert" slides content leftward; every other target slides it
 * rightward.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.triggerTestExitTransition(
    duration: Int
) = if (targetState.destination.route == "Trigger Test Alert") {
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
} else {
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))
}

@Composable
private fun AnimatedContentScope.notificationSettingsComposable(
    appObjects: InstanceClass,
    context: Context,
    notificationViewModel: NotificationViewModel,
    networkStatus: ConnectivityObserver.Status,
    inAppMaintenance: Boolean,
    navController: NavHostController,
    it: NavBackStackEntry
) {
    val enableDisableNotificationAlert =
        remember { mutableStateOf<HashMap<String, Boolean>>(HashMap<String, Boolean>()) }
    val selectedNotificationRingTone =
        MutableStateFlow<String?>(appObjects.fcmHelper.getRingToneName())
    val isNotificationVibrationTurnedOn =
        MutableStateFlow(appObjects.zPreferenceUtils.isNotificationVibrationTurnedOn())
    // Null when no user is signed in; every per-user channel id below depends on it.
    val zuid = IAMOAuth2SDK.getInstance(context).currentUser?.zuid
    val notificationRingTone = selectedNotificationRingTone.collectAsState()
    val zPreferenceUtils = appObjects.zPreferenceUtils

    // A state name not listed below matches no branch and is ignored.
    NotificationSettingsComposable(
        notificationViewModel,
        enableDisableNotificationAlert.value,
        notificationRingTone,
        zPreferenceUtils,
        networkStatus,
    ) { stateName ->
        when (stateName) {
            "bundle_notification" -> { notificationViewModel.bundleNotificationState(true) }
            "alertDialogDismis" -> {
                // Each assignment replaces the whole map, so at most one dialog key is ever
                // present. For example, after "notification_disable_dialog" the map is
                // {notification_disable_dialog=true}. Dismissing then leaves only
                // {notification_enable_dialog=false}, which also drops the disable key.
                enableDisableNotificationAlert.value = hashMapOf("notification_enable_dialog" to false)
            }
            "BACK_PRESSED" -> { navController.popBackStack() }
            "notification_sound_enabled" -> {
                (context as MainScreenActivity).ringToneLauncher?.launch(1)
            }
            "notification_vibration_disabled" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Vibrator_Off)
                // The preference is written before the in-memory flow, so the stored setting holds
                // the new value first.
                appObjects.zPreferenceUtils.setNotificationVibrationStatus(false)
                isNotificationVibrationTurnedOn.value = false
            }
            "notification_vibration_enabled" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Vibrator_On)
                appObjects.zPreferenceUtils.setNotificationVibrationStatus(true)
                isNotificationVibrationTurnedOn.value = true
            }
            "notificationOn" -> {
                // The server call is requested before the enable dialog is closed, whatever the
                // call's outcome.
                notificationViewModel.fetchNotificationOnOffStatusFromServer(
                    true,
                    true,
                    inAppMaintenance
                )
                enableDisableNotificationAlert.value = hashMapOf("notification_enable_dialog" to false)
            }
            "notificationOff" -> {
                notificationViewModel.fetchNotificationOnOffStatusFromServer(
                    true,
                    false,
                    inAppMaintenance
                )
                enableDisableNotificationAlert.value = hashMapOf("notification_disable_dialog" to false)
            }
            "notification_enable_dialog" -> {
                enableDisableNotificationAlert.value = hashMapOf("notification_enable_dialog" to true)
            }
            "notification_disable_dialog" -> {
                enableDisableNotificationAlert.value = hashMapOf("notification_disable_dialog" to true)
            }
            "Down" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Down_Status_Setting)
                // The channel id is prefixed with the signed-in user's zuid, so Down, Up, Trouble
                // and Critical open per-user channels. When no user is signed in, zuid is null and
                // Kotlin builds "null_com.adventnet.webmon.android.Down".
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        zuid + "_com.adventnet.webmon.android.Down"
                    )
                context.startActivity(intent)
            }
            "Up" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Up_Status_Setting)
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        zuid + "_com.adventnet.webmon.android.Up"
                    )
                context.startActivity(intent)
            }
            "Trouble" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Trouble_Status_Setting)
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        zuid + "_com.adventnet.webmon.android.Trouble"
                    )
                context.startActivity(intent)
            }
            "Critical" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Critical_Status_Setting)
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        zuid + "_com.adventnet.webmon.android.Critical"
                    )
                context.startActivity(intent)
            }
            "TFA" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Tfa_Status_Setting)
                // TFA and Others use fixed channel ids with no zuid prefix, so they open the same
                // channel for every user.
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.TFA")
                context.startActivity(intent)
            }
            "Others" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Others_Status_Setting)
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.Others")
                context.startActivity(intent)
            }
        }
    }
}

/**
 * Content moves leftward into place regardless of the previous route.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterFromLeft(
    duration: Int
) = slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))

/**
 * Content moves rightward out of view regardless of the target route.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitToRight(
    duration: Int
) = slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(duration))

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
 * Same leftward slide as the shared enter transition, regardless of the previous route.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.triggerAlertEnter(
    duration: Int
) = slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(duration))
