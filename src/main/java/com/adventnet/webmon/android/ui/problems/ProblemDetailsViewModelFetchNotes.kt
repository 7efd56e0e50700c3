/*
 * Loads the notes for problemId and startTime and publishes them on notesFlow, either parsed or as
 * an empty list.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState
import retrofit2.Response

internal suspend fun ProblemDetailsViewModel.fetchNotes() {
    val notesUrl = urlUtils.getProblemNotesUrl(problemId, startTime)
    val result: Result<Response<String>> = try {
        Result.success(remoteDataSource.getResponseString(notesUrl))
    } catch (e: Exception) {
        Result.failure(e)
    }
    // A thrown exception and a non-2xx status both become null here, so neither produces a failure
    // state; the else branch emits an empty SUCCESS instead.
    val response: Response<String>? = result.getOrNull()
        ?.takeIf { it.isSuccessful }
    val notes = response?.body()
    urlUtils.getBaseDomain()
    if (!notes.isNullOrEmpty()) {
        notesFlow.emit(ResponseState.SUCCESS(ProblemsMapper.parseNotes(notes)))
    } else {
        notesFlow.emit(ResponseState.SUCCESS(emptyList<Any>()))
    }
}
