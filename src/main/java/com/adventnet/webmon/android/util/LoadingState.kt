/*
 * States of a load; only SUCCESS and FAILURE carry a message, the others leave it null.
 */
package com.adventnet.webmon.android.util

sealed class LoadingState(val message: String? = null) {
    class START() : LoadingState()

    class LOADING : LoadingState()

    class SUCCESS(message: String) : LoadingState(message)

    class FAILURE(message: String) : LoadingState(message)
}
