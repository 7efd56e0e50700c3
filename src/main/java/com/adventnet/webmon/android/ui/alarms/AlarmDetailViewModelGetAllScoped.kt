/*
 * Runs getScoped for every URL concurrently and returns the responses in urls order; one failure
 * cancels the others and rethrows.
 */
package com.adventnet.webmon.android.ui.alarms

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

internal suspend fun AlarmDetailViewModel.getAllScoped(urls: List<String>): List<Response<String>> = coroutineScope {
    urls.map { async { getScoped(it) } }.awaitAll()
}
