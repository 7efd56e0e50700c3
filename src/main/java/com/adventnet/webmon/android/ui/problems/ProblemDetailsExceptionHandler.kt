package com.adventnet.webmon.android.ui.problems

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Exception handler for the problem details coroutines; it only reads the exception's message. */
class ProblemDetailsExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * The exception is neither logged nor rethrown, so an uncaught failure in these coroutines
     * stops here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.message
    }
}
