/*
 * Forwards a coroutine failure's localized message to the error message stream.
 */
package com.adventnet.webmon.android.ui.apm

suspend fun APMViewModel.runCoroutineExceptionHandler(exception: Throwable) {
    errorMessage.emit(exception.localizedMessage)
}
