package com.adventnet.webmon.android.ui.navigation

/**
 * The localized message is passed on as is, and may be null.
 */
suspend fun SettingsViewModel.emitErrorMessage(throwable: Throwable) {
    errorMessage.emit(throwable.localizedMessage)
}
