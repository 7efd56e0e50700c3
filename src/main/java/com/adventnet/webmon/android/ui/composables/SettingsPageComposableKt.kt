package com.adventnet.webmon.android.ui.composables

import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ShowDialogState
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import java.io.File

// Settings screen: login error dialog, sign-out and account removal dialogs, the loading dialog,
// the error snackbar, the scaffold and the accounts bottom sheet.
@Composable
fun SettingsPageComposable(
    controller: NavHostController,
    utils: ZPreferenceUtils,
    model: SettingsViewModel,
    settings: UserSettings,
    model1: OnBoardingViewModel,
    status: ConnectivityObserver.Status,
    model2: MSPDashboardViewModel,
    model3: NavigationViewModel,
) {
    // Saveable so the login error dialog's visibility survives activity recreation. It picks the
    // initial value below, so a restored screen reopens the dialog before the flow emits again.
    val showDialog = rememberSaveable { mutableStateOf(false) }
    // The initial value follows whether the login error dialog is currently shown.
    val showDialogState = if (showDialog.value) {
        model.loginErrorMessage.collectAsState(initial = ShowDialogState.SHOWDIALOG())
    } else {
        model.loginErrorMessage.collectAsState(initial = ShowDialogState.HIDEDIALOG())
    }
    val isDarkTheme = !isLightTheme()
    val error = model.errorMessage.collectAsState(initial = "")
    val errorMsg = rememberSaveable { mutableStateOf(error) }
    val showProgressbarState by model.progressDialogState.collectAsState(initial = false)
    val context = LocalContext.current
    // The screen must be hosted in an AppCompatActivity, or this cast throws ClassCastException.
    val compatActivity: AppCompatActivity = context as AppCompatActivity
    val utilInstance =
        InstanceClass(ApplicationClass.getInstance().applicationContext)
    val paddingValues = utilInstance.zGeneralUtils.edgeToEdgeInsetsBoth()

    val layoutDirection = LocalLayoutDirection.current

    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }
    val showSignOutDialog = remember { mutableStateOf(false) }
    val showRemoveAccountDialog = remember { mutableStateOf(false) }
    val showRemoveCurrentAccountDialog = remember { mutableStateOf(false) }
    val listData = remember { mutableStateOf<String?>(null) }
    val multiAccountState = model.multiAccountState.collectAsState()
    val isAdLoaded = remember { mutableStateOf(false) }
    val isAdFromLast = remember { mutableStateOf(false) }
    val state3 by model.serviceStatusState.collectAsState()
    // Only an exact, case-sensitive "success" message counts as success.
    val isSuccess = (state3.message == "success")
    // Keyed on isSuccess, this runs on first composition and again on every flip. That sets
    // isAdFromLast to true even when the status is not success.
    LaunchedEffect(isSuccess) {
        isAdFromLast.value = true
    }
    // remember captures the map as it is at first composition. Later updates to serviceStatusDCMap
    // do not reach this value while the screen stays composed.
    val dcServiceMap = remember { model.serviceStatusDCMap.value }
    when (showDialogState.value) {
        is ShowDialogState.HIDEDIALOG -> showDialog.value = false
        is ShowDialogState.SHOWDIALOG -> {
            showDialog.value = true
            ShowDialog(errorMsg, showDialog, context, model1, model, model3)
        }
    }

    // On Yes, the Templates folder under external media is deleted before either branch runs. That
    // happens whether the current user is removed or a full logout follows.
    if (showSignOutDialog.value) {
        val instanceClass = InstanceClass(context)
        val signOutTitle = stringResource(id = R.string.s247_settings_signout)
        val signoutAlertMsg = stringResource(id = R.string.s247_signout_are_you_sure_want)
        val signOutYesButtonLable = stringResource(id = R.string.s247_common_yes)
        val signOutNoButtonLabel = stringResource(id = R.string.s247_common_no)
        RedOutlinedAlertDialog(title = signOutTitle,
            alertMessage = signoutAlertMsg,
            positiveButtonlabel = signOutYesButtonLable,
            negativeButtonlabel = signOutNoButtonLabel,
            onDismiss = { showSignOutDialog.value = false },
            onYesClick = {
                instanceClass.zGeneralUtils.deleteDirectory(File("${Environment.getExternalStorageDirectory()}/Android/media/com.adventnet.webmon.android/Site24x7/Templates"))
                showSignOutDialog.value = false
                val iamsdkInstance = IAMOAuth2SDK.getInstance(context)
                val signedInUSers = iamsdkInstance.allSignedInUsers
                // With more accounts signed in only the current one is removed; otherwise log out.
                if (signedInUSers?.size!! > 1)
                    model.removeCurrentUser(
                        compatActivity,
                        onBoardingViewModel = model1,
                        navigationViewModel = model3,
                    )
                else model.onLogout(compatActivity)
              },
            onNoClick = { showSignOutDialog.value = false },
        )
    }

    // Dismiss and No both clear listData, so the selected account is dropped. Only Yes passes it
    // on to confirmRemoveAccount.
    if (showRemoveAccountDialog.value) {
        val instanceClass = InstanceClass(context)
        val removeAccountTitle = stringResource(id = R.string.s247_settings_remove_account)
        val removeAccAlertMsg = stringResource(id = R.string.s247_common_remove_account_message)
        val removeAccYesButtonLable = stringResource(id = R.string.s247_common_yes)
        val removeAccNoButtonLabel = stringResource(id = R.string.s247_common_no)
        RedOutlinedAlertDialog(title = removeAccountTitle,
            alertMessage = removeAccAlertMsg,
            positiveButtonlabel = removeAccYesButtonLable,
            negativeButtonlabel = removeAccNoButtonLabel,
            onDismiss = {
                listData.value = null
                showRemoveAccountDialog.value = false
            },
            onYesClick = {
                confirmRemoveAccount(
                    instanceClass,
                    showRemoveAccountDialog,
                    scope,
                    compatActivity,
                    model,
                    listData,
                    sheetState,
                )
            },
            onNoClick = {
                listData.value = null
                showRemoveAccountDialog.value = false
            },
        )
    }

    // Unlike sign-out, this always removes only the current user, whatever the number of signed-in
    // accounts.
    if (showRemoveCurrentAccountDialog.value) {
        val instanceClass = InstanceClass(context)
        val removeCurrentAccountTitle = stringResource(id = R.string.s247_settings_remove_account)
        val removeCurrentAccAlertMsg =
            stringResource(id = R.string.s247_common_remove_current_account_message)
        val removeCurrentAccYesButtonLable = stringResource(id = R.string.s247_common_yes)
        val removeCurrentAccNoButtonLabel = stringResource(id = R.string.s247_common_no)
        RedOutlinedAlertDialog(title = removeCurrentAccountTitle,
            alertMessage = removeCurrentAccAlertMsg,
            positiveButtonlabel = removeCurrentAccYesButtonLable,
            negativeButtonlabel = removeCurrentAccNoButtonLabel,
            onDismiss = { showRemoveCurrentAccountDialog.value = false },
            onYesClick = {
                instanceClass.zGeneralUtils.deleteDirectory(File("${Environment.getExternalStorageDirectory()}/Android/media/com.adventnet.webmon.android/Site24x7/Templates"))

                showRemoveCurrentAccountDialog.value = false
                model.removeCurrentUser(
                    compatActivity,
                    onBoardingViewModel = model1,
                    navigationViewModel = model3,
                )
            },
            onNoClick = { showRemoveCurrentAccountDialog.value = false },
        )
    }

    // Dismiss requests are ignored here. The dialog goes away only when progressDialogState emits
    // false.
    if (showProgressbarState) {
        val loadingString = stringResource(id = R.string.s247_common_loading)
        ProgressDialog(title = loadingString, onDismiss = { })
    }

    // Each emitted error becomes a snackbar. showSnackbar suspends until that snackbar is gone, so
    // the next message waits its turn. Collection restarts only if the errorMessage flow instance
    // changes.
    LaunchedEffect(model.errorMessage) {
        model.errorMessage.collect { errorMessage ->
            snackBarHostState.showSnackbar(message = errorMessage)
        }
    }
    // The signed-in list is read during composition. The sheet shows the accounts as of the latest
    // recomposition.
    val instance = IAMOAuth2SDK.getInstance(compatActivity)
    val signedInUsers = instance.allSignedInUsers

    Scaffold(
        topBar = {
            SettingsTopBar(paddingValues, layoutDirection, controller, compatActivity, utils)
        },
        snackbarHost = { SettingsSnackbarHost(snackBarHostState) },
    ) { innerPadding ->
        SettingsContent(
            model,
            utils,
            context,
            multiAccountState,
            compatActivity,
            controller,
            model1,
            model3,
            isDarkTheme,
            scope,
            sheetState,
            isAdLoaded,
            status,
            dcServiceMap,
            isAdFromLast,
            model2,
            showSignOutDialog,
            innerPadding,
        )
    }

    // The accounts sheet opens while the screen's sheet state is visible and is always fully expanded.
    if (sheetState.isVisible) {
        // This state drives the sheet's own animation. The outer sheetState only decides whether
        // the sheet is composed, and dismissing hides the outer one, which removes the sheet.
        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scrimColor = Color.Black.copy(alpha = 0.6f)
        val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        val containerColor = if (isLightTheme()) {
            Color.White
        } else {
            MaterialTheme.colorScheme.background
        }
        ModalBottomSheet(
            onDismissRequest = { hideBottomSheet(scope, sheetState) },
            sheetState = bottomSheetState,
            shape = shape,
            containerColor = containerColor,
            scrimColor = scrimColor,
            dragHandle = null,
        ) {
            AccountsBottomSheetContent(
                scope,
                sheetState,
                model,
                settings,
                isAdLoaded,
                utils,
                compatActivity,
                model1,
                model3,
                isDarkTheme,
                signedInUsers,
                showRemoveCurrentAccountDialog,
                listData,
                showRemoveAccountDialog,
            )
        }
    }
}
