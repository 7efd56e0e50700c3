/*
 * Covers a problem's notes list, its editor, and two adapters for a navigation graph that passes
 * ids as strings. The list fetches on entry and collects notesState. It opens the editor with
 * noteId -1 for a new note or with a note's own id, and delete calls the view model directly. The
 * editor keeps local text seeded from the note, calls updateNote or addNote, and pops back when
 * noteUpdateState turns SUCCESS. The adapters parse their ids and use -1 when parsing fails.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ProblemNote
import com.adventnet.webmon.android.ui.problems.ProblemNoteViewModel
import com.adventnet.webmon.android.util.ResponseState

/**
 * A problem's notes (route problemNotesComposable/{problemId}/{startTime}): the list from the
 * server, delete per note, and the add-note icon that opens the note editor.
 */
@Composable
fun ProblemNotesComposable(
    navController: NavHostController,
    problemStartTime: Long,
    problemId: Int,
    problemNoteViewModel: ProblemNoteViewModel,
) {
    // Runs each time the screen enters composition, so the list is re-read after the editor pops.
    LaunchedEffect(problemId, problemStartTime) {
        // The list does not come back from this call; it arrives through notesState.
        problemNoteViewModel.fetchNotes(problemId, problemStartTime)
    }
    // Delegated with by, so every emission recomposes this screen.
    val notesState by problemNoteViewModel.notesState.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        ProblemScreenTopBar(
            title = stringResource(R.string.s247_monitor_detail_notes),
            onBack = { navController.popBackStack() },
            actions = {
                IconButton(onClick = { navController.navigate("problemNoteEditComposable/$problemId/$problemStartTime/-1") }) {
                    ComposableSingletonsProblemNotesScreens.addNoteIcon()
                }
            }
        )
        // Binding to state allows smart casts, which a delegated property like notesState cannot
        // get.
        when (val state = notesState) {
            is ResponseState.SUCCESS -> {
                val notes = state.list.orEmpty().filterIsInstance<ProblemNote>()
                // The empty message and an empty LazyColumn are both composed, so the text sits
                // above a list with no items.
                if (notes.isEmpty()) {
                    Text(stringResource(R.string.s247_common_no_data_available), modifier = Modifier.padding(16.dp))
                }
                LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
                    items(notes) { note ->
                        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                            Column(modifier = Modifier.weight(1f).clickable {
                                // Tapping the text column opens the editor for this note's id; the
                                // Delete button next to it is outside this clickable area.
                                navController.navigate("problemNoteEditComposable/$problemId/$problemStartTime/${note.noteId}")
                            }.padding(vertical = 8.dp)) {
                                Text(note.message, style = MaterialTheme.typography.bodyLarge)
                                // trim removes the joining space when one part is empty; for
                                // example, postedBy "" and noteTime "10:00" give "10:00".
                                Text("${note.postedBy} ${note.noteTime}".trim(), style = MaterialTheme.typography.bodySmall)
                            }
                            // Deletion only calls the view model; the row goes away only when
                            // notesState emits a new list.
                            TextButton(onClick = { problemNoteViewModel.deleteNote(problemId, problemStartTime, note.noteId) }) {
                                Text(stringResource(R.string.s247_common_delete))
                            }
                        }
                        HorizontalDivider()
                    }
                }
            }
            is ResponseState.FAILURE -> Text(state.message.orEmpty(), modifier = Modifier.padding(16.dp))
            else -> ProblemScreenLoader()
        }
    }
}

/**
 * The note editor (route problemNoteEditComposable/{problemId}/{startTime}/{noteId}): edits
 * editNoteState when one is given and isEditCall is set, otherwise adds a new note; leaves once
 * the server accepted the change.
 */
@Composable
fun ProblemNotesEditComposable(
    navController: NavHostController,
    problemStartTime: Long,
    problemId: Int,
    problemNoteViewModel: ProblemNoteViewModel,
    editNoteState: ProblemNote?,
    isEditCall: Boolean,
    noteUpdateState: ResponseState,
) {
    // The note to edit: the one given, else the one the route names (read by the view model).
    val note = editNoteState ?: problemNoteViewModel.editNote.collectAsState().value
    // Keyed on note, so when the note arrives later from editNote the text resets to its message,
    // and anything typed before then is replaced.
    val text = remember(note) { mutableStateOf(note?.message.orEmpty()) }
    // Runs again for each new state and pops only on SUCCESS, so a failure keeps the editor open.
    LaunchedEffect(noteUpdateState) {
        if (noteUpdateState is ResponseState.SUCCESS) navController.popBackStack()
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // Done is disabled while the text is blank and while a request is LOADING, so a second
        // send cannot start while one is still running.
        ProblemScreenTopBar(
            title = stringResource(R.string.s247_monitor_detail_notes),
            onBack = { navController.popBackStack() },
            actions = {
                TextButton(
                    enabled = text.value.isNotBlank() && noteUpdateState !is ResponseState.LOADING,
                    onClick = {
                        if (isEditCall && note != null) {
                            // Both conditions are needed. With isEditCall true but no note loaded
                            // yet, the else branch adds a new note instead.
                            problemNoteViewModel.updateNote(problemId, problemStartTime, note.noteId, text.value)
                        } else {
                            problemNoteViewModel.addNote(problemId, problemStartTime, text.value)
                        }
                    }
                ) { Text(stringResource(R.string.s247_common_done)) }
            }
        )
        // Typing changes only the local text; nothing is sent until Done is pressed.
        OutlinedTextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            minLines = 3
        )
        // The failure message is shown under the field and the typed text is kept, so Done can be
        // pressed again.
        if (noteUpdateState is ResponseState.FAILURE) {
            Text(noteUpdateState.message.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}

/** Notes route of the older graph (navigation/NavGraph.kt): ids arrive as route strings. */
@Composable
fun ProblemNotesScreen(problemId: String, startTime: String, navController: NavHostController) {
    // Unparsable ids become -1, and viewModel() returns the instance scoped to the current
    // ViewModelStoreOwner.
    ProblemNotesComposable(
        navController = navController,
        problemStartTime = startTime.toLongOrNull() ?: -1L,
        problemId = problemId.toIntOrNull() ?: -1,
        problemNoteViewModel = viewModel(),
    )
}

/** Note editor route of the older graph; noteId "new" (or any unknown id) adds a note. */
@Composable
fun ProblemNoteEditScreen(problemId: String, startTime: String, noteId: String, navController: NavHostController) {
    // A single instance serves both notesEditState and the editor, so the state the editor reacts
    // to comes from the calls it makes.
    val problemNoteViewModel: ProblemNoteViewModel = viewModel()
    val noteUpdateState by problemNoteViewModel.notesEditState.collectAsState()
    // isEditCall is true for every noteId except "new". Because editNoteState is null, the update
    // path is taken only once the view model's editNote holds a note.
    ProblemNotesEditComposable(
        navController = navController,
        problemStartTime = startTime.toLongOrNull() ?: -1L,
        problemId = problemId.toIntOrNull() ?: -1,
        problemNoteViewModel = problemNoteViewModel,
        editNoteState = null,
        isEditCall = noteId != "new",
        noteUpdateState = noteUpdateState,
    )
}
