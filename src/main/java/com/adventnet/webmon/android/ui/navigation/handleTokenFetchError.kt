package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ShowDialogState
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import org.json.JSONObject

/**
 * The progress dialog is hidden first, and every branch shows the login error dialog once; the
 * expired-token branch shows it before signing out.
 */
suspend fun SettingsViewModel.handleTokenFetchError(
    errorMsg: String,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    respCode: Int,
    errorObject: JSONObject,
    responseObject: JSONObject?,
) {
    progressDialogState.emit(false)
    // This is an exact text match, so any other wording falls through to the response-code
    // handling.
    if (errorMsg == "OAuth Access Token is invalid or has expired.") {
        errorMessage.emit("session_timed_out")
        loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
        // With other accounts still signed in, only the current one is removed
        if((IAMOAuth2SDK.getInstance(context).allSignedInUsers)?.size!! > 1) {
            removeCurrentUser(
                context,
                onBoardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
            )
        } else {
            navigationViewModel.onLogout {}
        }
        return
    } else when(respCode) {
        400 -> {
            // Codes are compared as strings, and optString gives "" when a key is absent, so a
            // missing code counts as authorization failure.
            if(errorObject.optString("error_code") == "1119"
                || responseObject?.optString("error_code") == "1118") {
                progressDialogState.emit(false)
                errorMessage.emit("un_mapped_layout")
            } else {
                progressDialogState.emit(false)
                errorMessage.emit("authorization_failed_layout")
            }
        }
        401 -> {
            errorMessage.emit("un_authorized_layout")
        }
        else -> {
            progressDialogState.emit(false)
            errorMessage.emit("authorization_failed_layout")
        }
    }
    // Runs after every other branch; the expired-token branch showed it before signing out.
    loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
}
