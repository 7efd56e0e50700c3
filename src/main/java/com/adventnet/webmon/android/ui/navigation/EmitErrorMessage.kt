/*
 * Both view models report a throwable by emitting its localized message, which may be null, to
 * their errorMessage flow.
 */
package com.adventnet.webmon.android.ui.navigation

suspend fun NavigationViewModel.emitErrorMessage(throwable: Throwable) {
    errorMessage.emit(throwable.localizedMessage)
}

suspend fun SettingsViewModel.emitErrorMessage(throwable: Throwable) {
    errorMessage.emit(throwable.localizedMessage)
}
