/*
 * Relays each uncaught coroutine throwable to the onboarding view model as an error message.
 */
package com.adventnet.webmon.android.ui.onboarding

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class OnBoardingViewModelExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: OnBoardingViewModel): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, e: Throwable) {
        // handleException is not a suspending function, so the error is emitted from a new
        // coroutine in the view model's scope.
        model.viewModelScope.launch {
            model.emitErrorMessage(e)
        }
    }
}
