/*
 * Posts a new note for the current problem and folds the reply into the notes state; a network
 * exception is captured, so failure changes nothing.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ProblemOverview
import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import org.json.JSONObject

internal suspend fun ProblemDetailsViewModel.addNoteRequest(message: String) {
    val url = urlUtils.getProblemNotesUrl(problemId, startTime)
    // Empty when the overview is not loaded or its first item is not a ProblemOverview.
    val problemTitle = (problemOverviewFlow.value as? ResponseState.SUCCESS)
        ?.list?.firstOrNull().let { it as? ProblemOverview }?.problemTitle.orEmpty()
    val body = JSONObject()
        .put("message", message)
        .put("problem_title", problemTitle)
        .toString()

    val response = try {
        Result.success(remoteDataSource.getPostResponseString(body, url))
    } catch (e: Exception) {
        Result.failure(e)
    }
    val respBody = if (response.getOrNull()?.isSuccessful == true) {
        response.getOrNull()?.body()
    } else {
        null
    }
    val respCode = response.getOrNull()?.code()
    val respError = response.getOrNull()?.errorBody()?.string()
    val exceptionMsg = response.exceptionOrNull()?.message

    val created = respBody?.let { ProblemsMapper.parseCreatedNote(it) }
    if (created != null) {
        val current = (notesFlow.value as? ResponseState.SUCCESS)?.list.orEmpty()
        // The created note goes first: notes [A, B] become [C, A, B], and a notes state that is
        // not SUCCESS becomes just [C].
        notesFlow.emit(ResponseState.SUCCESS(listOf(created) + current))
    }
    // Keyed on HTTP status, not parsing, so a successful reply with an unparseable body still
    // shows the toast without updating the list.
    if (response.getOrNull()?.isSuccessful == true) {
        showNoteToast(R.string.s247_problem_note_added)
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Problem_Note_Added)
    }
}
