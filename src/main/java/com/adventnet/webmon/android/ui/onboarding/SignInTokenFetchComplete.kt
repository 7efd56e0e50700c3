/*
 * Maps a finished sign-in token fetch to UI state by response code: 401 shows the unauthorized
 * layout, 400 with error code 1118 or 1119 stores the token and raises an unmapped-layout dialog,
 * and other cases show the authorization-failed layout.
 */
package com.adventnet.webmon.android.ui.onboarding

import com.adventnet.webmon.android.util.ShowDialogState
import com.zoho.accounts.zohoaccounts.IAMToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun OnBoardingViewModel.signInTokenFetchComplete(respCode: Int, errorObject: JSONObject, iamToken: IAMToken) {
    when (respCode) {
        401 -> {
            withContext(Dispatchers.IO) {
                emitUnauthorizedLayout()
            }
            return
        }

        400 -> {
            // A missing error_code matches neither listed code and takes the else branch.
            when (errorObject.optString("error_code")) {
                "1119",
                "1118" -> {
                    // Only this branch stores the token; the other branches leave signInTempToken
                    // unchanged.
                    signInTempToken = iamToken
                    isLoading.emit(false)
                    errorMessage.emit("un_mapped_layout")
                    loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                    return
                }

                else -> {
                    withContext(Dispatchers.IO) {
                        emitAuthorizationFailedLayout()
                    }
                    return
                }
            }
        }

        else -> {
            withContext(Dispatchers.IO) {
                emitAuthorizationFailedLayout()
            }
            return
        }
    }
}
