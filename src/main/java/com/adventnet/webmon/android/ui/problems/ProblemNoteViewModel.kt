/*
 * fetchNotes reads a problem's notes into notesState. Each change (addNote, updateNote,
 * deleteNote) goes through edit, which runs the request, reports it in notesEditState and, on a
 * 2xx, starts a fresh fetchNotes so notesState picks up the change. When built with route
 * arguments, init reads problemId, startTime and noteId from the SavedStateHandle and fetches the
 * notes, and the fetch puts the matching note into editNote. All network work runs on the IO
 * dispatcher, and failures carry getErrorMessage's text or the exception message.
 */
package com.adventnet.webmon.android.ui.problems

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemNote
import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

/**
 * A problem's notes (routes problemNotesComposable and problemNoteEditComposable): notesState
 * holds the list, notesEditState the outcome of the last add, edit or delete.
 */
class ProblemNoteViewModel @JvmOverloads constructor(
    application: Application,
    savedStateHandle: SavedStateHandle = SavedStateHandle(),
) : AndroidViewModel(application) {

    private val instance = InstanceClass(application.applicationContext)

    private val _notesState = MutableStateFlow<ResponseState>(ResponseState.START())
    val notesState: StateFlow<ResponseState> = _notesState.asStateFlow()

    private val _notesEditState = MutableStateFlow<ResponseState>(ResponseState.START())
    val notesEditState: StateFlow<ResponseState> = _notesEditState.asStateFlow()

    // The note the editor route names (noteId other than -1), found in the problem's notes once read.
    private val editNoteId: String? = savedStateHandle.get<String>("noteId")?.takeIf { it != "-1" }
    /**
     * Stays null until a fetch succeeds. Each successful fetch overwrites it with the first note
     * whose noteId equals editNoteId, or with null if there is none.
     */
    private val _editNote = MutableStateFlow<ProblemNote?>(null)
    val editNote: StateFlow<ProblemNote?> = _editNote.asStateFlow()

    init {
        // Arguments arrive as strings. A missing or non-numeric problemId or startTime, such as
        // "abc", makes the check below skip the fetch, and so does a noteId of "-1". With the
        // default empty SavedStateHandle every value is null, so nothing is fetched.
        val problemId = savedStateHandle.get<String>("problemId")?.toIntOrNull()
        val startTime = savedStateHandle.get<String>("startTime")?.toLongOrNull()
        if (editNoteId != null && problemId != null && startTime != null) fetchNotes(problemId, startTime)
    }

    fun fetchNotes(problemId: Int, startTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            _notesState.emit(ResponseState.LOADING())
            try {
                val response = instance.remoteDataSource.getResponseString(
                    instance.urlUtils.getProblemNotesUrl(problemId.toString(), startTime.toString())
                )
                val body = response.takeIf { it.isSuccessful }?.body()
                if (body.isNullOrEmpty()) {
                    _notesState.emit(ResponseState.FAILURE(getErrorMessage(response.errorBody()?.string(), getApplication<Application>())))
                } else {
                    val notes = ProblemsMapper.parseNotes(body)
                    _editNote.value = notes.firstOrNull { it.noteId == editNoteId }
                    _notesState.emit(ResponseState.SUCCESS(notes))
                }
            } catch (e: Exception) {
                _notesState.emit(ResponseState.FAILURE(e.message))
            }
        }
    }

    fun addNote(problemId: Int, startTime: Long, message: String, problemTitle: String = "") {
        // problem_title defaults to empty, so the body always has that key; for example, message
        // "Disk full" with no title sends message "Disk full" and problem_title "".
        val body = JSONObject().put("message", message).put("problem_title", problemTitle).toString()
        edit(problemId, startTime) {
            instance.remoteDataSource.getPostResponseString(
                body, instance.urlUtils.getProblemNotesUrl(problemId.toString(), startTime.toString())
            )
        }
    }

    fun updateNote(problemId: Int, startTime: Long, noteId: String, message: String, problemTitle: String = "") {
        // The PUT carries note_id both in the JSON body and in the item URL.
        val body = JSONObject().put("note_id", noteId).put("message", message).put("problem_title", problemTitle).toString()
        edit(problemId, startTime) {
            instance.remoteDataSource.getPutAPIResponseString(
                body, instance.urlUtils.getProblemNoteItemUrl(problemId.toString(), noteId, startTime.toString())
            )
        }
    }

    fun deleteNote(problemId: Int, startTime: Long, noteId: String) {
        edit(problemId, startTime) {
            instance.remoteDataSource.getDeleteAPIResponseString(
                instance.urlUtils.getProblemNoteItemUrl(problemId.toString(), noteId, startTime.toString())
            )
        }
    }

    /**
     * Runs one change and, when the server accepts it, reloads the notes.
     */
    private fun edit(problemId: Int, startTime: Long, request: suspend () -> Response<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            _notesEditState.emit(ResponseState.LOADING())
            try {
                // The request lambda runs here on the IO dispatcher inside the try, so an
                // exception it throws becomes FAILURE.
                val response = request()
                if (response.isSuccessful) {
                    // listOfNotNull gives an empty list when the 2xx body is null, so SUCCESS is
                    // emitted in either case.
                    _notesEditState.emit(ResponseState.SUCCESS(listOfNotNull(response.body())))
                    // This launches a separate fetch, so notesEditState shows SUCCESS before
                    // notesState reloads. If that reload fails, notesEditState still stays at
                    // SUCCESS.
                    fetchNotes(problemId, startTime)
                } else {
                    _notesEditState.emit(ResponseState.FAILURE(getErrorMessage(response.errorBody()?.string(), getApplication<Application>())))
                }
            } catch (e: Exception) {
                _notesEditState.emit(ResponseState.FAILURE(e.message))
            }
        }
    }
}
