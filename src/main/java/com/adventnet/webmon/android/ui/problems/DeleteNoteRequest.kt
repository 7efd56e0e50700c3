/*
 * Deletes one note of the current problem on the server and, only on a successful HTTP status,
 * drops it from the notes state, shows a toast and logs an analytics event; a thrown exception or
 * error status leaves everything unchanged.
 */
package com.adventnet.webmon.android.ui.problems

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ProblemNote
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState

internal suspend fun ProblemDetailsViewModel.deleteNoteRequest(noteId: String) {
    val url = urlUtils.getProblemNoteItemUrl(problemId, noteId, startTime)
    val response = try {
        Result.success(remoteDataSource.getDeleteAPIResponseString(url))
    } catch (e: Exception) {
        Result.failure(e)
    }
    val respCode = response.getOrNull()?.code()
    val respError = response.getOrNull()?.errorBody()?.string()
    val exceptionMsg = response.exceptionOrNull()?.message

    if (response.getOrNull()?.isSuccessful == true) {
        val current = (notesFlow.value as? ResponseState.SUCCESS)?.list.orEmpty()
        // Removes every entry with this noteId; items that are not ProblemNote are kept.
        val updated = current.filterNot { (it as? ProblemNote)?.noteId == noteId }
        notesFlow.emit(ResponseState.SUCCESS(updated))
        showNoteToast(R.string.s247_problem_note_deleted)
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Problem_Note_Deleted)
    }
}
