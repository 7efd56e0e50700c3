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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.SheetState
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewModelScope
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibility
import com.adventnet.webmon.android.util.AppticsEventDetails
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.scale
import com.adventnet.webmon.android.util.ResponseState
import android.os.Environment
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.State
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import java.io.File
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptionsBuilder
import com.zoho.statusiqsdk.StatusIq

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
            { isGranted: Boolean -> setNotificationEnabled(navigationViewModel, isGranted) }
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
            description = guideMessage,
            onDismiss = onDismiss,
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
            description = disableDialogMessage,
            onDismiss = onDismiss,
            onPositiveButtonClicked = onConfirm,
            onNegativeButtonClicked = onCancel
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
            description = disableDialogMessage,
            onDismiss = onDismiss,
            onPositiveButtonClicked = onConfirm,
            onNegativeButtonClicked = onCancel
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
            ShowMoreOptionsDialog(
                errorMessageData,
                openErrorAlertDialog,
                context,
                onBoardingViewModel,
                settingsViewModel,
                navigationViewModel
            )
        }

        null -> {}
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
                deleteTemplatesAndLogout(
                    instanceClass,
                    openDialog,
                    coroutineScope,
                    activity,
                    settingsViewModel,
                    typeName as MutableState<UserData?>,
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
            description = message,
            positiveText = confirm,
            negativeText = dismiss,
            onDismiss = onDismissRequest,
            onPositiveButtonClicked = onConfirm,
            onNegativeButtonClicked = onCancel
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
            description = message,
            positiveText = confirm,
            negativeText = dismiss,
            onDismiss = onDismissRequest,
            onPositiveButtonClicked = onConfirm,
            onNegativeButtonClicked = onCancel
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
        snackbarHost = { MoreOptionsSnackbar(snackBarHostState) },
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
        description = dialogText,
        onDismiss = onConfirm,
    )
}

/**
 * Header row for the accounts list. The caller's isAccountEdited state drives both the title and
 * the action text.
 */
@Composable
private fun ManageAccountsRow(isAccountEdited: MutableState<Boolean>) {
    // Dark theme uses the app's second_background color; light theme uses the Material surface
    // color.
    val surfaceColor = if (!isLightTheme()) {
        colorResource(id = R.color.second_background)
    }else {
        MaterialTheme.colorScheme.surface
    }
    Row(
        modifier = Modifier.background(surfaceColor).padding(20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            if (!isAccountEdited.value) stringResource(id = R.string.s247_common_accounts) else stringResource(
                id = R.string.s247_common_manage_accounts
            ),
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold
        )
        // The weighted spacer pushes the action text to the row's end.
        Spacer(Modifier.weight(1f))
        // Remembered so the same source survives recomposition; with indication = null the tap
        // shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val fontWeight = if (!isAccountEdited.value) FontWeight.Bold else FontWeight.Normal
        Text(
            if (isAccountEdited.value) stringResource(R.string.s247_common_cancel) else stringResource(
                R.string.s247_common_manage_accounts
            ),
            fontSize = 16.sp,
            fontWeight = fontWeight,
            color = if (!isAccountEdited.value) colorResource(R.color.navigation_green) else colorResource(
                R.color.down_reason
            ),
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Flipping the shared state switches the title and action text, and the caller
                // sees the change too.
                isAccountEdited.value = !isAccountEdited.value
            }
        )
    }

}

private fun moreOptionsFlag1(state: MutableState<Boolean>) = state.value

private fun moreOptionsFlag4(state: MutableState<Boolean>) = state.value

private fun moreOptionsFlag7(state: MutableState<Boolean>) = state.value

fun moreOptionsFlag13(state: MutableState<Boolean>) = state.value

fun moreOptionsTestState(state: State<NotificationDebugLogger.TestState>) = state.value

private fun moreOptionsFlag10(state: MutableState<Boolean>) = state.value

private fun setMoreOptionsFlag10(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setMoreOptionsFlag13(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setMoreOptionsFlag1(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setMoreOptionsFlag4(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setMoreOptionsFlag7(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@OptIn(ExperimentalMaterial3Api::class)
private fun deleteTemplatesAndLogout(
    instanceClass: InstanceClass,
    showFeedbackDialog: MutableState<Boolean>,
    sheetScope: CoroutineScope,
    activity: AppCompatActivity,
    mIamoAuth2SDK: SettingsViewModel,
    multiAccountUserHomeScreen: MutableState<UserData?>,
    state: SheetState
) {
    // The templates folder under external storage is deleted before the account is removed.
    val file = File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.adventnet.webmon.android/Site24x7/Templates")
    instanceClass.zGeneralUtils.deleteDirectory(file)
    showFeedbackDialog.value = false
    // launch returns at once, so the user is removed while the hide animation may still be
    // running.
    sheetScope.launch {
        state.hide()
    }
    // The current user is read before removeUser, and the SSO user list is refreshed only after
    // the removal.
    val mIAMOAuth2SDK = IAMOAuth2SDK.getInstance(activity)
    val currentUser = mIAMOAuth2SDK.currentUser
    mIamoAuth2SDK.removeUser(activity, multiAccountUserHomeScreen.value, currentUser)
    IAMOAuth2SDK.getInstance(activity).refreshSSOUserDB()
}

@Composable
private fun ShowMoreOptionsDialog(moreScreenDialogUIState: MutableState<out State<String?>>, openDialog: MutableState<Boolean>, context: Context,
                                  mOnboardingViewModel: OnBoardingViewModel, mSharedPreferenceViewModel: SettingsViewModel,
                                   mNavigationViewModel: NavigationViewModel) {
    // Both the outer holder and the inner State are read, so replacing either one recomposes the
    // dialog.
    val dialogState: String? = moreScreenDialogUIState.value.value
    // A null or unlisted value matches no branch, and no dialog is shown.
    when (dialogState) {
        "session_timed_out" -> {
            if (openDialog.value) {
                // With back press and outside taps disabled, only the dialog content can close it
                // by clearing openDialog.
                Dialog(onDismissRequest = { openDialog.value = false },
                    properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
                    SessionLogoutDialogContent(openDialog, context)
                }
            }
        }
        "un_authorized_layout" -> {
            if (openDialog.value) {
                // This cast throws ClassCastException if the context is not an AppCompatActivity.
                val mActivity = context as AppCompatActivity
                val mTitle = context.getString(R.string.s247_error_title)
                val errorContent = context.getString(R.string.s247_unauthorized)

                // The steps run in order: close the dialog, sign the account out of IAM, then
                // remove it from the settings view model.
                val onlogout: () -> Unit = {
                    openDialog.value = false
                    IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                    mSharedPreferenceViewModel.removeCurrentUser(context, true, mOnboardingViewModel, mNavigationViewModel)
                }

                // The second callback only signs out of IAM and leaves the settings view model's
                // user in place.
                GetUnAuthorizedView(mActivity, mTitle, errorContent, onlogout, { IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null) },
                    {
                        // The retry runs in viewModelScope, so it keeps going if this composable
                        // leaves the tree.
                        mSharedPreferenceViewModel.viewModelScope.launch {
                            mSharedPreferenceViewModel.launchRetry()
                        }
                    }, mOnboardingViewModel, true)
            }
        }
        "authorization_failed_layout" -> {
            if (openDialog.value) {
                val mActivity = context as AppCompatActivity
                val mTitle = context.getString(R.string.s247_error_title)
                GetUnAuthorizedView(mActivity, mTitle, "Authentication failed", {
                    IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                    mSharedPreferenceViewModel.removeCurrentUser(context, true, mOnboardingViewModel, mNavigationViewModel)
                },
                { IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null) },
                {
                    mSharedPreferenceViewModel.viewModelScope.launch {
                        mSharedPreferenceViewModel.launchRetry()
                    }
                }, mOnboardingViewModel, true)
            }
        }
        "un_mapped_layout" -> if(openDialog.value) GetUnMappedCustomView(context, mOnboardingViewModel)
    }
}

@Composable
fun MoreOptionsSnackbar(snackbarHostState: SnackbarHostState) {
    BottomBarAwareSnackbarHost(snackbarHostState)
}

@OptIn(ExperimentalMaterial3Api::class)
private fun onAccountSwitchResult(signedInUserCount: Int?, mIamoAuth2SDK: SettingsViewModel, activity: AppCompatActivity, mOnboardingViewModel: OnBoardingViewModel,
                                  mNavigationViewModel: NavigationViewModel, isUnMapped: Boolean, sheetScope: CoroutineScope, state: SheetState, showAccList: MutableState<Boolean>) {
    // Exactly one signed-in user starts the add-account flow. A count of null, zero or more than
    // one goes to the account-switch route instead.
    if (signedInUserCount != null && signedInUserCount == 1) {
        mIamoAuth2SDK.addUser(activity, mOnboardingViewModel, mNavigationViewModel, isUnMapped)
    } else {
        mIamoAuth2SDK.navRouteState.value = "settingsScreenAccountSwitch"
        // showAccList is cleared only after hide() finishes, so the list stays put while the sheet
        // animates away.
        sheetScope.launch {
            state.hide()
            showAccList.value = false
        }
    }
}

private fun setNotificationEnabled(mNavigationViewModel: NavigationViewModel, isValue: Boolean) {
    mNavigationViewModel.isNotificationEnabled.value = isValue
}

/**
 * Navigate option that leaves the defaults unchanged.
 */
internal val noOp: (NavOptionsBuilder) -> Unit = {}

/**
 * Passed as a navigate option so a destination already at the top of the back stack is not pushed
 * again.
 */
internal val singleTopOptions: (NavOptionsBuilder) -> Unit = {
    it.launchSingleTop = true
}

// Maps a "more" row id to its label resource; unknown ids fall back to the admin label.
private fun moreRowLabelRes(rowId: String): Int {
    return when (rowId) {
        "Alarms" -> R.string.s247_alarms
        "monitors" -> R.string.s247_monitors
        "report" -> R.string.s247_reports
        else -> R.string.s247_common_admin
    }
}

// Maps a "more" row id to the Apptics event sent when it is opened, or null if there is none.
private fun moreRowApptics(rowId: String): String? {
    return when (rowId) {
        "report" -> AppticsEventDetails.Viewed_Outages_Page
        "monitors" -> AppticsEventDetails.Viewed_Monitor_Types_Page
        "admin" -> AppticsEventDetails.Viewed_Admin_Pages
        "Alarms" -> AppticsEventDetails.Viewed_Alarms_Page
        else -> null
    }
}

fun onItemClickMoreScreen(
    navHostController: NavHostController,
    onItemClickId: String,
    context: Context,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    dcName: String = ""
) {
    // Built from the application context on every call, not from the passed context.
    val instance = InstanceClass(ApplicationClass.instance.applicationContext)
    // Ids not listed below do nothing.
    when (onItemClickId) {
        "Settings" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Settings)
            navHostController.navigate("Settings")
            // The flag is cleared only after the navigate call has been made.
            instance.zPreferenceUtils.isFromDashboard = false
        }

        "Service Status" -> {
            val theme = instance.zPreferenceUtils.themeState().toString()
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Status_Iq_Page_Viewed)
            // An empty dcName, the default, falls back to the stored server name. A given dcName
            // is passed on with a leading dot added, e.g. "eu" becomes ".eu".
            val appizonServerName = if (dcName == "") {
                instance.urlUtils.serverName
            } else {
                ".$dcName"
            }
            val urlServiceStatusUrl =
                settingsViewModel.getServiceStatusUrl(appizonServerName)
            // The StatusIQ theme is chosen before the activity is opened. Any stored value other
            // than "dark" or "light" uses the plain StatusIQ theme.
            when (theme) {
                "dark" -> {
                    StatusIq.setTheme(R.style.Theme_StatusIQ_Dark)
                }

                "light" -> {
                    StatusIq.setTheme(R.style.Theme_StatusIQ_Light)
                }

                else -> {
                    StatusIq.setTheme(R.style.Theme_StatusIQ)
                }
            }
            StatusIq.openStatusIqActivity(
                context,
                context.getString(R.string.s247_statusiq_service_status),
                urlServiceStatusUrl
            )
        }

        "Trigger Test Alert" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Test_Trigger_Alert_Page_Viewed)
            navHostController.navigate("Trigger Test Alert")
        }

        "custom_dashboard" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Custom_Dashboards)
            // The current route is compared with the route pattern, placeholder included, not the
            // filled-in "customDashboardScreen/false". A tap while that screen is already showing
            // therefore pushes no second copy. The event is still sent either way.
            if (navHostController.currentDestination?.route != "customDashboardScreen/{isFromDeepLink}") {
                navHostController.navigate("customDashboardScreen/false")
            }
        }

        "newsletter" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Newsletter)
            navHostController.navigate("web_view_composable/Newsletter/false")
        }

        "notifications" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Notifications_List)
            navHostController.navigate("notification/false")
        }

        "DASHBOARD" -> {
            // All three stored zaaid values are cleared before the dashboard fetch starts, so the
            // fetch does not pick up an earlier selection. The navigation comes last.
            instance.zPreferenceUtils.mspZaaid = null
            instance.zPreferenceUtils.setzaaid(null)
            instance.zPreferenceUtils.setEncryptedZaaid(
                context = context,
                zaaid = null
            )
            mspDashboardViewModel.fetchDashBoardDataFromServer {}
            navHostController.navigate("mspDashboard")
        }

        "bottom_nav_settings" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MORE_Viewed_Tab_Customization_Page)
            navHostController.navigate("bottomBarEditScreen")
        }

        "scheduled_maintenance" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Scheduled_Maintenance)
            navHostController.navigate("web_view_composable/admin_screen_operations_scheduled_maintenance/false")
        }

        else -> {
        }
    }
}

@Composable
fun MoreScreenSpacer() {
    Spacer(modifier = Modifier.height(12.dp))
}
