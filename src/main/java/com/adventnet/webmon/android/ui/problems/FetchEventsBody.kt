/*
 * Loads the current problem's events, publishes them on eventsFlow and then calls fetchEventStats.
 * Unlike the causal path loaders, a failed or empty response is reported as SUCCESS with an empty
 * list and skips the stats call.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState

internal suspend fun ProblemDetailsViewModel.fetchEventsBody() {
    val statsUrl = urlUtils.getProblemEventsUrl(problemId, startTime)
    val result = try {
        Result.success(remoteDataSource.getResponseString(statsUrl))
    } catch (e: Exception) {
        Result.failure(e)
    }
    val response = result.getOrNull()
    val responseBody = if (response?.isSuccessful == true) response.body() else null
    // The error body is read (and thereby consumed) even though it is not used further
    val errorBody = if (response?.isSuccessful != true) response?.errorBody()?.string() else null
    urlUtils.getBaseDomain()
    // Null here covers a thrown request, a non-success response and a missing body alike.
    if (responseBody.isNullOrEmpty()) {
        eventsFlow.emit(ResponseState.SUCCESS(emptyList<Any>()))
        return
    }
    val events = ProblemsMapper.parseEvents(responseBody)
    eventsFlow.emit(ResponseState.SUCCESS(events))
    fetchEventStats()
}
