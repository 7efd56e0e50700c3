/*
 * A shared (Throwable) -> Unit callback that prints each error's stack trace.
 */
package com.adventnet.webmon.android.fragments

object ChartsErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
