/*
 * Shows the no-internet string, either as the navigation snackbar text or as an emitted settings
 * error message.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun NavigationViewModel.showNoInternetMessage(){
    _snackbarMessage.value = context.getString(R.string.s247_common_no_internet_connection)
}

private suspend fun SettingsViewModel.showNoInternetMessage() {
    errorMessage.emit(context.resources.getString(R.string.s247_common_no_internet_connection))
}
