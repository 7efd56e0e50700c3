/*
 * Turns uncaught coroutine failures into user-visible errors by emitting the exception text from a
 * new coroutine in the view model's scope.
 */
package com.adventnet.webmon.android.ui.zia

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Forwards uncaught coroutine exceptions to the view model's error message flow.
 */
internal class ZiaExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: ZiaChatViewModel,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Emitting needs a new coroutine because handleException cannot suspend; the message may
        // be null when the exception has none.
        viewModel.viewModelScope.launch {
            viewModel.errorMessage.emit(exception.localizedMessage)
        }
    }
}
