/*
 * Shows a failed delete response's error body, read as a string, as the snackbar message through
 * getErrorMessage.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.getErrorMessage
import retrofit2.Response

fun NavigationViewModel.showDeleteAppError(deleteAppResponse: Response<*>) {
    _snackbarMessage.value =
        getErrorMessage(deleteAppResponse.errorBody()?.string(), instance.context)
}
