/*
 * Turns a failed stop response's error body, or null when absent, into snackbar text via
 * getErrorMessage.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.getErrorMessage

import retrofit2.Response

fun NavigationViewModel.showStopErrorMessage(stopResponse: Response<*>) {
    _snackbarMessage.value = getErrorMessage(
        stopResponse.errorBody()?.string(),
        instance.context
    )
}
