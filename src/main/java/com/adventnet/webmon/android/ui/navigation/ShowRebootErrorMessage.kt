/*
 * Turns a failed reboot response's error body, or null when absent, into snackbar text via
 * getErrorMessage.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.getErrorMessage

import retrofit2.Response

fun NavigationViewModel.showRebootErrorMessage(rebootResponse: Response<*>) {
    _snackbarMessage.value = getErrorMessage(
        rebootResponse.errorBody()?.string(),
        instance.context
    )
}
