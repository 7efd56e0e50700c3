package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Renders the More screen card with an edit-navigation row, a test-alert row for permitted users,
 * a debug-notification row, and the dialogs that the debug-notification test drives.
 */
@Composable
fun MoreOptionsComposable(
    modifier: Modifier = Modifier,
    utils: ZPreferenceUtils,
    controller: NavHostController,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    navigationViewModel: NavigationViewModel
) {
    val context = LocalContext.current

    // The light/dark colour choice is repeated on the Column below so the card body matches the
    // surrounding surface.
    Surface(
        modifier = modifier
            .fillMaxSize(),
        color = if (isLightTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.background
        }
    ) {
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(20.dp)
        ) {

            Column(
                modifier = Modifier
                    .background(
                        if (isLightTheme()) {
                            MaterialTheme.colorScheme.surface
                        } else {
                            MaterialTheme.colorScheme.background
                        }
                    )
                    .padding(top = 10.dp, bottom = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MoreScreenRow(
                    controller = controller,
                    icon = R.drawable.ic_bottom_nav_settings,
                    titlePlaceholder = R.string.s247_edit_navigation,
                    route = "bottom_nav_settings",
                    settingsViewModel = settingsViewModel,
                    mspDashboardViewModel = mspDashboardViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    isSearchable = false,
                    navigationViewModel = navigationViewModel,
                    testTag = "MORE_OPTIONS_EDIT_NAVIGATION_ROW"
                )

                MoreScreenSpacer()

                // The test-alert row appears only for MSP users, BU users, custom-role users, or
                // role ids "1", "2" and "3". Any other role id, including an empty one, hides both
                // the row and its spacer.
                if (utils.isMSPUser() || utils.isBuUser() || utils.getRoleId() == "1" || utils.getRoleId() == "2" || utils.getRoleId() == "3" || utils.isCustomRoleUser()) {
                    MoreScreenRow(
                        controller = controller,
                        icon = R.drawable.ic_test_trigger,
                        titlePlaceholder = R.string.s247_test_alert_title,
                        route = "Trigger Test Alert",
                        settingsViewModel = settingsViewModel,
                        mspDashboardViewModel = mspDashboardViewModel,
                        onBoardingViewModel = onBoardingViewModel,
                        isSearchable = true,
                        navigationViewModel = navigationViewModel
                    )

                    MoreScreenSpacer()
                }
                // The dialog and pending flags use rememberSaveable so an open dialog stays open
                // after a configuration change.
                var turnOnNotificationsDialog by rememberSaveable { mutableStateOf(false) }
                var isIssueDetectedDialog by rememberSaveable {
                    mutableStateOf(false)
                }
                var isIssueResolvedDialog by rememberSaveable { mutableStateOf(false) }
                var demoActionDeniedDialog by rememberSaveable { mutableStateOf(false) }
                var isNotificationPending by rememberSaveable { mutableStateOf(false) }
                val observeTestState by NotificationDebugLogger.testState.collectAsState()
                // The debug row shows its loading state only while the logger reports TESTING.
                val observeIsTestInProgress = observeTestState == NotificationDebugLogger.TestState.TESTING
                // The scope is remembered so every recomposition reuses one scope. SupervisorJob
                // keeps one failed child from cancelling the others, and Main lets results update
                // Compose state.
                val scope = remember {
                    CoroutineScope(SupervisorJob() + Dispatchers.Main)
                }
                // This value is read during composition so it can key the effect below.
                val notificationTestStateState = navigationViewModel.isNotificationEnabled()
                val currentNotificationStateValue: Boolean = notificationTestStateState.value
                val currentTestState = observeTestState

                // Keyed on the test state, so the effect restarts on every state change and sets
                // the detected or resolved dialog flags for the new state.
                LaunchedEffect(currentTestState) {
                    observeNotificationTestState(
                        observeTestState,
                        setIssueDetectedDialog = { isIssueDetectedDialog = it },
                        setIssueResolvedDialog = { isIssueResolvedDialog = it }
                    )
                }
                // Reruns whenever notification permission changes or the pending flag flips, such
                // as after the user returns from settings. The check can clear the pending flag
                // through the setter.
                LaunchedEffect(currentNotificationStateValue, isNotificationPending) {
                    checkNotificationPermission(currentNotificationStateValue, context, setPendingState = { isNotificationPending = it })
                }
                // Passed to the row so it opens the turn-on-notifications dialog instead of
                // starting the test.
                val onNotificationsDisabled = {
                    turnOnNotificationsDialog = true
                }
                // The route is empty for this row, so this override supplies the click behaviour.
                // The callback lets the test raise the demo-action-denied dialog.
                val onDebugNotificationClicked = {
                    startNotificationTest(utils, context, scope ) {demoActionDeniedDialog = it }
                }
                MoreScreenRow(
                    controller = controller,
                    icon = R.drawable.ic_settings_debug_notification,
                    titlePlaceholder = R.string.s247_debug_notification,
                    route = "",
                    settingsViewModel = settingsViewModel,
                    mspDashboardViewModel = mspDashboardViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    isSearchable = false,
                    navigationViewModel = navigationViewModel,
                    onNotificationsDisabled = onNotificationsDisabled,
                    onClickOverride = onDebugNotificationClicked,
                    isLoading = observeIsTestInProgress
                )
                MoreScreenSpacer()
                // This dialog is always composed and is shown or hidden only through isVisible.
                DemoActionDeniedDialog(
                    isVisible = demoActionDeniedDialog,
                    onDismiss = { demoActionDeniedDialog = false }
                )

                // Cancel and the cross icon send the same analytics event and both close the
                // dialog. Confirm may also set the pending flag, which re-keys the permission
                // check above.
                if (turnOnNotificationsDialog) {
                    AlertDialogComposable(
                        title = stringResource(R.string.s247_debug_notification_turn_on_notifications),
                        messageString = stringResource(R.string.s247_debug_notification_notification_disabled_description),
                        confirmButtonText = stringResource(R.string.s247_admin_settings),
                        dismissButtonText = stringResource(R.string.s247_common_cancel),
                        onDismissClick = { AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Notification_off_Cancel_clicked); turnOnNotificationsDialog = false },
                        onConfirmClick = { onTurnOnNotificationsConfirm(context, navigationViewModel, setNotificationDialog = { turnOnNotificationsDialog = it }, setPendingState = { isNotificationPending = it }) },
                        dismissButtonCrossIcon = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Notification_off_Cancel_clicked)
                            turnOnNotificationsDialog = false
                        }
                    )
                }
                // Dismissing this dialog in either way clears the NotificationDebugLogger, so the
                // gathered log is discarded unless the user confirms sending it.
                if (isIssueDetectedDialog) {
                    AlertDialogComposable(
                        title = stringResource(R.string.s247_debug_notification_issue_detected),
                        messageString = stringResource(R.string.s247_debug_notification_issue_detected_description),
                        confirmButtonText = stringResource(R.string.s247_debug_notification_send), dismissButtonText = stringResource(
                            R.string.s247_common_cancel),
                        onDismissClick = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_issue_cancel_clicked)
                            isIssueDetectedDialog = false
                            NotificationDebugLogger.clear()
                        },
                        onConfirmClick = { onIssueDetectedConfirm(context, setIssueDetected = { isIssueDetectedDialog = it }) },
                        dismissButtonCrossIcon = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_issue_cancel_clicked)
                            isIssueDetectedDialog = false
                            NotificationDebugLogger.clear()
                        }
                    )
                }

                // Confirm receives the nav controller, so this dialog can leave the screen, unlike
                // the other two dialogs.
                if (isIssueResolvedDialog) {
                    AlertDialogComposable(
                        title = stringResource(R.string.s247_debug_notification),
                        messageString = stringResource(R.string.s247_debug_notification_issue_resolved_decription),
                        confirmButtonText = stringResource(R.string.s247_trigger_header),
                        dismissButtonText = stringResource(R.string.s247_common_cancel),
                        onDismissClick = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Solved_cancel_clicked)
                            isIssueResolvedDialog = false
                        },
                        onConfirmClick = { onIssueResolvedConfirm(controller, setIssueResolved = { isIssueResolvedDialog = it }) },
                        dismissButtonCrossIcon = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Solved_cancel_clicked)
                            isIssueResolvedDialog = false
                        }
                    )
                }
            }
        }
    }
}
