/*
 * Runs handleTokenFetchError on the main dispatcher, so its dialog and error-message emissions and
 * any sign-out happen there, whatever thread reported the failure.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun SettingsViewModel.handleTokenFetchErrorOnMain(
    errorMsg: String,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    respCode: Int,
    errorObject: JSONObject,
    responseObject: JSONObject?,
) {
    // withContext suspends the caller until the handler finishes, then resumes on the caller's own
    // dispatcher.
    withContext(Dispatchers.Main) {
        handleTokenFetchError(
            errorMsg,
            onBoardingViewModel,
            navigationViewModel,
            respCode,
            errorObject,
            responseObject,
        )
    }
}
