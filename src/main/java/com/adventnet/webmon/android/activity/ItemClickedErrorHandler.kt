/*
 * Serves as an error callback that takes a Throwable and does nothing with it.
 */
package com.adventnet.webmon.android.activity

internal object ItemClickedErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are ignored
    }
}
