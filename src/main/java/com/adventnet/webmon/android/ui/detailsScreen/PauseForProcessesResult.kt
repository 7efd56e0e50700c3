/*
 * Blocks the calling thread for 10,000 milliseconds, ten seconds, then returns.
 */
package com.adventnet.webmon.android.ui.detailsScreen

suspend fun pauseForProcessesResult() {
    Thread.sleep(10000)
}
