/*
 * Turns an uncaught coroutine failure into a visible error by passing the throwable to the view
 * model's showErrorMessage.
 */
package com.adventnet.webmon.android.ui.alarms

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

// Coroutine exception handler of AlarmDetailViewModel; reports the failure from the view model's scope.
class AlarmDetailViewModelExceptionHandler(
    private val viewModel: AlarmDetailViewModel,
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // handleException is not a suspend function, so reporting runs in a new coroutine started
        // on viewModelScope.
        viewModel.viewModelScope.launch {
            viewModel.showErrorMessage(exception)
        }
    }
}
