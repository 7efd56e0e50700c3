package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.getErrorMessage

import retrofit2.Response

/**
 * Sets snackbar message from the error body of the delete instance response
 */
internal suspend fun NavigationViewModel.updateDeleteInstanceError(
    deleteInsResponse: Response<*>
) {
    // The error body is read once here; a missing body passes null.
    _snackbarMessage.value = getErrorMessage(
        deleteInsResponse.errorBody()?.string(), instance.context
    )
}
