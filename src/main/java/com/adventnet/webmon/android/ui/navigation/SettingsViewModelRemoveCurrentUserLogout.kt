/*
 * Logs out and removes the current account through the IAMOAuth2SDK. On success it clears that
 * account's notification group, channel and notifications, switches to the first remaining
 * signed-in account and runs sign-in again for it. The sign-in callbacks drive the model's
 * progress dialog, error message and login error dialog flows, and refresh widgets, user role and
 * chat bot config. A logout failure is only reported through the model.
 */
package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ShowDialogState
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Makes no suspending calls itself; the work happens inside the SDK listener callbacks.
 */
internal suspend fun removeCurrentUserLogout(
    context: Context,
    model: SettingsViewModel,
    currentUserId: String?,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel
) {
    IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(object : IAMOAuth2SDK.OnLogoutListener {
        override fun onLogoutSuccess() {
            if(currentUserId != null) {
                // Cleanup needs the removed account's id, so it is skipped entirely when
                // currentUserId is null.
                model.removeGroupIDForNotification(currentUserId)
                model.instances.fcmHelper.deleteNotificationChannel(currentUserId)
            }
            // Launched without waiting, so the account switch and sign-in below may run before
            // this removal finishes.
            model.viewModelScope.launch {  model.removeUserAfterLogout(context)}

            if (currentUserId != null) {
                model.instances.fcmHelper.cancelNotificationsForSpecificUser(currentUserId)
            }

            // Switch to the first remaining signed-in account
            val data = IAMOAuth2SDK.getInstance(context).allSignedInUsers
            // A switch happens only when the list is non-null; otherwise the SDK keeps whatever
            // current user it already has.
            if (data != null) {
                val firstUser = data.first()
                if(firstUser!=null){
                    IAMOAuth2SDK.getInstance(context).setCurrentUser(firstUser)
                }
            }
            // Read after the switch, so preferences get the newly selected account; a null user
            // leaves the stored user data and multi-account zuid unchanged.
            val currentUser = IAMOAuth2SDK.getInstance(model.instances.context).currentUser
            if (currentUser != null) {
                model.instances.zPreferenceUtils.setUserData(currentUser)
                model.instances.zPreferenceUtils.setZuidForMultiAccount(currentUser.zuid)

            }

            // On success, the user role, chat bot config and the three widgets refresh for the
            // switched account, and the progress dialog is closed.
            onBoardingViewModel.signInOnTokenFetchSuccess(onSuccess = {
                model.fetchUserRoleFromServer()
                navigationViewModel.fetchChatBotConfig(true)
                onBoardingViewModel.viewModelScope.launch {
                    model.progressDialogState.emit(
                        false
                    )
                }
                model.instances.zGeneralUtils.updateAlarmsWidget(context)
                model.instances.zGeneralUtils.updateCounterWidget(context)
                model.instances.zGeneralUtils.updateStatusWidget(context)
            },onFailure = { respCode, dataObj, sdkErrorObj, message ->
                model.viewModelScope.launch {
                    // Every emission below runs on the main dispatcher.
                    withContext(Dispatchers.Main){
                        model.progressDialogState.emit(
                            false
                        )
                        when {
                            // The expired-token case is matched by exact message text and checked
                            // before response codes, so it takes priority even for a 400 or 401.
                            message == "OAuth Access Token is invalid or has expired." -> { //Invalid token
                                model.errorMessage.emit("session_timed_out")
                                model.loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                                val allUsers = IAMOAuth2SDK.getInstance(context).allSignedInUsers
                                // With two or more accounts, for example size 2, removal repeats
                                // for the account just switched to; with exactly one, the app logs
                                // out fully.
                                if (allUsers!!.size > 1) {
                                    model.removeCurrentUser(context, onBoardingViewModel = onBoardingViewModel, navigationViewModel = navigationViewModel)
                                } else {
                                    navigationViewModel.onLogout {}
                                }
                                // Leaving here skips the dialog emit at the end, which this branch
                                // has already done.
                                return@withContext
                            }
                            respCode == 400 -> { //Possible 1118
                                // A 400 with data error_code 1119 or SDK error_code 1118 maps to
                                // the unmapped layout; any other 400 maps to the
                                // authorization-failed layout.
                                if (dataObj.optString("error_code") == "1119" || sdkErrorObj?.optString("error_code") == "1118") {
                                    model.progressDialogState.emit(
                                        false
                                    )
                                    model.errorMessage.emit("un_mapped_layout")
                                } else {
                                    model.progressDialogState.emit(
                                        false
                                    )
                                    model.errorMessage.emit("authorization_failed_layout")
                                }
                            }
                            // This is the only branch that does not emit false to the progress
                            // dialog again; the emit before the when has already closed it.
                            respCode == 401 -> {
                                model.errorMessage.emit("un_authorized_layout")
                            }
                            else -> { //All other cases not handled
                                model.progressDialogState.emit(
                                    false
                                )
                                model.errorMessage.emit("authorization_failed_layout")
                            }
                        }

                        // The login error dialog is shown after every other failure branch; the
                        // expired-token branch shows it itself.
                        model.loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                    }
                }
            }, preventClearData = false, fromSwitchAccount = true)

            // MSP is checked before BU, so an account flagged as both is reported as an MSP
            // sign-out; with neither flag set, the plain sign-out event is sent.
            if(model.instances.zPreferenceUtils.isMSPUser()){
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Sign_Out)
            }
            else if(model.instances.zPreferenceUtils.isBuUser()){
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_Sign_Out)
            }
            else {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Sign_Out)
            }
        }

        override fun onLogoutFailed() {
            // Exceptions thrown while reporting go to the model's exception handler instead of the
            // scope's default.
            model.viewModelScope.launch(model.coroutineExceptionHandler){
                model.showRemoveUserSignOutFailure(context)
            }
        }
    })
}
