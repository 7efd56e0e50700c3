/*
 * Loads the problem overview, parses it together with the smart group map, and emits either one
 * overview or a FAILURE carrying an error message on problemOverviewFlow.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import retrofit2.Response

internal suspend fun ProblemDetailsViewModel.fetchProblemDetails() {
    val url = urlUtils.getProblemDetailsUrl(problemId, startTime)
    val result: Result<Response<String>> = try {
        Result.success(remoteDataSource.getResponseString(url))
    } catch (e: Exception) {
        Result.failure(e)
    }
    val response: Response<String>? = result.getOrNull()
    // Only a successful status passes its body on; an exception leaves response null, so the error
    // body read below is null as well.
    val data = response?.takeIf { it.isSuccessful }?.body()

    urlUtils.getBaseDomain()

    if (data.isNullOrEmpty()) {
        // The error body comes from the unfiltered response, so failed calls still report their message
        val errorBody = response?.errorBody()?.string()
        val errorMsg = getErrorMessage(errorBody, context)
        problemOverviewFlow.emit(ResponseState.FAILURE(errorMsg))
    } else {
        val root = JSONObject(data)
        val dataObj = root.optJSONObject("data") ?: root

        // Called only when the body is non-empty, so failed or empty responses never reach it.
        val smartMap = fetchSmartGroupMap()
        val overview = ProblemsMapper.parseProblemOverview(data, smartMap)
        problemOverviewFlow.emit(ResponseState.SUCCESS(listOf(overview)))

    }
}
