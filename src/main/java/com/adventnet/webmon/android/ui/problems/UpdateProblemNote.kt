/*
 * Edits a problem note on the server, then updates the view model's notes state only when the PUT
 * response is successful. The view model supplies the URL builder, the remote data source, the
 * current overview (for the problem title) and the notes flow. A failed status or a thrown
 * exception leaves notesFlow untouched and shows no toast.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ProblemNote
import com.adventnet.webmon.android.data.model.ProblemOverview
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import org.json.JSONObject

suspend fun updateProblemNote(viewModel: ProblemDetailsViewModel, noteId: String, message: String) {
    val url = viewModel.urlUtils.getProblemNoteItemUrl(viewModel.problemId, noteId, viewModel.startTime)
    // Falls back to an empty title when the overview is not SUCCESS, its list is empty, or its
    // first item is not a ProblemOverview.
    val currentTitle = ((viewModel.problemOverviewFlow.value as? ResponseState.SUCCESS)
        ?.list?.firstOrNull() as? ProblemOverview)
        ?.problemTitle ?: ""
    val bodyJson = JSONObject()
        .put("note_id", noteId)
        .put("message", message)
        .put("problem_title", currentTitle)
        .toString()
    // Any exception from the PUT call is caught into a failed Result, so response becomes null and
    // the success branch below is skipped.
    val result = try {
        Result.success(viewModel.remoteDataSource.getPutAPIResponseString(bodyJson, url))
    } catch (e: Exception) {
        Result.failure(e)
    }
    val response = result.getOrNull()
    val code = response?.code()
    val dataResult = response?.takeIf { it.isSuccessful }?.body()
    // Reading the error body consumes it
    val errorBodyString = response?.errorBody()?.string()
    val errorMessage = result.exceptionOrNull()?.message
    if (response?.isSuccessful == true) {
        // Keeps only ProblemNote items and rewrites just the one whose noteId matches; if notes
        // are not SUCCESS yet, an empty SUCCESS list is emitted.
        val newList = (viewModel.notesFlow.value as? ResponseState.SUCCESS)
            ?.list
            .orEmpty().filterIsInstance<ProblemNote>()
            .map { if (it.noteId == noteId) it.copy(message = message) else it }
        viewModel.notesFlow.emit(ResponseState.SUCCESS(newList))
        viewModel.showNoteToast(R.string.s247_problem_note_edited)
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Problem_Note_Edited)
    }
}
