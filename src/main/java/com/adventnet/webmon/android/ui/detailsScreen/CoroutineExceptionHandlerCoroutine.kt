/*
 * Suspendable no-op: invoking it returns immediately without touching any state.
 */
package com.adventnet.webmon.android.ui.detailsScreen

class CoroutineExceptionHandlerCoroutine {
    suspend operator fun invoke() {
        // Do nothing
    }
}
