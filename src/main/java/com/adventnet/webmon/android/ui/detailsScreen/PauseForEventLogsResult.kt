/*
 * Blocks the calling thread, not just the coroutine, for 10,000 milliseconds.
 */
package com.adventnet.webmon.android.ui.detailsScreen

suspend fun pauseForEventLogsResult() = Thread.sleep(10000)
