/*
 * Loads the current problem's activity list and always emits a SUCCESS state into activitiesFlow,
 * never an error state.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState

import kotlin.collections.emptyList

internal suspend fun ProblemDetailsViewModel.fetchActivitiesRequest() {
    val url = urlUtils.getProblemActivitiesUrl(problemId, startTime)
    val result = try {
        Result.success(remoteDataSource.getResponseString(url))
    } catch (e: Exception) {
        Result.failure(e)
    }
    val response = result.getOrNull()
    val dataToProcess = if (response?.isSuccessful == true) response.body() else null
    urlUtils.getBaseDomain()

    // A thrown exception, failed status, null body or empty body all yield an empty list, so the
    // screen cannot tell failure from no activities.
    if (dataToProcess.isNullOrEmpty()) {
        activitiesFlow.emit(ResponseState.SUCCESS(emptyList<Any>()))
    } else {
        activitiesFlow.emit(ResponseState.SUCCESS(ProblemsMapper.parseActivities(dataToProcess)))
    }
}
