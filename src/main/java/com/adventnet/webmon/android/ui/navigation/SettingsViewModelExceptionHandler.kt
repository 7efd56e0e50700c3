/*
 * Coroutine exception handler for the settings view model that forwards each uncaught exception to
 * emitErrorMessage in a new viewModelScope coroutine. It must be given
 * CoroutineExceptionHandler.Key so that context lookup finds it.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SettingsViewModelExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: SettingsViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.viewModelScope.launch {
            viewModel.emitErrorMessage(exception)
        }
    }
}
