/*
 * Loads the causal paths of the current problem and publishes them on causalPathsFlow. When at
 * least one path exists, the first is selected and fetchCausalPathDetail is chained for it, so a
 * detail request only follows a successful, non-empty list.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage

internal suspend fun ProblemDetailsViewModel.fetchCausalPathsBody() {
    val statsUrl = urlUtils.getProblemsCausalPathsUrl(problemId, startTime)
    val result = try {
        Result.success(remoteDataSource.getResponseString(statsUrl))
    } catch (e: Exception) {
        Result.failure(e)
    }
    val response = result.getOrNull()
    val responseBody = if (response?.isSuccessful == true) response.body() else null
    urlUtils.getBaseDomain()
    if (responseBody.isNullOrEmpty()) {
        val errMsg = getErrorMessage(response?.errorBody()?.string(), context)
        causalPathsFlow.emit(ResponseState.FAILURE(errMsg))
        return
    }
    val paths = ProblemsMapper.parseCausalPaths(responseBody)
    causalPathsFlow.emit(ResponseState.SUCCESS(paths))
    // An empty parsed list still emits SUCCESS but leaves selectedCausalPath and the detail flow
    // untouched.
    if (paths.isNotEmpty()) {
        selectedCausalPath.emit(paths.first())
        fetchCausalPathDetail(paths.first())
    }
}
