/*
 * Turns the error body of a failed start response into a message for the user and shows it in the
 * snackbar.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.getErrorMessage
import retrofit2.Response

fun NavigationViewModel.showStartError(startResponse: Response<String>)
{
    val message=getErrorMessage(startResponse.errorBody()?.string(), instance.context)
    _snackbarMessage.value = message
}
