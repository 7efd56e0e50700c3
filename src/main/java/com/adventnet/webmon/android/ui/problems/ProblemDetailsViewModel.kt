/*
 * Backs a problem details screen with one MutableStateFlow per section (overview, activities,
 * causal paths, notes, upstream/downstream, events, event stats), which the UI collects. load
 * stores problemId and startTime, which each URL in the code shown is built from, then launches
 * five independent fetches; fetchActivities is not among them and must be called on its own. Each
 * fetch emits LOADING, checks connectivity, then runs the request and parsing on Dispatchers.IO
 * and emits SUCCESS or FAILURE. Note add, update and delete toggle addingNote around their request
 * and then call fetchNotes again.
 */
package com.adventnet.webmon.android.ui.problems

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemCausalPath
import com.adventnet.webmon.android.data.model.ProblemEventStats
import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.data.model.ProblemSmartGroup
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import com.adventnet.webmon.android.ui.problems.fetchNotes as fetchNotesBody
import com.adventnet.webmon.android.ui.problems.fetchProblemDetails as fetchProblemDetailsBody
import com.adventnet.webmon.android.ui.problems.fetchUpstreamDownstream as fetchUpstreamDownstreamBody

class ProblemDetailsViewModel : ViewModel() {

    /**
     * Application context, so the ViewModel keeps no reference to a screen; it is used for
     * connectivity checks, string lookups and toasts.
     */
    internal val context: Context = ApplicationClass.getInstance().applicationContext
    /**
     * Supplies the remote data source and URL builder below; they are internal so the same-package
     * helper functions called from this class can reach them.
     */
    private val instance = InstanceClass(context)
    internal val remoteDataSource = instance.remoteDataSource
    internal val urlUtils = instance.urlUtils

    // ── Problem overview ──────────────────────────────────────────────────────
    val problemOverviewFlow = MutableStateFlow<ResponseState>(ResponseState.START())

    // ── Activities ────────────────────────────────────────────────────────────
    val activitiesFlow      = MutableStateFlow<ResponseState>(ResponseState.START())

    // ── Causal paths ──────────────────────────────────────────────────────────
    val causalPathsFlow          = MutableStateFlow<ResponseState>(ResponseState.START())
    /**
     * Holds the result for whichever path was last passed to fetchCausalPathDetail, the one stored
     * in selectedCausalPath.
     */
    val causalPathDetailFlow     = MutableStateFlow<ResponseState>(ResponseState.START())
    val selectedCausalPath       = MutableStateFlow<ProblemCausalPath?>(null)

    // ── Notes ─────────────────────────────────────────────────────────────────
    val notesFlow     = MutableStateFlow<ResponseState>(ResponseState.START())
    /**
     * One flag shared by add, update and delete; it is set only after the connectivity check
     * passes.
     */
    val addingNote    = MutableStateFlow(false)

    // ── Charts ────────────────────────────────────────────────────────────────
    private val chartFlow = MutableStateFlow<Map<String, Any>>(emptyMap())

    // ── Upstream / Downstream ─────────────────────────────────────────────────
    val upstreamDownstreamFlow = MutableStateFlow<ResponseState>(ResponseState.START())


    // ── Correlated events ─────────────────────────────────────────────────────
    val eventsFlow     = MutableStateFlow<ResponseState>(ResponseState.START())

    /**
     * Stays null until a stats response parses; later failed or unparsable responses do not reset
     * it.
     */
    val eventStatsFlow = MutableStateFlow<ProblemEventStats?>(null)

    /**
     * Only prints the stack trace, so a coroutine that throws outside its own try block leaves its
     * flow at the state it last emitted.
     */
    private val coroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

    // ── Params ────────────────────────────────────────────────────────────────
    internal var problemId      = ""
    /**
     * Together with problemId, it is passed to each URL builder call that takes a problem.
     */
    internal var startTime      = ""
    /**
     * Key of the last load call, in the form "problemId#startTime".
     */
    private var loadedFor      = ""

    /**
     * Launched on Main because a Toast must be shown from the main thread, which lets helpers
     * running on IO call it.
     */
    internal fun showNoteToast(resId: Int): Job =
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
        }

    // ─────────────────────────────────────────────────────────────────────────
    fun load(problemId: String, startTime: String) {
        // For example, problemId "42" and startTime "1700" give the key "42#1700".
        val key = "$problemId#$startTime"
        // Only the causal paths state is checked. If that fetch failed or is still loading, a
        // repeat call with the same key fetches every section again.
        if (loadedFor == key && causalPathsFlow.value is ResponseState.SUCCESS) return
        // The fields are set before any fetch is launched because each launched coroutine reads
        // them when it builds its URL.
        loadedFor = key
        this.problemId = problemId
        this.startTime = startTime

        // These five launches run concurrently and in no fixed order relative to each other.
        fetchProblemDetails()
        fetchCausalPaths()
        fetchNotes()
        fetchUpstreamDownstream()
        fetchEvents()
    }

    fun fetchEvents() {
        viewModelScope.launch(coroutineExceptionHandler) {
            eventsFlow.emit(ResponseState.LOADING())
            // When offline, the flow stays at LOADING and no FAILURE is emitted.
            if (!isConnected(context)) return@launch
            withContext(Dispatchers.IO) {
                try {
                    val response = remoteDataSource.getResponseString(urlUtils.getProblemEventsUrl(problemId, startTime))
                    // A non-2xx response gives a null body and is shown as an empty SUCCESS,
                    // unlike activities, where it becomes FAILURE.
                    val body = response.takeIf { it.isSuccessful }?.body()
                    if (body.isNullOrEmpty()) {
                        eventsFlow.emit(ResponseState.SUCCESS(emptyList<Any>()))
                    } else {
                        eventsFlow.emit(ResponseState.SUCCESS(ProblemsMapper.parseEvents(body)))
                    }
                } catch (e: Exception) {
                    eventsFlow.emit(ResponseState.FAILURE(e.message ?: "Failed to load events"))
                }
                // Runs after the events result in the same IO context, whether that result was a
                // success or a failure.
                fetchEventStats()
            }
        }
    }

    // Loads the aggregated event stats; failures leave the current value untouched.
    internal suspend fun fetchEventStats() {
        val statsUrl = urlUtils.getProblemEventsStatsUrl(problemId, startTime)
        // Wrapping the call in Result keeps a network exception from escaping, so a failure just
        // yields a null body.
        val result = try {
            Result.success(remoteDataSource.getResponseString(statsUrl))
        } catch (e: Exception) {
            Result.failure(e)
        }
        val body = result.getOrNull()?.takeIf { it.isSuccessful }?.body()
        urlUtils.getBaseDomain()
        if (!body.isNullOrEmpty()) {
            // If the parser returns null, the previous stats stay in place.
            ProblemsMapper.parseEventStats(body)?.let { eventStatsFlow.value = it }
        }
    }

    fun fetchUpstreamDownstream() {
        viewModelScope.launch(coroutineExceptionHandler) {
            upstreamDownstreamFlow.emit(ResponseState.LOADING())
            if (!isConnected(context)) return@launch
            withContext(Dispatchers.IO) {
                fetchUpstreamDownstreamBody()
            }
        }
    }

    fun fetchNotes() {
        viewModelScope.launch(coroutineExceptionHandler) {
            // Keep showing already loaded notes while refreshing
            if (notesFlow.value !is ResponseState.SUCCESS) {
                notesFlow.emit(ResponseState.LOADING())
            }
            if (!isConnected(context)) return@launch
            withContext(Dispatchers.IO) {
                fetchNotesBody()
            }
        }
    }

    fun addNote(message: String) {
        // Whitespace-only messages are dropped before any coroutine is launched.
        if (message.isBlank()) return
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!isConnected(context)) return@launch
            addingNote.emit(true)
            withContext(Dispatchers.IO) {
                addNoteRequest(message)
            }
            addingNote.emit(false)
            fetchNotes()   // refresh list after adding
        }
    }

    fun updateNote(noteId: String, message: String) {
        // Both a note id and a non-blank message are required; otherwise nothing is sent.
        if (noteId.isEmpty()) return
        if (message.isBlank()) return
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!isConnected(context)) return@launch
            addingNote.emit(true)
            withContext(Dispatchers.IO) {
                // Unlike add and delete, this helper is called with the ViewModel passed
                // explicitly.
                updateProblemNote(this@ProblemDetailsViewModel, noteId, message)
            }
            addingNote.emit(false)
            // Reloads the list. Because notesFlow already holds SUCCESS, the current notes stay
            // visible during the refresh.
            fetchNotes()
        }
    }

    fun deleteNote(noteId: String) {
        if (noteId.isEmpty()) return
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!isConnected(context)) return@launch
            addingNote.emit(true)
            withContext(Dispatchers.IO) {
                deleteNoteRequest(noteId)
            }
            addingNote.emit(false)
            fetchNotes()
        }
    }

    fun fetchActivities() {
        viewModelScope.launch(coroutineExceptionHandler) {
            activitiesFlow.emit(ResponseState.LOADING())
            if (!isConnected(context)) return@launch
            withContext(Dispatchers.IO) {
                try {
                    val response = remoteDataSource.getResponseString(urlUtils.getProblemActivitiesUrl(problemId, startTime))
                    val body = response.takeIf { it.isSuccessful }?.body()
                    if (body.isNullOrEmpty()) {
                        // This branch covers both a non-2xx response and a successful response
                        // with an empty body, and uses the HTTP status message for either.
                        activitiesFlow.emit(ResponseState.FAILURE(response.message()))
                    } else {
                        activitiesFlow.emit(ResponseState.SUCCESS(ProblemsMapper.parseActivities(body)))
                    }
                } catch (e: Exception) {
                    // A thrown exception with no message produces FAILURE with an empty string.
                    activitiesFlow.emit(ResponseState.FAILURE(e.message ?: ""))
                }
            }
        }
    }

    fun fetchProblemDetails() {
        viewModelScope.launch(coroutineExceptionHandler) {
            problemOverviewFlow.emit(ResponseState.LOADING())
            if (!isConnected(context)) return@launch
            withContext(Dispatchers.IO) {
                fetchProblemDetailsBody()
            }
        }
    }

    // Loads the smart-group map; any failure yields an empty map.
    internal suspend fun fetchSmartGroupMap(): Map<String, ProblemSmartGroup> {
        // The outer try also catches exceptions from the parser, so a malformed body still yields
        // an empty map.
        return try {
            val smartGroupsUrl = urlUtils.getProblemsSmartGroupsUrl(true)
            val result = try {
                Result.success(remoteDataSource.getResponseString(smartGroupsUrl))
            } catch (e: Exception) {
                Result.failure(e)
            }
            val body = result.getOrNull()?.takeIf { it.isSuccessful }?.body()
            if (!body.isNullOrEmpty()) ProblemsMapper.parseSmartGroupMap(body) else emptyMap()
        } catch (e: Exception) {
            e.message
            emptyMap()
        }
    }

    fun fetchCausalPaths() {
        viewModelScope.launch(coroutineExceptionHandler) {
            causalPathsFlow.emit(ResponseState.LOADING())
            if (!isConnected(context)) {
                // Unlike most other sections, causal paths report being offline as a FAILURE
                // carrying the no-internet string, instead of staying at LOADING.
                causalPathsFlow.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_no_internet_connection)))
                return@launch
            }
            withContext(Dispatchers.IO) {
                fetchCausalPathsBody()
            }
        }
    }

    fun fetchCausalPathDetail(path: ProblemCausalPath) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // The path is stored before loading starts, so it is set even when the request never
            // runs because the device is offline.
            selectedCausalPath.emit(path)
            causalPathDetailFlow.emit(ResponseState.LOADING())
            if (!isConnected(context)) {
                causalPathDetailFlow.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_no_internet_connection)))
                return@launch
            }
            withContext(Dispatchers.IO) {
                fetchCausalPathDetailBody(path)
            }
        }
    }

}
