package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun moreOptionsFlag1(state: MutableState<Boolean>) = state.value

private fun moreOptionsFlag4(state: MutableState<Boolean>) = state.value

private fun moreOptionsFlag7(state: MutableState<Boolean>) = state.value

fun moreOptionsFlag13(state: MutableState<Boolean>) = state.value

fun moreOptionsTestState(state: State<NotificationDebugLogger.TestState>) = state.value

private fun moreOptionsFlag10(state: MutableState<Boolean>) = state.value

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreOptionsSheetContent(
    activity: AppCompatActivity,
    state: SheetState,
    sheetScope: CoroutineScope,
    showAccList: MutableState<Boolean>,
    mIamoAuth2SDK: SettingsViewModel,
    mOnboardingViewModel: OnBoardingViewModel,
    mNavigationViewModel: NavigationViewModel,
    isUnMapped: Boolean,
    webMonApplication: ZPreferenceUtils,
    showLogoutDialog: MutableState<Boolean>,
    showSignOutDialog: MutableState<Boolean>,
    showFeedbackDialog: MutableState<Boolean>
) {
    // The signed-in accounts are read again on every recomposition, and that list is handed to the
    // sheet body.
    val mIAMOAuth2SDK = IAMOAuth2SDK.getInstance(activity)
    val multiAccountUserShowToAdd = mIAMOAuth2SDK.allSignedInUsers

    // The sheet is composed only while the caller's SheetState is visible. The sheet's own state
    // is a separate one created here, so dismissing goes through sheetDismiss with the caller's
    // state.
    if (state.isVisible) {
        ModalBottomSheet(onDismissRequest = { sheetDismiss(sheetScope, state) },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            containerColor = if (isLightTheme()) Color.White
                else MaterialTheme.colorScheme.background,
            scrimColor = Color.Black.copy(alpha = 0.6f),
            dragHandle = null,
            content = {
                MoreOptionsSheetBody(showAccList, sheetScope, state, mIamoAuth2SDK,
                    activity, mOnboardingViewModel, mNavigationViewModel, isUnMapped,
                    multiAccountUserShowToAdd, webMonApplication, showLogoutDialog,
                    showSignOutDialog, showFeedbackDialog)
            })
    }
}

@Composable
fun MoreScreenSpacer() {
    Spacer(Modifier.size(6.dp))
}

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

@Composable
private fun ShowMoreOptionsDialog(moreScreenDialogUIState: MutableState<State<String?>>, openDialog: MutableState<Boolean>, context: Context,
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
                    showDialogContent20(openDialog, context)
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
    mNavigationViewModel.isNotificationEnabled().value = isValue
}

@OptIn(ExperimentalMaterial3Api::class)
private fun addAccountItems(multiAccountUserShowToAdd: List<UserData>,
                            webMonApplication: ZPreferenceUtils,
                            sheetScope: CoroutineScope,
                            state: SheetState,
                            mIamoAuth2SDK: SettingsViewModel,
                            activity: AppCompatActivity,
                            mOnboardingViewModel: OnBoardingViewModel,
                            mNavigationViewModel: NavigationViewModel,
                            showAccList: MutableState<Boolean>,
                            showLogoutDialog: MutableState<Boolean>,
                            showSignOutDialog: MutableState<Boolean>,
                            showFeedbackDialog: MutableState<Boolean>,
                            iteratorItem: LazyListScope) {
    // Each row gets its index along with its UserData, plus the shared sheet state and dialog
    // flags it needs to trigger actions.
    iteratorItem.itemsIndexed(multiAccountUserShowToAdd) { index, userData ->
        MoreOptionsAccountItem(index, userData, webMonApplication, sheetScope, state, mIamoAuth2SDK, activity,
            mOnboardingViewModel, mNavigationViewModel, showAccList, showLogoutDialog, showSignOutDialog, showFeedbackDialog)
    }
}
