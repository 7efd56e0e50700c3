/*
 * Coroutine exception handler for NavigationViewModel that passes any exception it receives to the
 * model's emitErrorMessage.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class NavigationViewModelExceptionHandler(key: CoroutineExceptionHandler.Key,private val model: NavigationViewModel) : AbstractCoroutineContextElement(key),CoroutineExceptionHandler{

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // handleException is not a suspend function, so the message is emitted from a new
        // coroutine in the model's scope.
        model.viewModelScope.launch {
            model.emitErrorMessage(exception)
        }
    }
}
