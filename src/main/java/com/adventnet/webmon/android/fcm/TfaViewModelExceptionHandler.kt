/*
 * Routes uncaught failures of coroutines started with it to one TfaViewModel, emitting each
 * exception's localized message, which may be null, on that model's errorMessage flow.
 */
package com.adventnet.webmon.android.fcm

import androidx.lifecycle.viewModelScope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class TfaViewModelExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val model: TfaViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    // Forwards uncaught coroutine failures to the view model's error flow
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A new launch is needed because handleException is not a suspend function, while emit is.
        model.viewModelScope.launch {
            model.errorMessage.emit(exception.localizedMessage)
        }
    }
}
