/*
 * Requests the detail of one causal path of the current problem from the remote source and
 * publishes it on causalPathDetailFlow. A usable body becomes a single-element SUCCESS list built
 * by ProblemsMapper from the body and the given path; anything else becomes a FAILURE with a
 * message.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.data.model.ProblemCausalPath
import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage

internal suspend fun ProblemDetailsViewModel.fetchCausalPathDetailBody(path: ProblemCausalPath) {
    val statsUrl = urlUtils.getProblemsCausalPathDetailsUrl(problemId, path.id, startTime)
    // A thrown request error becomes a failed Result, so getOrNull yields null and control drops
    // into the failure branch below.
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
        causalPathDetailFlow.emit(ResponseState.FAILURE(errMsg))
        return
    }
    val detail = ProblemsMapper.parseCausalPathDetail(responseBody, path)
    causalPathDetailFlow.emit(ResponseState.SUCCESS(listOf(detail)))
}
