/*
 * Passes a response's error body text, possibly null, to getErrorMessage and puts the result in
 * the snackbar message.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.getErrorMessage

import retrofit2.Response

/**
 * Sets snackbarMessage with error Message
 */
internal suspend fun NavigationViewModel.updatePollNowError(
    response: Response<*>
) {
    _snackbarMessage.value = getErrorMessage(
        response.errorBody()?.string(),
        instance.context
    )
}
