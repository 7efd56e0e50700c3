package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.ShowDialogState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreOptionsComposable(
    mainNavController: NavHostController,
    bottomBarNavHostController: NavHostController,
    currentRoute: String?,
    currentTitle: String?,
    zPreferenceUtils: ZPreferenceUtils,
    onOffDialogState: HashMap<String, Boolean>,
    networkStatus: ConnectivityObserver.Status,
    settingsViewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onItemClick: (String) -> Unit,
    notificationViewModel: NotificationViewModel,
    navigationViewModel: NavigationViewModel,
) {
    var itemIndex = 0
    val snackBarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val isDarkTheme = !isLightTheme()

    // Notifications enable check
    if (navigationViewModel.areNotificationsEnabled.value) {
        // The key makes the callback keep the same instance across recompositions while
        // navigationViewModel is unchanged.
        val onResult = remember(navigationViewModel) {
            { isGranted: Boolean -> moreOptionsLambda1(navigationViewModel, isGranted) }
        }
        CheckNotificationOnReturn(context, onResult)
    }

    // Role changed alert
    if (onBoardingViewModel.onRefreshState.value) {
        val cancel = stringResource(R.string.s247_tools_refresh)
        val guideMessage = stringResource(R.string.s247_user_role_changed)
        val onDismiss = remember(onBoardingViewModel) {
            {
                // Clearing the flag is what hides this dialog. Both actions do it, so it does not
                // reappear on the next recomposition.
                onBoardingViewModel.onRefreshState.value = false
            }
        }
        val onConfirm = remember(onBoardingViewModel, mainNavController) {
            {
                // The flag is cleared before navigating so the dialog is not shown again on this
                // screen.
                onBoardingViewModel.onRefreshState.value = false
                mainNavController.navigate("navigation/false")
            }
        }
        SimpleAlertDialogWithSingleAction(
            title = cancel,
            message = guideMessage,
            onDismissRequest = onDismiss,
            onConfirm = onConfirm
        )
    }

    // Notification Dialogs
    val notificationEnableDialog =
        onOffDialogState["notification_enable_dialog"] ?: false
    // A key missing from onOffDialogState counts as false, so this dialog shows only while the
    // caller has set the key to true.
    if (notificationEnableDialog) {
        val disableDialogTitle = stringResource(R.string.s247_enable_notification_title)
        val disableDialogMessage = stringResource(R.string.s247_gcm_enable_message)
        val onDismiss = remember(onItemClick) {
            {
                // Dismiss and cancel send the same key, so the caller handles both the same way.
                onItemClick("alertDialogDismis")
            }
        }
        val onConfirm = remember(onItemClick) {
            {
                onItemClick("notificationOn")
            }
        }
        val onCancel = remember(onItemClick) {
            {
                onItemClick("alertDialogDismis")
            }
        }
        AlertDialogComposable(
            title = disableDialogTitle,
            message = disableDialogMessage,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            onCancel = onCancel
        )
    }
    val notificationDisableDialog =
        onOffDialogState["notification_disable_dialog"] ?: false
    if (notificationDisableDialog) {
        val disableDialogTitle = stringResource(R.string.s247_disable_notification_title)
        val disableDialogMessage = stringResource(R.string.s247_gcm_disable_message)
        val onDismiss = remember(onItemClick) {
            {
                onItemClick("alertDialogDismis")
            }
        }
        val onConfirm = remember(onItemClick) {
            {
                onItemClick("notificationOff")
            }
        }
        val onCancel = remember(onItemClick) {
            {
                onItemClick("alertDialogDismis")
            }
        }
        AlertDialogComposable(
            title = disableDialogTitle,
            message = disableDialogMessage,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            onCancel = onCancel
        )
    }

    // Session timed out error message
    val openErrorAlertDialog = rememberSaveable { mutableStateOf(false) }
    // openErrorAlertDialog is saveable, so after the activity is recreated the flow starts from
    // SHOWDIALOG while the error dialog was open and reappears before the view model emits.
    // Otherwise it starts hidden.
    val loginErrorState = if (openErrorAlertDialog.value) {
        settingsViewModel.loginErrorMessage.collectAsState(initial = ShowDialogState.SHOWDIALOG())
    } else {
        settingsViewModel.loginErrorMessage.collectAsState(initial = ShowDialogState.HIDEDIALOG())
    }
    val errorMsgState = settingsViewModel.errorMessage.collectAsState("")
    val errorMessageData = rememberSaveable { mutableStateOf(errorMsgState) }
    val zUser = IAMOAuth2SDK.getInstance(context).currentUser
    // This cast throws ClassCastException unless the composable is hosted in an AppCompatActivity.
    // The remove-account and session handlers depend on that activity.
    val activity = context as AppCompatActivity

    val coroutineScope = rememberCoroutineScope()

    // Remove Account Dialog
    val roleId = zPreferenceUtils.getRoleId()
    val sheetState = rememberModalBottomSheetState()
    val isSheetExpanded = remember {
        mutableStateOf(false)
    }
    // The initial false means no progress dialog is shown before the view model emits.
    val showProgressDialog = settingsViewModel.progressDialogState.collectAsState(initial = false)

    // ic uses the application context, while the remove-account dialog below builds its
    // InstanceClass from the composition context.
    val ic = InstanceClass(ApplicationClass.getInstance().applicationContext)
    val users = settingsViewModel.multiAccountState.collectAsState()
    val openDialog = remember {
        mutableStateOf(false)
    }
    val removeCurrentUserDialog = remember {
        mutableStateOf(false)
    }
    val typeName = remember {
        mutableStateOf<Any?>(null)
    }

    // Licence Check
    val isOnPremisePaidLicence = remember {
        mutableStateOf(false)
    }
    val serviceStatusMap = settingsViewModel.serviceStatusState.collectAsState().value
    // This cast throws unless the service status state holds a LoadingState. Only the exact
    // message "success" makes licenceStatus true.
    val licenceStatus = (serviceStatusMap as LoadingState).message == "success"
    // The effect runs on first composition and again each time licenceStatus changes.
    LaunchedEffect(licenceStatus) {
        isOnPremisePaidLicence.value = true
    }
    // This keeps the map read on first composition. Later changes to serviceStatusDCMap are not
    // seen while this composable stays in composition.
    val serviceStatusDCMap = remember { settingsViewModel.serviceStatusDCMap.value }

    // These branches keep openErrorAlertDialog in step with the flow's latest value, which the
    // initial value chosen above depends on after recreation.
    when (loginErrorState.value) {
        is ShowDialogState.HIDEDIALOG -> {
            openErrorAlertDialog.value = false
        }

        is ShowDialogState.SHOWDIALOG -> {
            openErrorAlertDialog.value = true
            showDialog(
                errorMessageData,
                openErrorAlertDialog,
                context,
                onBoardingViewModel,
                settingsViewModel,
                navigationViewModel
            )
        }
    }
    // Back first clears the sheet flag. It then pops the bottom-bar stack when there is an earlier
    // entry. On the first entry it moves the task to the back, which keeps the activity alive.
    BackHandler {
        isSheetExpanded.value = false
        if (bottomBarNavHostController.previousBackStackEntry != null)
            bottomBarNavHostController.popBackStack()
        else
            (context as Activity).moveTaskToBack(true)
    }

    if (openDialog.value) {
        val instanceClass = InstanceClass(context)
        val title = stringResource(R.string.s247_settings_remove_account)
        val message = stringResource(R.string.s247_common_remove_account_message)
        val confirm = stringResource(R.string.s247_common_yes)
        val dismiss = stringResource(R.string.s247_common_no)
        val onDismissRequest = remember {
            {
                // typeName is reset along with closing the dialog, so a later opening does not
                // carry the earlier value. Cancel does the same below.
                typeName.value = null
                openDialog.value = false
            }
        }
        val onConfirm = remember(instanceClass, coroutineScope, sheetState, activity, settingsViewModel) {
            {
                moreOptionsLambda29(
                    instanceClass,
                    openDialog,
                    coroutineScope,
                    activity,
                    settingsViewModel,
                    typeName,
                    sheetState
                )
            }
        }
        val onCancel = remember {
            {
                typeName.value = null
                openDialog.value = false
            }
        }
        AlertDialogComposable(
            title = title,
            message = message,
            confirm = confirm,
            dismiss = dismiss,
            onDismiss = onDismissRequest,
            onConfirm = onConfirm,
            onCancel = onCancel
        )
    }

    if (removeCurrentUserDialog.value) {
        val title = stringResource(R.string.s247_settings_remove_account)
        val message = stringResource(R.string.s247_common_remove_current_account_message)
        val confirm = stringResource(R.string.s247_common_yes)
        val dismiss = stringResource(R.string.s247_common_no)
        val onDismissRequest = remember {
            {
                removeCurrentUserDialog.value = false
            }
        }
        val onConfirm = remember(settingsViewModel, activity, onBoardingViewModel, navigationViewModel) {
            {
                // The dialog is closed before removeCurrentUser is called, so it does not stay on
                // screen while the removal runs.
                removeCurrentUserDialog.value = false
                settingsViewModel.removeCurrentUser(
                    activity,
                    onBoardingViewModel = onBoardingViewModel,
                    navigationViewModel = navigationViewModel
                )
            }
        }
        val onCancel = remember {
            {
                removeCurrentUserDialog.value = false
            }
        }
        AlertDialogComposable(
            title = title,
            message = message,
            confirm = confirm,
            dismiss = dismiss,
            onDismiss = onDismissRequest,
            onConfirm = onConfirm,
            onCancel = onCancel
        )
    }

    // The empty callback ignores dismiss requests. The dialog goes away only when
    // progressDialogState emits false.
    if (showProgressDialog.value) {
        val loadingMessage = stringResource(R.string.s247_common_loading)
        ProgressDialog(loadingMessage) {}
    }
    Scaffold(
        bottomBar = {
            moreOptionsLambda35(
                activity,
                sheetState,
                coroutineScope,
                isSheetExpanded,
                settingsViewModel,
                onBoardingViewModel,
                navigationViewModel,
                isDarkTheme,
                zPreferenceUtils,
                removeCurrentUserDialog,
                typeName,
                openDialog
            )
        },
        snackbarHost = { moreOptionsLambda36(snackBarHostState) },
        containerColor = MaterialTheme.colorScheme.secondaryContainer
    ) { paddingValues ->
        moreOptionsLambda37(
            users,
            activity,
            settingsViewModel,
            context,
            ic,
            itemIndex,
            mainNavController,
            zPreferenceUtils,
            zUser,
            roleId,
            onBoardingViewModel,
            navigationViewModel,
            isDarkTheme,
            coroutineScope,
            sheetState,
            isSheetExpanded,
            networkStatus,
            mspDashboardViewModel,
            currentTitle,
            currentRoute,
            serviceStatusDCMap,
            isOnPremisePaidLicence,
            bottomBarNavHostController,
            notificationViewModel,
            onItemClick,
            snackBarHostState,
            paddingValues
        )
    }
}

// Content of the session-logout dialog: confirming restarts the app from the main screen
@Composable
private fun SessionLogoutDialogContent(
    openAlertDialog: MutableState<Boolean>,
    context: Context,
) {
    // String lookups and the dialog use the composition context. The restart uses the passed
    // context, which must be an AppCompatActivity.
    val dialogContext = LocalContext.current
    val title = LocalContext.current.getString(R.string.s247_error_title)
    val dialogText = LocalContext.current.getString(R.string.s247_message_session_logout)
    val onConfirm = remember(openAlertDialog, context) {
        {
            openAlertDialog.value = false

            // Restart from the main screen in a fresh task
            val mainIntent = Intent(context, MainScreenActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the current task, so MainScreenActivity becomes its
            // root and back cannot return to screens from the ended session.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            (context as AppCompatActivity).startActivity(mainIntent)
        }
    }
    // The dismiss request runs the same restart as confirming, so closing this dialog in any way
    // leaves the session.
    SimpleAlertDialogWithOneAction(
        context = dialogContext,
        title = title,
        message = dialogText,
        onDismissRequest = onConfirm,
    )
}
