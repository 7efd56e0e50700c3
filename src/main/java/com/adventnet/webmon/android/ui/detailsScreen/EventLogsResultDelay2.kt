package com.adventnet.webmon.android.ui.detailsScreen

/**
 * Blocks the calling thread for 10000 ms (10 seconds), then returns Unit.
 */
suspend fun eventLogsResultDelay2() = Thread.sleep(10000)
