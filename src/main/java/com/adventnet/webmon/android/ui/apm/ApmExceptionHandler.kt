/*
 * Forwards uncaught coroutine exceptions to APMViewModel by launching its handler in
 * viewModelScope.
 */
package com.adventnet.webmon.android.ui.apm

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ApmExceptionHandler(private val viewModel: APMViewModel) : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {

    /**
     * The empty let discards the launched Job so the expression returns Unit, matching
     * handleException.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) =
        viewModel.viewModelScope.launch {
            viewModel.runCoroutineExceptionHandler(exception)
        }.let { }
}
