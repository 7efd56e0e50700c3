package com.adventnet.webmon.android.ui.navigation

/**
 * Passes the throwable's localized message to errorMessage collectors unchanged.
 */
suspend fun NavigationViewModel.emitErrorMessage(throwable: Throwable) {
    errorMessage.emit(throwable.localizedMessage)
}
