/*
 * Loads the upstream and downstream graph for the problem and emits it on upstreamDownstreamFlow
 * as a one-element list.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.data.model.ProblemStreamGraph
import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState
import retrofit2.Response

internal suspend fun ProblemDetailsViewModel.fetchUpstreamDownstream() {
    val url = urlUtils.getProblemsUpstreamDownstreamUrl(problemId, startTime)
    val result: Result<Response<String>> = try {
        Result.success(remoteDataSource.getResponseString(url))
    } catch (e: Exception) {
        Result.failure(e)
    }
    val response: Response<String>? = result.getOrNull()
        ?.takeIf { it.isSuccessful }
    val data = response?.body()

    urlUtils.getBaseDomain()


    // An exception, a non-2xx status or an empty body all lead to SUCCESS with a graph that has no
    // nodes and no links, not a failure, so consumers get one graph either way.
    if (!data.isNullOrEmpty()) {
        val graph: ProblemStreamGraph = ProblemsMapper.parseStreamGraph(data)
        upstreamDownstreamFlow.emit(ResponseState.SUCCESS(listOf(graph)))
    } else {
        val emptyGraph = ProblemStreamGraph(nodes = emptyList(), links = emptyList())
        upstreamDownstreamFlow.emit(ResponseState.SUCCESS(listOf(emptyGraph)))
    }
}
