/*
 * Runs one account switch through a callback: the progress dialog is raised first, then the
 * integration-account result decides what follows. A success only records plan events. Every
 * failure hides the progress dialog (except the 401 case), emits an error key on errorMessage and,
 * after it, raises loginErrorMessage, so the dialog finds its key already set. An expired token
 * also signs out: only the current account when more accounts are signed in, otherwise a full
 * logout through navigationViewModel.
 */
package com.adventnet.webmon.android.ui.navigation

// A member of another version's SettingsViewModel: it asks an integration-account repository
// (`instances.repository`) that exists nowhere in the tree. Nothing calls it (SwitchUserAction
// calls the four-argument switchUser); moved here unchanged from SettingsViewModel.kt and kept out
// of the build (see README).

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ApiResultState
import com.adventnet.webmon.android.util.HttpResponseError
import com.adventnet.webmon.android.util.ShowDialogState
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * context serves the IAMOAuth2SDK lookup and removeCurrentUser; instances supplies the repository
 * asked for the account.
 */
class SettingsViewModel(val context: Context, val instances: InstanceClass) : ViewModel() {

    /**
     * Success records plan events; HttpResponseError failures emit an error key chosen from the
     * response, other failures emit the authorization-failed key, and each shows the login error dialog.
     */
    fun switchUser(
        onBoardingViewModel: OnBoardingViewModel,
        navigationViewModel: NavigationViewModel
    ) {
        viewModelScope.launch {
            // Raised before the request; the failure branches lower it again, but the success
            // branch leaves it as is.
            progressDialogState.emit(true)
            // The result arrives in this lambda; each failure branch emits from a new
            // viewModelScope coroutine switched to Dispatchers.Main.
            instances.repository.getIntegrationAccount { resultState ->
                when (resultState) {
                    is ApiResultState.Success -> {
                        writeUserPlanEventsToApptics()
                    }

                    is ApiResultState.Failure -> {
                        val error = resultState.error
                        if (error is HttpResponseError) {
                            val errorMsg = error.errorMessage
                            // A response without a numeric "code" gives -1, which falls to the
                            // else branch below and shows authorization_failed_layout.
                            val respCode = error.responseObject.optInt("code", -1)
                            val errorObject = error.errorObject
                            // May be null; the safe call on it in the 400 test then only lets the
                            // "1119" half decide.
                            val responseObject = error.responseObject.optJSONObject("response")
                            viewModelScope.launch {
                                withContext(Dispatchers.Main) {
                                    progressDialogState.emit(false)
                                    // An exact text match: any other message, even one differing
                                    // only in case, is handled by the response-code branches
                                    // instead.
                                    if (errorMsg == "OAuth Access Token is invalid or has expired.") {
                                        errorMessage.emit("session_timed_out")
                                        loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                                        // With other accounts signed in, only the current one is removed
                                        if (IAMOAuth2SDK.getInstance(context).allSignedInUsers?.size!! > 1) {
                                            removeCurrentUser(
                                                context,
                                                onBoardingViewModel = onBoardingViewModel,
                                                navigationViewModel = navigationViewModel
                                            )
                                        } else {
                                            // Only reached when at most one account is signed in;
                                            // the empty callback means nothing runs after the
                                            // logout here.
                                            navigationViewModel.onLogout { }
                                        }
                                    } else {
                                        when (respCode) {
                                            400 -> {
                                                // For example, code 400 with errorObject error_code
                                                // "1119", or response error_code "1118", gives
                                                // un_mapped_layout; a 400 with any other codes gives
                                                // authorization_failed_layout.
                                                if (errorObject.optString("error_code") == "1119" ||
                                                    responseObject?.optString("error_code") == "1118"
                                                ) {
                                                    progressDialogState.emit(false)
                                                    errorMessage.emit("un_mapped_layout")
                                                } else {
                                                    progressDialogState.emit(false)
                                                    errorMessage.emit("authorization_failed_layout")
                                                }
                                            }

                                            // Unlike the other branches, this one does not lower
                                            // the progress dialog before emitting
                                            // un_authorized_layout.
                                            401 -> {
                                                errorMessage.emit("un_authorized_layout")
                                            }

                                            else -> {
                                                progressDialogState.emit(false)
                                                errorMessage.emit("authorization_failed_layout")
                                            }
                                        }
                                    }
                                    // Runs after every other HTTP failure branch, once
                                    // errorMessage already holds the key; the expired-token
                                    // branch shows it itself.
                                    if (errorMsg != "OAuth Access Token is invalid or has expired.") {
                                        loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                                    }
                                }
                            }
                        } else {
                            // Any other failure, including a null error (never an
                            // HttpResponseError), takes this path and gets the generic
                            // authorization-failed key and the dialog.
                            viewModelScope.launch {
                                withContext(Dispatchers.Main) {
                                    progressDialogState.emit(false)
                                    errorMessage.emit("authorization_failed_layout")
                                    loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
