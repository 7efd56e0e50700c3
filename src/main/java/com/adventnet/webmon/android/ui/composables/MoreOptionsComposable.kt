/*
 * Renders the More tab: MoreOptionsComposable reads several view models, raises the screen's
 * dialogs, and lays out a Scaffold whose bottom bar is the accounts sheet and whose body is four
 * scrolling cards. The sheet state and the removal flags are remembered at the top and passed
 * down, so a tap in the account list opens a dialog owned by the top composable. The notification
 * switch only reports a request through onItemClick, and its confirmation dialogs follow the
 * caller's onOffDialogState map. Row taps end in onItemClickMoreScreen, which turns string ids
 * into navigation, Apptics events or the StatusIq page. A non-null mspZaaid switches the cards to
 * customer mode.
 */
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.ui.text.style.TextAlign
import com.adventnet.webmon.android.util.testtag.lazyListLength

/**
 * Top of the More tab. Every dialog is composed before the Scaffold and gated by a flag. Their
 * callbacks are wrapped in remember, keyed on the objects they capture, so the dialogs get the
 * same lambda instances across recompositions until one of those objects changes.
 */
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
    // One snackbar host for the screen: the Scaffold shows it, and moreOptionsContent posts the
    // settings model's error messages into it.
    val snackBarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Inverted light-theme check, passed to the accounts sheet to pick its container color.
    val isDarkTheme = !isLightTheme()

    // Notifications enable check
    if (navigationViewModel.areNotificationsEnabled.value) {
        // onResult writes the granted flag into isNotificationEnabled. The tools card watches that
        // value to show its return toast when the self-test sent the user away.
        val onResult = remember(navigationViewModel) {
            { isGranted: Boolean -> setNotificationEnabled(navigationViewModel, isGranted) }
        }
        CheckNotificationOnReturn(context, onResult)
    }

    // Role changed alert
    if (onBoardingViewModel.onRefreshState.value) {
        val cancel = stringResource(R.string.s247_tools_refresh)
        val guideMessage = stringResource(R.string.s247_user_role_changed)
        // Dismissing only lowers the flag and leaves the user on the More tab.
        val onDismiss = remember(onBoardingViewModel) {
            {
                onBoardingViewModel.onRefreshState.value = false
            }
        }
        // Confirming lowers the flag first, then opens the navigation/false route on the main host
        // rather than the bottom-bar host.
        val onConfirm = remember(onBoardingViewModel, mainNavController) {
            {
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
    // The switch in MoreOptionsSettingsCard sends this same key through onItemClick when turned
    // on. A key missing from the map counts as false, so no dialog is shown.
    if (notificationEnableDialog) {
        val disableDialogTitle = stringResource(R.string.s247_enable_notification_title)
        val disableDialogMessage = stringResource(R.string.s247_gcm_enable_message)
        // Dismiss and Cancel both send alertDialogDismis, and only the positive button sends
        // notificationOn. The caller's onItemClick decides what these ids do.
        val onDismiss = remember(onItemClick) {
            {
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
    // Mirror of the enable dialog for turning the switch off. The positive button sends
    // notificationOff, while dismiss and cancel send the same alertDialogDismis id.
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
    // The two collectAsState calls sit in different branches, so they are separate composition
    // slots with their own initial value, which applies only until the flow emits. Because
    // openErrorAlertDialog is saveable, a recreated screen that had the dialog open starts from
    // SHOWDIALOG and keeps showing it.
    val loginErrorState = if (openErrorAlertDialog.value) {
        settingsViewModel.loginErrorMessage.collectAsState(initial = ShowDialogState.SHOWDIALOG())
    } else {
        settingsViewModel.loginErrorMessage.collectAsState(initial = ShowDialogState.HIDEDIALOG())
    }
    // The latest error key from the settings model, starting as an empty string.
    // ShowMoreOptionsDialog picks its dialog by this key.
    val errorMsgState = settingsViewModel.errorMessage.collectAsState("")
    // The State itself is wrapped, not its string. ShowMoreOptionsDialog therefore reads
    // value.value and gets the key the flow last delivered, rather than a copy taken when this was
    // first remembered.
    val errorMessageData = rememberSaveable { mutableStateOf(errorMsgState) }
    // Read from the SDK on every recomposition. It is null when nobody is signed in, and the
    // header cards then skip the email and role lines that need it.
    val zUser = IAMOAuth2SDK.getInstance(context).currentUser
    // The cast throws unless the screen is hosted by an AppCompatActivity. The sheet, the removal
    // dialogs and the account load all need that activity.
    val activity = context as AppCompatActivity

    // Scope tied to this composable. Sheet show and hide, the removal flow and the notification
    // self-test all launch in it, so they are cancelled when the More tab leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Remove Account Dialog
    val roleId = zPreferenceUtils.getRoleId()
    // The screen's sheet state. The accounts sheet is composed only while it is visible, and the
    // add/switch link and the removal flow show and hide it.
    val sheetState = rememberModalBottomSheetState()
    // Kept alongside the sheet state. It is set true when the switch link opens the sheet, and
    // false on back, on dismissal and when adding an account.
    val isSheetExpanded = remember {
        mutableStateOf(false)
    }
    // True while the settings model reports progress, starting as false. It shows the loading
    // dialog below.
    val showProgressDialog = settingsViewModel.progressDialogState.collectAsState(initial = false)

    // Built from the application context on each recomposition. The tools card uses its fcmHelper
    // and zGeneralUtils.
    val ic = InstanceClass(ApplicationClass.getInstance().applicationContext)
    // Account load state for a switch or an added account. From it, moreOptionsContent shows a
    // loader, posts an error, or restarts the main screen.
    val users = settingsViewModel.multiAccountState.collectAsState()
    // Flags for the two removal dialogs: openDialog removes another account, and
    // removeCurrentUserDialog removes the signed-in one. The sheet's list items raise them.
    val openDialog = remember {
        mutableStateOf(false)
    }
    val removeCurrentUserDialog = remember {
        mutableStateOf(false)
    }
    // Holds the account chosen for removal, typed as Any?. The list items and the removal dialog
    // cast it to MutableState<UserData?>. It is reset to null when that dialog is cancelled or
    // dismissed.
    val typeName = remember {
        mutableStateOf<Any?>(null)
    }

    // Licence Check
    val isOnPremisePaidLicence = remember {
        mutableStateOf(false)
    }
    // The value is cast to LoadingState. licenceStatus is true only when its message is exactly
    // success.
    val serviceStatusMap = settingsViewModel.serviceStatusState.collectAsState().value
    val licenceStatus = (serviceStatusMap as LoadingState).message == "success"
    // Runs on the first composition and again whenever licenceStatus flips. Each run sets the flag
    // to true, so the status list becomes visible once this effect has run.
    LaunchedEffect(licenceStatus) {
        isOnPremisePaidLicence.value = true
    }
    // remember without keys reads the map once, on the first composition of this screen. A later
    // replacement of serviceStatusDCMap's value is not seen here until the screen is composed
    // afresh.
    val serviceStatusDCMap = remember { settingsViewModel.serviceStatusDCMap.value }

    // HIDEDIALOG clears the saveable flag, SHOWDIALOG raises it and composes the error dialog for
    // the current key, and null does nothing. Writing the flag during composition also switches
    // which collectAsState branch above runs on the next pass.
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
    // Back lowers the sheet flag, then pops the bottom-bar host if it has an earlier entry. At the
    // root of that host, the task is moved to the background instead of finishing the activity.
    BackHandler {
        isSheetExpanded.value = false
        if (bottomBarNavHostController.previousBackStackEntry != null)
            bottomBarNavHostController.popBackStack()
        else
            (context as Activity).moveTaskToBack(true)
    }

    // Removing another account: confirming deletes the stored templates, hides the sheet and
    // removes the user held in typeName.
    if (openDialog.value) {
        val instanceClass = InstanceClass(context)
        val title = stringResource(R.string.s247_settings_remove_account)
        val message = stringResource(R.string.s247_common_remove_account_message)
        val confirm = stringResource(R.string.s247_common_yes)
        val dismiss = stringResource(R.string.s247_common_no)
        val onDismissRequest = remember {
            {
                typeName.value = null
                openDialog.value = false
            }
        }
        // Keyed on the objects it captures. openDialog and typeName are remembered states, so they
        // stay the same objects and need no key.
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

    // Removing the signed-in account. The flag is lowered before removeCurrentUser is called, so
    // the dialog leaves composition on the next pass however the removal proceeds.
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

    // Loading overlay driven by progressDialogState. The empty trailing lambda gives the dialog
    // nothing to do when it is closed.
    if (showProgressDialog.value) {
        val loadingMessage = stringResource(R.string.s247_common_loading)
        ProgressDialog(loadingMessage) {}
    }
    // The accounts sheet sits in the bottom bar slot but composes nothing unless sheetState is
    // visible. The Scaffold's paddingValues are forwarded, so the card column stays inside the
    // Scaffold's insets.
    Scaffold(
        bottomBar = {
            moreOptionsAccountsSheet(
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
        moreOptionsContent(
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
    // dialogContext is the context where this content is composed, and it goes to the alert. The
    // context parameter is the activity, cast below to start the main screen.
    val dialogContext = LocalContext.current
    val title = LocalContext.current.getString(R.string.s247_error_title)
    val dialogText = LocalContext.current.getString(R.string.s247_message_session_logout)
    // Confirming lowers the flag and restarts the app. The same lambda is passed as onDismiss, so
    // every way of closing the alert runs the same restart.
    val onConfirm = remember(openAlertDialog, context) {
        {
            openAlertDialog.value = false

            // Restart from the main screen in a fresh task
            val mainIntent = Intent(context, MainScreenActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so
            // Back from the main screen cannot return to the signed-out session.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            (context as AppCompatActivity).startActivity(mainIntent)
        }
    }
    SimpleAlertDialogWithOneAction(
        context = dialogContext,
        title = title,
        description = dialogText,
        onDismiss = onConfirm,
    )
}

/**
 * Header of the accounts sheet and the toggle for its manage mode. The shared isAccountEdited flag
 * changes the title and the link's text, weight and color, and the list items receive the same
 * flag.
 */
@Composable
private fun ManageAccountsRow(isAccountEdited: MutableState<Boolean>) {
    // Dark theme uses the second_background color, and light theme uses the theme's surface.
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
        // A weighted spacer pushes the link to the end of the row.
        Spacer(Modifier.weight(1f))
        // The link is drawn with no ripple, because indication is null. The remembered interaction
        // source keeps the same instance across recompositions.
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
                // Flips the mode: Manage accounts enters it and Cancel leaves it. Dismissing the
                // sheet also resets it to false.
                isAccountEdited.value = !isAccountEdited.value
            }
        )
    }

}

/**
 * Reads a dialog flag. The tools card uses it to decide which of its dialogs to compose.
 */
private fun isFlagSet(state: MutableState<Boolean>) = state.value

/**
 * Unwraps the self-test state. The tools card keys its effect on this value and shows the row's
 * loader while it is TESTING.
 */
fun moreOptionsTestState(state: State<NotificationDebugLogger.TestState>) = state.value

/**
 * Writes a dialog flag. The tools card's buttons use it to open and close its dialogs.
 */
private fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Confirmed removal of another account. The templates directory in the app's media folder on
 * external storage is deleted first, then the dialog flag is lowered and the sheet hidden. hide()
 * suspends, so it runs in the launched coroutine while removal carries on at once. removeUser gets
 * the account held in the dialog's state plus the current user, and the SSO user store is
 * refreshed last.
 */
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
    val file = File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.adventnet.webmon.android/Site24x7/Templates")
    instanceClass.zGeneralUtils.deleteDirectory(file)
    showFeedbackDialog.value = false
    sheetScope.launch {
        state.hide()
    }
    // The SDK's current user is read when the removal is confirmed, not when the dialog opened.
    val mIAMOAuth2SDK = IAMOAuth2SDK.getInstance(activity)
    val currentUser = mIAMOAuth2SDK.currentUser
    mIamoAuth2SDK.removeUser(activity, multiAccountUserHomeScreen.value, currentUser)
    IAMOAuth2SDK.getInstance(activity).refreshSSOUserDB()
}

/**
 * Picks the error dialog by the key the settings model last emitted; keys other than these four
 * compose nothing. Every branch shows only while openDialog is true.
 */
@Composable
private fun ShowMoreOptionsDialog(moreScreenDialogUIState: MutableState<out State<String?>>, openDialog: MutableState<Boolean>, context: Context,
                                  mOnboardingViewModel: OnBoardingViewModel, mSharedPreferenceViewModel: SettingsViewModel,
                                   mNavigationViewModel: NavigationViewModel) {
    val dialogState: String? = moreScreenDialogUIState.value.value
    when (dialogState) {
        "session_timed_out" -> {
            if (openDialog.value) {
                // Neither Back nor an outside tap closes it, so the user has to go through the
                // restart in SessionLogoutDialogContent.
                Dialog(onDismissRequest = { openDialog.value = false },
                    properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
                    SessionLogoutDialogContent(openDialog, context)
                }
            }
        }
        "un_authorized_layout" -> {
            if (openDialog.value) {
                val mActivity = context as AppCompatActivity
                val mTitle = context.getString(R.string.s247_error_title)
                val errorContent = context.getString(R.string.s247_unauthorized)

                // The first action lowers the flag and signs the current user out of the SDK. It
                // then removes that user from the app's stored accounts, passing along the
                // onboarding and navigation models.
                val onlogout: () -> Unit = {
                    openDialog.value = false
                    IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                    mSharedPreferenceViewModel.removeCurrentUser(context, true, mOnboardingViewModel, mNavigationViewModel)
                }

                // The second lambda only signs out of the SDK. The third runs launchRetry in the
                // settings model's own scope, so the retry does not depend on this dialog staying
                // composed.
                GetUnAuthorizedView(mActivity, mTitle, errorContent, onlogout, { IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null) },
                    {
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
                // Same three actions as the unauthorized case, but with a fixed English message
                // instead of a string resource. This logout lambda does not lower openDialog.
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

/**
 * Thin wrapper, so the Scaffold's snackbar slot uses BottomBarAwareSnackbarHost.
 */
@Composable
fun MoreOptionsSnackbar(snackbarHostState: SnackbarHostState) {
    BottomBarAwareSnackbarHost(snackbarHostState)
}

/**
 * With exactly one signed-in user, this adds an account through the settings model. Any other
 * count, including null, sets navRouteState to settingsScreenAccountSwitch and hides the sheet.
 * showAccList is lowered inside the coroutine after hide() finishes, so the list stays until the
 * sheet is gone. Example: a count of 3 takes the else branch.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun onAccountSwitchResult(signedInUserCount: Int?, mIamoAuth2SDK: SettingsViewModel, activity: AppCompatActivity, mOnboardingViewModel: OnBoardingViewModel,
                                  mNavigationViewModel: NavigationViewModel, isUnMapped: Boolean, sheetScope: CoroutineScope, state: SheetState, showAccList: MutableState<Boolean>) {
    if (signedInUserCount != null && signedInUserCount == 1) {
        mIamoAuth2SDK.addUser(activity, mOnboardingViewModel, mNavigationViewModel, isUnMapped)
    } else {
        mIamoAuth2SDK.navRouteState.value = "settingsScreenAccountSwitch"
        sheetScope.launch {
            state.hide()
            showAccList.value = false
        }
    }
}

/**
 * Stores the permission result from CheckNotificationOnReturn into isNotificationEnabled, the
 * value the tools card's return toast is keyed on.
 */
private fun setNotificationEnabled(mNavigationViewModel: NavigationViewModel, isValue: Boolean) {
    mNavigationViewModel.isNotificationEnabled.value = isValue
}

/**
 * Navigation options that change nothing.
 */
internal val noOp: (NavOptionsBuilder) -> Unit = {}

/**
 * launchSingleTop stops a second copy of a destination from landing on top of the back stack when
 * the same link is tapped twice. The time-zone link and the overflow tabs use it.
 */
internal val singleTopOptions: (NavOptionsBuilder) -> Unit = {
    it.launchSingleTop = true
}

// Maps a "more" row id to its label resource; unknown ids fall back to the admin label.
private fun moreRowLabelRes(rowId: String): Int {
    // Example: admin falls through to the else branch and still gets the admin label, as does any
    // other unknown route.
    return when (rowId) {
        "Alarms" -> R.string.s247_alarms
        "monitors" -> R.string.s247_monitors
        "report" -> R.string.s247_reports
        else -> R.string.s247_common_admin
    }
}

// Maps a "more" row id to the Apptics event sent when it is opened, or null if there is none.
private fun moreRowApptics(rowId: String): String? {
    // Example: the Alarms route sends Viewed_Alarms_Page. An unknown route returns null, and the
    // row then sends no event.
    return when (rowId) {
        "report" -> AppticsEventDetails.Viewed_Outages_Page
        "monitors" -> AppticsEventDetails.Viewed_Monitor_Types_Page
        "admin" -> AppticsEventDetails.Viewed_Admin_Pages
        "Alarms" -> AppticsEventDetails.Viewed_Alarms_Page
        else -> null
    }
}

/**
 * Central handler for the More tab's row ids. Each known id navigates or opens StatusIq, and all
 * but DASHBOARD send an Apptics event first. An unknown id, including an empty one, does nothing.
 * dcName matters only for Service Status.
 */
fun onItemClickMoreScreen(
    navHostController: NavHostController,
    onItemClickId: String,
    context: Context,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    dcName: String = ""
) {
    // A new InstanceClass is built per call from the application context, for the preference and
    // URL helpers.
    val instance = InstanceClass(ApplicationClass.instance.applicationContext)
    when (onItemClickId) {
        "Settings" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Settings)
            // isFromDashboard is set to false right after the Settings navigation.
            navHostController.navigate("Settings")
            instance.zPreferenceUtils.isFromDashboard = false
        }

        "Service Status" -> {
            // themeState() is turned into a string and compared with dark and light. Any other
            // value gets the default StatusIQ theme.
            val theme = instance.zPreferenceUtils.themeState().toString()
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Status_Iq_Page_Viewed)
            // An empty dcName uses the URL helper's server name. Otherwise the name gets a leading
            // dot, so eu becomes .eu, before getServiceStatusUrl builds the page address.
            val appizonServerName = if (dcName == "") {
                instance.urlUtils.serverName
            } else {
                ".$dcName"
            }
            val urlServiceStatusUrl =
                settingsViewModel.getServiceStatusUrl(appizonServerName)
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
            // The theme is set on StatusIq before its activity opens, so the status page starts in
            // that theme.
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
            // Skips navigation when the custom dashboard route is already the current destination,
            // so repeated taps do not stack copies.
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
            // Leaving a customer: the MSP id, the plain id and its encrypted copy are all cleared
            // before the dashboard data is fetched and the MSP dashboard opened.
            instance.zPreferenceUtils.mspZaaid = null
            instance.zPreferenceUtils.setzaaid(null)
            instance.zPreferenceUtils.setEncryptedZaaid(
                context = context,
                zaaid = null
            )
            // Called with an empty completion callback, and this function navigates as soon as the
            // call returns.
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

/**
 * 12dp gap placed between rows of a card.
 */
@Composable
fun MoreScreenSpacer() {
    Spacer(modifier = Modifier.height(12.dp))
}

// The Scaffold's bottom bar: the accounts sheet of the More tab, written from its call above.
// Like the settings page's sheet, it is composed while the screen's sheet state is visible (the
// "Switch account" link shows it) and has its own fully expanded state. It lists every signed-in
// account (a tap switches to it; in manage mode the remove icon raises the remove dialogs above
// through removeCurrentUserDialog, typeName and openDialog), with an add-account button below.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun moreOptionsAccountsSheet(
    activity: AppCompatActivity,
    sheetState: SheetState,
    coroutineScope: CoroutineScope,
    isSheetExpanded: MutableState<Boolean>,
    settingsViewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    isDarkTheme: Boolean,
    zPreferenceUtils: ZPreferenceUtils,
    removeCurrentUserDialog: MutableState<Boolean>,
    typeName: MutableState<Any?>,
    openDialog: MutableState<Boolean>
) {
    // Manage mode of the sheet, shared with ManageAccountsRow and every list item. It is reset to
    // false on dismissal, so the next opening starts in plain list mode.
    val isAccountEdited = remember { mutableStateOf(false) }
    // When visible, the sheet shows the header, the account list and the add button. A null list
    // from the SDK becomes empty, which leaves only the header and the button.
    if (sheetState.isVisible) {
        // Read on every recomposition, so an account added or removed shows the next time.
        val accounts: List<UserData> = IAMOAuth2SDK.getInstance(activity).allSignedInUsers ?: emptyList()
        // A drag or scrim tap clears manage mode and the sheet flag, then hides the screen's
        // state. That takes the whole sheet out of composition on the next pass.
        ModalBottomSheet(
            onDismissRequest = {
                isAccountEdited.value = false
                isSheetExpanded.value = false
                coroutineScope.launch { sheetState.hide() }
            },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            containerColor = if (!isDarkTheme) Color.White else MaterialTheme.colorScheme.background,
            scrimColor = Color.Black.copy(alpha = 0.6f),
            dragHandle = null
        ) {
            ManageAccountsRow(isAccountEdited)
            BottomSheetDivider()
            // weight(1f, fill = false) lets the list shrink to its items and give up space when it
            // is long, so the add button below stays on screen. The item count is also passed to
            // the test-tag helper.
            LazyColumn(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_LIST")
                    .lazyListLength(accounts.size)
            ) {
                itemsIndexed(accounts) { index, _ ->
                    // The remove action stores the chosen account in typeName, which the remove
                    // dialog above reads back as UserData.
                    MultiAccountListItem(
                        index, accounts, zPreferenceUtils, coroutineScope, sheetState, settingsViewModel, activity,
                        onBoardingViewModel, navigationViewModel, isAccountEdited, removeCurrentUserDialog,
                        typeName as MutableState<UserData?>, openDialog
                    )
                }
            }
            Button(
                onClick = {
                    // The sheet closes first; adding goes through the sign-in of another account.
                    isSheetExpanded.value = false
                    coroutineScope.launch { sheetState.hide() }
                    settingsViewModel.addUser(activity, onBoardingViewModel, navigationViewModel, true)
                },
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin))
                    .padding(top = 12.dp, bottom = 20.dp)
                    .fillMaxWidth(1f)
                    .siteTestTag("MORE_OPTIONS_ADD_ACCOUNT_BTN"),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.navigation_green),
                    contentColor = Color.White
                )
            ) {
                Text(text = stringResource(R.string.s247_common_add_account), fontWeight = FontWeight.Bold)
            }
        }
    }
}

// The Scaffold's content, written from its call above: the More tab's cards from top to bottom.
// The account header (the signed-in user, or the MSP/BU customer that is open), the navigation
// rows with the service status, the settings row (or the customer's notification switch), and the
// tools rows (edit navigation, test alert, notification self-test). It also follows the account
// load that a switch or an added account starts, and shows the settings model's errors in the
// screen's snackbar.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun moreOptionsContent(
    users: State<LoadingState>,
    activity: AppCompatActivity,
    settingsViewModel: SettingsViewModel,
    context: Context,
    ic: InstanceClass,
    itemIndex: Int,
    mainNavController: NavHostController,
    zPreferenceUtils: ZPreferenceUtils,
    zUser: UserData?,
    roleId: String?,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    isDarkTheme: Boolean,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    isSheetExpanded: MutableState<Boolean>,
    networkStatus: ConnectivityObserver.Status,
    mspDashboardViewModel: MSPDashboardViewModel,
    currentTitle: String?,
    currentRoute: String?,
    serviceStatusDCMap: LinkedHashMap<String, String?>,
    isOnPremisePaidLicence: MutableState<Boolean>,
    bottomBarNavHostController: NavHostController,
    notificationViewModel: NotificationViewModel,
    onItemClick: (String) -> Unit,
    snackBarHostState: SnackbarHostState,
    paddingValues: PaddingValues
) {
    // The account load (switch or add): a loader while it runs, its error in the snackbar, and on
    // success the main screen afresh in a new task, as the settings page does.
    when (val loadState = users.value) {
        is LoadingState.LOADING -> Loader()
        is LoadingState.FAILURE -> LaunchedEffect(settingsViewModel) { emitLoadingErrorMessage(settingsViewModel, users, context) }
        is LoadingState.SUCCESS -> LaunchedEffect(loadState) {
            // The SUCCESS effect is keyed on the state object, so each new SUCCESS value restarts
            // the main screen again. The FAILURE effect, keyed on the model, runs once each time
            // the state enters FAILURE, because it leaves composition when the state changes.
            val intent = Intent(activity, MainScreenActivity::class.java)
            // mspAlarmValue is true only when the success message is exactly isMSPorBUAccount.
            intent.putExtra("mspAlarmValue", loadState.message.equals("isMSPorBUAccount"))
            // The new task replaces the current one, so Back cannot return to the previous
            // account's screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
        is LoadingState.START -> {}
    }
    // Keyed on the flow, so it collects for as long as this content is composed. showSnackbar
    // suspends until the snackbar goes away, so the next message is handled only after that.
    LaunchedEffect(settingsViewModel.errorMessage) {
        settingsViewModel.errorMessage.collect {
            // The session keys open the dialogs of MoreOptionsComposable instead.
            if (it !in listOf("session_timed_out", "un_authorized_layout", "authorization_failed_layout", "un_mapped_layout")) {
                snackBarHostState.showSnackbar(message = it)
            }
        }
    }

    // Shared by all four cards: 16dp side margins, 8dp vertical margins, full width.
    val cardModifier = Modifier
        .padding(horizontal = 16.dp, vertical = 8.dp)
        .fillMaxWidth()
    // paddingValues is applied before verticalScroll, so the scroll area itself stays inside the
    // Scaffold's insets. The 8dp padding after it sits inside the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(modifier = cardModifier, shape = RoundedCornerShape(20.dp)) {
            // A non-null mspZaaid means a customer is open, so the customer header is shown;
            // otherwise the signed-in user's profile is. currentTitle and currentRoute reach the
            // customer card as its account type and subtitle.
            if (zPreferenceUtils.mspZaaid != null) {
                MoreOptionsCustomerCard(
                    currentTitle, zUser, mainNavController, context, settingsViewModel,
                    mspDashboardViewModel, roleId.orEmpty(), currentRoute, zPreferenceUtils
                )
            } else {
                MoreOptionsProfileCard(
                    zPreferenceUtils, settingsViewModel, context, zUser, roleId, activity, onBoardingViewModel,
                    navigationViewModel, coroutineScope, sheetState, isSheetExpanded, networkStatus, mainNavController
                )
            }
        }
        Card(modifier = cardModifier, shape = RoundedCornerShape(20.dp)) {
            MoreOptionsRowsCard(
                mainNavController, bottomBarNavHostController, context, zPreferenceUtils, navigationViewModel,
                settingsViewModel, mspDashboardViewModel, onBoardingViewModel, serviceStatusDCMap, isOnPremisePaidLicence
            )
        }
        Card(modifier = cardModifier, shape = RoundedCornerShape(20.dp)) {
            MoreOptionsSettingsCard(
                zPreferenceUtils, mainNavController, settingsViewModel, mspDashboardViewModel, onBoardingViewModel,
                navigationViewModel, notificationViewModel, onItemClick
            )
        }
        Card(modifier = cardModifier, shape = RoundedCornerShape(20.dp)) {
            MoreOptionsToolsCard(
                zPreferenceUtils, ic, context, mainNavController, roleId, coroutineScope, settingsViewModel,
                mspDashboardViewModel, onBoardingViewModel, navigationViewModel
            )
        }
    }
}

// "Add account" (one signed-in account) starts the sign-in of another account; "Switch account"
// opens the accounts sheet (the Scaffold's bottom bar).
@OptIn(ExperimentalMaterial3Api::class)
private fun onMoreSwitchOrAddAccount(
    userCount: Int?,
    model: SettingsViewModel,
    activity: AppCompatActivity,
    onBoardingModel: OnBoardingViewModel,
    navigationModel: NavigationViewModel,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    isSheetExpanded: MutableState<Boolean>,
) {
    // Only a count of exactly 1 adds an account; null, 0, or two and more open the sheet. Example:
    // with two signed-in users the link reads Switch account, and a tap raises the flag and then
    // shows the sheet.
    if (userCount == 1) {
        model.addUser(activity, onBoardingModel, navigationModel, true)
    } else {
        isSheetExpanded.value = true
        coroutineScope.launch { sheetState.show() }
    }
}

/**
 * Profile header of the More tab (the other version's card body in MoreOptionsOtherVersions.kt,
 * adapted to the built helpers): avatar, name, email, role, the add/switch account link and the
 * time-zone row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MoreOptionsProfileCard(
    utils: ZPreferenceUtils,
    model: SettingsViewModel,
    context: Context,
    userData: UserData?,
    role: String?,
    activity: AppCompatActivity,
    onBoardingModel: OnBoardingViewModel,
    navigationModel: NavigationViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
    openBottomSheet: MutableState<Boolean>,
    status: ConnectivityObserver.Status,
    navHostController: NavHostController,
) {
    Column(
        modifier = Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Demo mode gives the row 20dp top and bottom padding and centres it vertically. Otherwise
        // the row has no vertical padding, and the 20dp top gap sits on the avatar and the name
        // instead.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = if (utils.isDemoMode) 20.dp else 0.dp,
                    end = 20.dp,
                    bottom = if (utils.isDemoMode) 20.dp else 0.dp,
                )
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (utils.isDemoMode) Alignment.CenterVertically else Alignment.Top,
        ) {
            // With no current user, zuid is null and toString() passes the text "null".
            val zuid = IAMOAuth2SDK.getInstance(context).currentUser?.zuid
            // The avatar painter is looked up from the settings model by that zuid string.
            val painter = getUserIcon(model, zuid.toString())
            Row(
                modifier = if (utils.isDemoMode) Modifier else Modifier.padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.profile_image), dimensionResource(id = R.dimen.profile_image))
                        .clip(RoundedCornerShape(5.dp))
                        .align(if (utils.isDemoMode) Alignment.CenterVertically else Alignment.Top),
                    contentScale = ContentScale.Crop,
                )
            }
            Spacer(modifier = Modifier.size(10.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Stored account-list name first, then the signed-in user's display name
                val userName: String? = utils.getUserNameFromAccountsList() ?: userData?.displayName
                // The name line is skipped when neither source has a name.
                if (userName != null) {
                    Text(
                        text = userName,
                        modifier = if (utils.isDemoMode) {
                            Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME")
                        } else {
                            Modifier
                                .padding(top = 16.dp)
                                .siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME")
                        },
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // The email line needs a signed-in UserData, while the name above can still come
                // from the stored accounts list without one.
                if (userData != null) {
                    Text(
                        text = userData.email,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_MAILDID"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // The role line is always shown. userRole gets the role id, the preferences, the
                // user's zuid (null without a user) and false, whereas the customer card leaves
                // that last argument out.
                Text(
                    text = userRole(role, utils, userData?.zuid, false),
                    modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_ROLE"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // No add/switch link while a customer is open or in demo mode.
                if (utils.mspZaaid == null && !utils.isDemoMode) {
                    Spacer(modifier = Modifier.size(6.dp))
                    // Counted from the SDK on each recomposition, so the label follows added or
                    // removed accounts. A null list gives a null count, which shows Switch
                    // account.
                    val userCount = IAMOAuth2SDK.getInstance(activity).allSignedInUsers?.size
                    Text(
                        text = if (userCount == 1) {
                            stringResource(id = R.string.s247_common_add_account)
                        } else {
                            stringResource(id = R.string.s247_common_switch_account)
                        },
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .siteTestTag("MORE_OPTIONS_SWITCH_ACCOUNT")
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                onMoreSwitchOrAddAccount(
                                    userCount, model, activity, onBoardingModel, navigationModel,
                                    coroutineScope, bottomSheetState, openBottomSheet,
                                )
                            },
                        color = colorResource(id = R.color.navigation_green),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp,
                    )
                }
                if (!utils.isDemoMode) {
                    Spacer(modifier = Modifier.size(18.dp))
                }
            }
        }

        // The time-zone row is hidden while a customer is open.
        if (utils.mspZaaid == null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isLightTheme()) MaterialTheme.colorScheme.background else colorResource(id = R.color.second_background))
                    .padding(start = 20.dp, top = 12.dp, end = 19.dp, bottom = 13.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                val timeZone = model.timeZoneValue.value
                // With an empty time zone, only the Change link shows.
                if (timeZone.isNotEmpty()) {
                    Text(
                        text = timeZone,
                        modifier = Modifier.weight(weight = 0.7f),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Spacer(modifier = Modifier.size(10.dp))
                // Change opens the time-zone screen only when the connectivity status is
                // Available. Any other status reports the missing connection through the settings
                // model, inside a coroutine in its scope.
                Text(
                    text = stringResource(id = R.string.s247_common_change),
                    modifier = Modifier.clickable(onClick = {
                        if (status == ConnectivityObserver.Status.Available) {
                            navHostController.navigate("timeZone", singleTopOptions)
                        } else {
                            model.viewModelScope.launch {
                                showNoInternetError(model, context)
                            }
                        }
                    }),
                    color = colorResource(id = R.color.navigation_green),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Header of the More tab while an MSP/BU customer is open (copied from the other version's card
 * body in MoreOptionsOtherVersions.kt): a row that goes back to the customers' dashboard, then the
 * user's name, email and role.
 */
@Composable
private fun MoreOptionsCustomerCard(
    accountType: String?,
    userData: UserData?,
    controller: NavHostController,
    context: Context,
    model: SettingsViewModel,
    dashboardModel: MSPDashboardViewModel,
    roleKey: String,
    subtitle: String?,
    preferenceUtils: ZPreferenceUtils,
) {
    // accountType and subtitle come from the screen's current title and route.
    Column(
        modifier = Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.surface else colorResource(R.color.second_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole row leads back. The DASHBOARD id clears the customer ids and opens the MSP
        // dashboard. The switch event is then sent as MSP for MSP_ADMIN and as BU for any other
        // value, null included, followed by the customer-to-dashboard event.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = {
                        onItemClickMoreScreen(controller, "DASHBOARD", context, model, dashboardModel)
                        if (accountType.equals("MSP_ADMIN")) {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Switch_Action)
                        } else {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_Switch_Action)
                        }
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.From_Customer_Account_To_Dashboard)
                    },
                )
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .padding(start = 20.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
                .fillMaxWidth(1f)
                .siteTestTag("MORE_OPTIONS_CUSTOMER_DASHBOARD_ROW"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_more_accounts),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onPrimary,
            )
            Spacer(modifier = Modifier.size(20.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                subtitle?.let {
                    Text(
                        text = it,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
                Spacer(modifier = Modifier.size(2.dp))
                // A null or empty account type hides the label. MSP_ADMIN shows the MSP dashboard
                // text, and any other value shows the BU accounts text.
                if (!accountType.isNullOrEmpty()) {
                    val finalAccountType =
                        if (accountType == "MSP_ADMIN") {
                            stringResource(R.string.s247_msp_dashboard)
                        } else {
                            stringResource(R.string.s247_bu_accounts)
                        }
                    Text(
                        text = finalAccountType,
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Left,
                    )
                }
            }
            // Fills the remaining width so the arrow sits at the row's end.
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more_right_arrow),
                    contentDescription = "Right Arrow",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Without UserData none of these lines show, and the name also needs a non-null
                // display name.
                userData?.displayName?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                userData?.let {
                    Text(
                        text = it.email,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_MAILDID"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Called with three arguments, relying on the default for the fourth, unlike
                    // the profile card's call.
                    Text(
                        text = userRole(roleKey, preferenceUtils, it.zuid),
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_ROLE"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * The navigation rows (the other version's card in MoreOptionsOtherVersions.kt, on the built
 * MoreScreenRow): the bottom-bar tabs that did not fit in the bar, notifications, custom
 * dashboards and scheduled maintenance (plan and role permitting), the newsletter, and the service
 * status row with each data centre's status under it.
 */
@Composable
private fun MoreOptionsRowsCard(
    controller: NavHostController,
    bottomBarController: NavHostController,
    context: Context,
    utils: ZPreferenceUtils,
    navigationViewModel: NavigationViewModel,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    serviceStatusDCMap: LinkedHashMap<String, String?>,
    showServiceStatus: MutableState<Boolean>,
) {
    // Built from preferences on each recomposition. The plan and role checks below decide which
    // optional rows exist.
    Column(
        modifier = Modifier
            .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
            .padding(top = 10.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The overflow tabs open in the bottom bar's own host, where they are registered.
        utils.getBottomBarOverflowList(context).forEach { item ->
            MoreScreenRow(
                navHostController = controller,
                iconResId = item.getIcon(context).takeIf { it != 0 } ?: R.drawable.ic_more_admin,
                labelResId = moreRowLabelRes(item.route),
                onItemClickId = item.route,
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onboardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                onClick = remember(item, bottomBarController) {
                    {
                        // The click is remembered per item and host. It sends the route's Apptics
                        // event if there is one, then navigates the bottom-bar host single-top.
                        // The icon falls back to ic_more_admin when getIcon returns 0, and the
                        // test tag upper-cases the route, so report gives MORE_OPTIONS_REPORT_ROW.
                        moreRowApptics(item.route)?.let {
                            AppticsEventDetails.sendEventToApptics(it)
                        }
                        bottomBarController.navigate(item.route, singleTopOptions)
                    }
                },
                testTagArg = "MORE_OPTIONS_${item.route.uppercase()}_ROW",
                titleArg = item.name,
            )
            // One spacer after every overflow row.
            MoreScreenSpacer()
        }
        // Notifications is always listed.
        MoreScreenRow(
            navHostController = controller,
            iconResId = R.drawable.ic_more_notifications,
            labelResId = R.string.alert_notifications,
            onItemClickId = "notifications",
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel,
            onboardingViewModel = onBoardingViewModel,
            navigationViewModel = navigationViewModel,
            testTagArg = "MORE_OPTIONS_NOTIFICATIONS_ROW"
        )
        MoreScreenSpacer()
        // Custom dashboards appear in two cases: a user with no custom role whose plan is neither
        // the web uptime pack nor free, or a custom-role user whose role allows custom dashboards,
        // on any plan. Example: a free-plan user without a custom role does not see the row.
        if ((!utils.ifWebUpTimePack() && !utils.isFreePlan() && !utils.isCustomRoleUser()) || (utils.isCustomRoleUser() && utils.isCustomRoleForCustomDashBoardEnabled())) {
            MoreScreenRow(
                navHostController = controller,
                iconResId = R.drawable.ic_more_custom_dashboard,
                labelResId = R.string.s247_custom_dashboard,
                onItemClickId = "custom_dashboard",
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onboardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                testTagArg = "MORE_OPTIONS_CUSTOM_DASHBOARD_ROW"
            )
            MoreScreenSpacer()
        }
        // Hidden only for a custom-role user whose role lacks scheduled maintenance.
        if (!utils.isCustomRoleUser() || utils.isCustomRoleForScheduleMaintenanceEnabled()) {
            MoreScreenRow(
                navHostController = controller,
                iconResId = R.drawable.ic_more_schedule_maintenance,
                labelResId = R.string.s247_admin_scheduled_maintenance,
                onItemClickId = "scheduled_maintenance",
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onboardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                testTagArg = "MORE_OPTIONS_SCHEDULED_MAINTENANCE_ROW"
            )
            MoreScreenSpacer()
        }
        // Newsletter is always listed. The spacer before the service status row is added only when
        // that row follows.
        MoreScreenRow(
            navHostController = controller,
            iconResId = R.drawable.ic_more_newsletter,
            labelResId = R.string.s247_common_news_letter,
            onItemClickId = "newsletter",
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel,
            onboardingViewModel = onBoardingViewModel,
            navigationViewModel = navigationViewModel,
            testTagArg = "MORE_OPTIONS_NEWSLETTER_ROW"
        )
        // Service status appears only while no customer is open.
        if (utils.mspZaaid == null) {
            MoreScreenSpacer()
            MoreScreenRow(
                navHostController = controller,
                iconResId = R.drawable.ic_service_status_new,
                labelResId = R.string.s247_statusiq_service_status,
                onItemClickId = "Service Status",
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onboardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                testTagArg = "MORE_OPTIONS_SERVICE_STATUS_ROW"
            )
        }
        // The data centres' statuses appear under the service status row once the status load
        // has answered (showServiceStatus); otherwise a 10dp spacer closes the list.
        if (serviceStatusDCMap.values.isNotEmpty() && utils.mspZaaid == null) {
            // AnimatedVisibility animates the list in when the flag turns true, instead of showing
            // it abruptly.
            AnimatedVisibility(visible = showServiceStatus.value) {
                MoreServiceStatusList(controller, settingsViewModel, mspDashboardViewModel, serviceStatusDCMap)
            }
        } else {
            Spacer(modifier = Modifier.size(10.dp))
        }
    }
}

// Lists the service status entries; the entry for the current user's data centre comes first
// (copied from the other version's ServiceStatusViewLegacy in MoreOptionsOtherVersions.kt).
@Composable
private fun MoreServiceStatusList(
    navHostController: NavHostController,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    statusServiceValue: LinkedHashMap<String, String?>
) {
    // Context used to look up the current user's location.
    val context = LocalContext.current
    // A single entry is rendered on its own, with no data-centre badge.
    if (statusServiceValue.values.size == 1) {
        // With one entry, the line is drawn as isMSPService, which means bold text and no badge.
        // Its dcName is empty, so a tap opens the status page for the app's own server name.
        MoreServiceStatusLine(navHostController, statusServiceValue.values.first(), true, "", settingsViewModel, mspDashboardViewModel)
    } else {
        // The current user's location goes through getDC to give the key that is compared with the
        // map's keys.
        val currentDC = settingsViewModel.getDC(IAMOAuth2SDK.getInstance(context).currentUser?.location)
        Column(
            modifier = Modifier.padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Matching entries come first and are marked new, so they render bold; the rest follow
            // in the map's insertion order. Example: keys us, eu and in with currentDC eu give eu
            // (bold), us, in. If no key matches, the order is unchanged and nothing is bold.
            statusServiceValue.entries.filter { it.key == currentDC }.forEach {
                MoreServiceStatusLine(navHostController, it.value, false, it.key, settingsViewModel, mspDashboardViewModel, true)
            }
            statusServiceValue.entries.filter { it.key != currentDC }.forEach {
                MoreServiceStatusLine(navHostController, it.value, false, it.key, settingsViewModel, mspDashboardViewModel)
            }
        }
    }
}

/**
 * One service status line under the service status row (copied from the other version's
 * PopulateStatusViewLegacy in MoreOptionsOtherVersions.kt). A tap opens the status page of that
 * data centre.
 */
@Composable
private fun MoreServiceStatusLine(
    navHostController: NavHostController,
    status: String?,
    isMSPService: Boolean,
    dcName: String,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    isNewItemAvailable: Boolean = false
) {
    // Context for onItemClickMoreScreen, which needs it to open StatusIq.
    val context = LocalContext.current
    // A tap opens the status page of this line's dcName. The test tag upper-cases the name, so eu
    // gives MORE_OPTIONS_SERVICE_STATUS_EU, and the single-entry line, whose name is empty, ends
    // in the bare prefix.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .siteTestTag("MORE_OPTIONS_SERVICE_STATUS_${dcName.uppercase()}")
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onItemClickMoreScreen(
                        navHostController = navHostController,
                        onItemClickId = "Service Status",
                        context = context,
                        settingsViewModel = settingsViewModel,
                        mspDashboardViewModel = mspDashboardViewModel,
                        dcName = dcName
                    )
                }
            )
            .padding(start = 64.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Status codes "1".."6" select the text, color and icon; anything else shows as operational
        val statusText: String = when (status) {
            "1" -> stringResource(id = R.string.operational)
            "2" -> stringResource(id = R.string.informational)
            "3" -> stringResource(id = R.string.degraded_performance)
            "4" -> stringResource(id = R.string.under_maintenance)
            "5" -> stringResource(id = R.string.partial_outage)
            "6" -> stringResource(id = R.string.major_outage)
            else -> stringResource(id = R.string.operational)
        }
        // Code 6 takes the down_reason color rather than a color specific to its status.
        val statusIndicatorTextColor: Color = when (status) {
            "1" -> colorResource(id = R.color.operational_status)
            "2" -> colorResource(id = R.color.informal_status)
            "3" -> colorResource(id = R.color.degraded_performance_status)
            "4" -> colorResource(id = R.color.under_maintenance_status)
            "5" -> colorResource(id = R.color.partial_outage_status)
            "6" -> colorResource(id = R.color.down_reason)
            else -> colorResource(id = R.color.operational_status)
        }
        val statusIndicatorImage: Painter = when (status) {
            "1" -> painterResource(R.drawable.ic_operational_status)
            "2" -> painterResource(R.drawable.ic_informational)
            "3" -> painterResource(R.drawable.ic_degraded_performance)
            "4" -> painterResource(R.drawable.ic_under_maintenance)
            "5" -> painterResource(R.drawable.ic_partial_outage)
            "6" -> painterResource(R.drawable.ic_major_outage)
            else -> painterResource(R.drawable.ic_operational_status)
        }
        // Bold applies to the current data centre and to the single-entry line, and it also
        // enlarges the status icon from 14dp to 18dp.
        val isBold = isNewItemAvailable || isMSPService

        // The data-centre badge appears only for non-MSP services.
        if (!isMSPService) {
            // The badge takes 0.3 of the free width, with a 4dp rounded clip and a faint black
            // border.
            Row(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(4.dp))
                    .weight(0.3f)
                    .width(36.dp)
                    .border(
                        width = 0.dp,
                        colorResource(id = R.color.black).copy(alpha = 0.1f),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .background(
                        if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer
                    )
            ) {
                // Other data-centre names are upper-cased as they are, so eu shows as EU.
                Text(
                    // The "us" data centre is labelled COM and "net.au" is labelled AU
                    text = if (dcName == "us" || dcName == "net.au") { if (dcName == "net.au") "AU" else "COM" } else { dcName.uppercase() },
                    fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp)
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
        }

        // The status text takes the remaining weight and is centred vertically in the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            fontSize = 16.sp,
            color = statusIndicatorTextColor,
            text = statusText,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal
        )

        Spacer(modifier = Modifier.size(4.dp))

        Image(
            modifier = Modifier
                .weight(.1f)
                .align(Alignment.CenterVertically)
                .width(if (isBold) 18.dp else 14.dp)
                .height(if (isBold) 18.dp else 14.dp),
            contentDescription = "Right Arrow",
            painter = statusIndicatorImage
        )
    }
}

/**
 * The settings card (the other version's card body in MoreOptionsOtherVersions.kt): the app
 * settings row, or, while an MSP/BU customer is open, the customer's notification switch. The
 * switch only asks; the dialogs of MoreOptionsComposable confirm and send the change through
 * onItemClick.
 */
@Composable
private fun MoreOptionsSettingsCard(
    utils: ZPreferenceUtils,
    controller: NavHostController,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    notificationViewModel: NotificationViewModel,
    onItemClick: (String) -> Unit,
) {
    // mspZaaid decides the card's single row: the settings row when no customer is open, the
    // notification switch otherwise.
    Column(
        modifier = Modifier
            .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (utils.mspZaaid == null) {
            MoreScreenRow(
                navHostController = controller,
                iconResId = R.drawable.ic_more_settings,
                labelResId = R.string.s247_app_settings,
                onItemClickId = "Settings",
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onboardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                testTagArg = "MORE_OPTIONS_APP_SETTINGS_ROW"
            )
        } else {
            // The switch shows the server's setting, read once when the card appears.
            LaunchedEffect(notificationViewModel) {
                notificationViewModel.fetchNotificationOnOffStatusFromServer()
            }
            // Collected with by, so the row recomposes on each change of response state.
            val response by notificationViewModel.notificationOnResponseState.collectAsState()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 14.dp)
            ) {
                Icon(
                    painterResource(R.drawable.ic_more_notifications),
                    contentDescription = "Notification",
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
                Spacer(Modifier.size(20.dp))
                Text(
                    text = stringResource(R.string.s247_settings_manage_notifications),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Copied to a local, so the type checks below apply to one value.
                    val state = response
                    // LOADING shows a spinner in the switch's place, and START shows nothing.
                    if (state is ResponseState.LOADING) {
                        Row(modifier = Modifier.padding(top = 14.dp, bottom = 14.dp)) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(dimensionResource(R.dimen.loader_size)),
                                color = Color.LightGray,
                                strokeWidth = 3.dp
                            )
                        }
                    } else if (state !is ResponseState.START) {
                        // SUCCESS carries the setting as the list's first element; other states
                        // keep the last one.
                        val checked = state.list?.firstOrNull() as Boolean?
                        if (checked != null) {
                            // The switch is drawn only for a non-null Boolean. checked follows the
                            // server value, so a flip does not move it by itself: on sends
                            // notification_enable_dialog, off sends notification_disable_dialog,
                            // and MoreOptionsComposable shows the matching confirmation. Example:
                            // with the setting off, a tap passes true and asks to enable.
                            Switch(
                                checked = checked,
                                onCheckedChange = {
                                    onItemClick(if (it) "notification_enable_dialog" else "notification_disable_dialog")
                                },
                                modifier = Modifier
                                    .scale(0.8f)
                                    .siteTestTag("MORE_OPTIONS_NOTIFICATION_SWITCH"),
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = colorResource(R.color.navigation_green),
                                    checkedTrackColor = if (isLightTheme()) colorResource(R.color.grey_line_color).copy(alpha = 0.54f) else Color.Black.copy(alpha = 0.54f),
                                    uncheckedThumbColor = colorResource(R.color.switch_color),
                                    uncheckedTrackColor = if (isLightTheme()) colorResource(R.color.grey_line_color) else Color.Black
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The tools card (the other version's MoreOptionsComposable in MoreOptionsOtherVersions.kt, on the
 * built helpers): edit navigation, trigger test alert (for the roles that may send one) and the
 * notification self-test with its dialogs.
 */
@Composable
private fun MoreOptionsToolsCard(
    utils: ZPreferenceUtils,
    ic: InstanceClass,
    context: Context,
    controller: NavHostController,
    roleId: String?,
    coroutineScope: CoroutineScope,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
) {
    // Edit navigation is always listed, and the test alert row depends on the role. The self-test
    // row is always listed, with its dialogs composed after it.
    Column(
        modifier = Modifier
            .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
            .padding(top = 10.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MoreScreenRow(
            navHostController = controller,
            iconResId = R.drawable.ic_bottom_nav_settings,
            labelResId = R.string.s247_edit_navigation,
            onItemClickId = "bottom_nav_settings",
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel,
            onboardingViewModel = onBoardingViewModel,
            navigationViewModel = navigationViewModel,
            testTagArg = "MORE_OPTIONS_EDIT_NAVIGATION_ROW"
        )
        MoreScreenSpacer()
        // Trigger test alert shows for MSP and BU users, custom-role users and role ids 1, 2 or 3.
        // Any other role id, or null, hides it.
        if (utils.isMSPUser() || utils.isBuUser() || roleId == "1" || roleId == "2" || roleId == "3" || utils.isCustomRoleUser()) {
            MoreScreenRow(
                navHostController = controller,
                iconResId = R.drawable.ic_test_trigger,
                labelResId = R.string.s247_test_alert_title,
                onItemClickId = "Trigger Test Alert",
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onboardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                testTagArg = "MORE_OPTIONS_TEST_ALERT_ROW"
            )
            MoreScreenSpacer()
        }

        // The self-test's dialogs: notifications off (1), issue found (4), issue resolved (7),
        // blocked in demo (10); 13 remembers that the user went to the system settings.
        val turnOnNotificationsDialog = rememberSaveable { mutableStateOf(false) }
        // Every flag uses rememberSaveable, so an open dialog and the awaiting flag come back
        // after the activity is recreated.
        val issueDetectedDialog = rememberSaveable { mutableStateOf(false) }
        val issueResolvedDialog = rememberSaveable { mutableStateOf(false) }
        val demoActionDeniedDialog = rememberSaveable { mutableStateOf(false) }
        val awaitingNotificationReturn = rememberSaveable { mutableStateOf(false) }
        // Shared test state from NotificationDebugLogger, read by the row's loader and by the
        // effect below.
        val testState = NotificationDebugLogger.testState.collectAsState()
        // A finished test opens the resolved or the issue dialog.
        LaunchedEffect(moreOptionsTestState(testState)) {
            // Keyed on the state's value, so it runs once per change. handleDebugTestState decides
            // which dialog flag to raise.
            handleDebugTestState(testState, issueResolvedDialog, issueDetectedDialog)
        }
        // Back from the system settings with notifications on: a short confirmation.
        val notificationsEnabled = navigationViewModel.isNotificationEnabled.value
        // Keyed on the permission result that CheckNotificationOnReturn writes through
        // setNotificationEnabled. It receives awaitingNotificationReturn, which only this card's
        // settings button raises, along with that result.
        LaunchedEffect(notificationsEnabled) {
            showDebugNotificationReturnToast(notificationsEnabled, context, awaitingNotificationReturn)
        }
        // Its id is empty, which onItemClickMoreScreen ignores, so onClick and onDisabledClick
        // carry the behaviour. In demo mode a tap only raises the denied dialog. Otherwise
        // startTest runs first, then runDebugNotificationTest in the screen's coroutine scope, and
        // the row shows its loader while the state is TESTING.
        MoreScreenRow(
            navHostController = controller,
            iconResId = R.drawable.ic_settings_debug_notification,
            labelResId = R.string.s247_debug_notification,
            onItemClickId = "",
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel,
            onboardingViewModel = onBoardingViewModel,
            navigationViewModel = navigationViewModel,
            onDisabledClick = { setFlag(turnOnNotificationsDialog, true) },
            onClick = {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Clicked)
                if (utils.isDemoMode) {
                    setFlag(demoActionDeniedDialog, true)
                } else {
                    NotificationDebugLogger.startTest()
                    coroutineScope.launch { runDebugNotificationTest(ic.fcmHelper) }
                }
            },
            isLoading = moreOptionsTestState(testState) == NotificationDebugLogger.TestState.TESTING,
            testTagArg = "MORE_OPTIONS_DEBUG_NOTIFICATION_ROW"
        )
        MoreScreenSpacer()
        // Always composed; showFailure decides whether the denial is visible.
        DemoActionDeniedDialog(
            showFailure = isFlagSet(demoActionDeniedDialog),
            onDismiss = { setFlag(demoActionDeniedDialog, false) }
        )
        // The positive button raises awaitingNotificationReturn and areNotificationsEnabled, then
        // opens the app's notification settings, so the return check in MoreOptionsComposable
        // runs. Cancel and dismiss only close the dialog.
        if (isFlagSet(turnOnNotificationsDialog)) {
            AlertDialogComposable(
                title = stringResource(R.string.s247_debug_notification_turn_on_notifications),
                description = stringResource(R.string.s247_debug_notification_notification_disabled_description),
                positiveText = stringResource(R.string.s247_admin_settings),
                negativeText = stringResource(R.string.s247_common_cancel),
                onNegativeButtonClicked = {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Notification_off_Cancel_clicked)
                    setFlag(turnOnNotificationsDialog, false)
                },
                onPositiveButtonClicked = {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Notification_on_clicked)
                    setFlag(turnOnNotificationsDialog, false)
                    setFlag(awaitingNotificationReturn, true)
                    // The screen re-reads the permission when the user comes back.
                    navigationViewModel.areNotificationsEnabled.value = true
                    ic.zGeneralUtils.openAppNotificationSettings(context)
                },
                onDismiss = {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Notification_off_Cancel_clicked)
                    setFlag(turnOnNotificationsDialog, false)
                }
            )
        }
        // Leaving this dialog without sending discards the gathered log.
        if (isFlagSet(issueDetectedDialog)) {
            // Send builds feedback with the logs, and clear is called only after
            // sendFeedbackWithLogs returns.
            AlertDialogComposable(
                title = stringResource(R.string.s247_debug_notification_issue_detected),
                description = stringResource(R.string.s247_debug_notification_issue_detected_description),
                positiveText = stringResource(R.string.s247_debug_notification_send),
                negativeText = stringResource(R.string.s247_common_cancel),
                onNegativeButtonClicked = {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_issue_cancel_clicked)
                    setFlag(issueDetectedDialog, false)
                    NotificationDebugLogger.clear()
                },
                onPositiveButtonClicked = {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_issue_send_clicked)
                    setFlag(issueDetectedDialog, false)
                    sendFeedbackWithLogs(context)
                    NotificationDebugLogger.clear()
                },
                onDismiss = {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_issue_cancel_clicked)
                    setFlag(issueDetectedDialog, false)
                    NotificationDebugLogger.clear()
                }
            )
        }
        if (isFlagSet(issueResolvedDialog)) {
            // The positive button takes the user to Trigger Test Alert through
            // onItemClickMoreScreen, which also sends that page's Apptics event.
            AlertDialogComposable(
                title = stringResource(R.string.s247_debug_notification),
                description = stringResource(R.string.s247_debug_notification_issue_resolved_decription),
                positiveText = stringResource(R.string.s247_trigger_header),
                negativeText = stringResource(R.string.s247_common_cancel),
                onNegativeButtonClicked = {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Solved_cancel_clicked)
                    setFlag(issueResolvedDialog, false)
                },
                onPositiveButtonClicked = {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Solved_Trigger_clicked)
                    setFlag(issueResolvedDialog, false)
                    onItemClickMoreScreen(controller, "Trigger Test Alert", context, settingsViewModel, mspDashboardViewModel)
                },
                onDismiss = {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Solved_cancel_clicked)
                    setFlag(issueResolvedDialog, false)
                }
            )
        }
    }
}
