/*
 * Handles a coroutine failure by ignoring the exception and its context and launching
 * coroutineExceptionHandler() in the given view model's viewModelScope.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MonitorDetailExceptionHandler(key: CoroutineExceptionHandler.Key, private val viewModel: MonitorDetailViewModel) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The recovery runs as a fresh coroutine in viewModelScope, so it does not run inside the
        // coroutine that failed.
        viewModel.viewModelScope.launch {
            coroutineExceptionHandler()
        }
    }
}
