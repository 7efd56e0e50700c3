/*
 * Emits a throwable's message through the view model's errorMessage.
 */
package com.adventnet.webmon.android.ui.alarms

suspend fun AlarmDetailViewModel.showErrorMessage(
    throwable: Throwable,
) {
    // A null message is sent as an empty string.
    errorMessage.emit(throwable.message.orEmpty())
}
