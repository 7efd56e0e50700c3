/*
 * Turns a failed response's error body into readable text with getErrorMessage and posts it as the
 * snackbar message.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.getErrorMessage
import retrofit2.Response

internal suspend fun NavigationViewModel.showErrorMessageSnackbar(suspendAppResponse: Response<*>) {
    _snackbarMessage.value = getErrorMessage(suspendAppResponse.errorBody()?.string(),instance.context)

}
