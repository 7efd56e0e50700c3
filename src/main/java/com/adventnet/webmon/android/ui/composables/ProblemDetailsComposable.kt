/*
 * Shows one problem's details and provides small building blocks that the other problem screens
 * reuse. ProblemDetailsComposable starts both loads for a problem id and start time, then switches
 * on the problemDetailState its caller passes in. On success it shows the first ProblemOverview as
 * key-value rows, links to notes and to technician assignment, the event list from the summary
 * view model, and the upstream/downstream map. On failure it shows the message, and in any other
 * state it shows the loader. ProblemScreenTopBar, ProblemKeyValue and ProblemScreenLoader are
 * internal, and the event and note screens use them.
 */
package com.adventnet.webmon.android.ui.composables

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ProblemEvent
import com.adventnet.webmon.android.data.model.ProblemOverview
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.problems.ProblemDetailViewModel
import com.adventnet.webmon.android.ui.problems.ProblemDetailsViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import org.koin.androidx.compose.koinViewModel

/**
 * Details of one problem (route problemDetailsComposable/{problemId}/{startTime}/{priority}): the
 * overview from problemDetailState, links to the notes and the technician assignment, and, when a
 * summary view model is given, the problem's upstream/downstream map.
 */
@Composable
fun ProblemDetailsComposable(
    navController: NavHostController,
    navigationViewModel: NavigationViewModel,
    networkStatus: ConnectivityObserver.Status?,
    problemDetailsViewModel: ProblemDetailViewModel,
    problemDetailState: ResponseState,
    isList: Boolean,
    problemId: Int,
    lastTimeMonitored: Long,
    priority: String,
    problemSummaryViewModel: ProblemDetailsViewModel? = null,
    problemSummaryState: ResponseState? = null,
) {
    // The summary sections (upstream/downstream map) come from the destination's own view model when none is given.
    val summaryViewModel = problemSummaryViewModel ?: koinViewModel<ProblemDetailsViewModel>()
    // Loads once per problem and start time, not on every recomposition.
    LaunchedEffect(problemId, lastTimeMonitored) {
        // The result is not read here; it comes back through the problemDetailState parameter.
        problemDetailsViewModel.fetchProblemDetail(problemId, lastTimeMonitored)
        // load takes strings, so both ids are converted first.
        summaryViewModel.load(problemId.toString(), lastTimeMonitored.toString())
    }
    Column(modifier = Modifier.fillMaxSize()) {
        ProblemScreenTopBar(title = stringResource(R.string.s247_problems), onBack = { navController.popBackStack() })
        when (problemDetailState) {
            is ResponseState.SUCCESS -> {
                // Only the first list entry is used. If the list is null or empty, or that entry
                // is not a ProblemOverview, overview is null and each row below falls back to an
                // empty value.
                val overview = problemDetailState.list?.firstOrNull() as? ProblemOverview
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // A null title gives an empty Text, which still takes its place at the top.
                    Text(overview?.problemTitle.orEmpty(), style = MaterialTheme.typography.titleMedium)
                    // The overview's priority is used unless it is null or empty; for example,
                    // overview "" with route priority "P2" shows "P2".
                    ProblemKeyValue("Priority", overview?.priority?.ifEmpty { priority } ?: priority)
                    // Empty fallbacks here are hidden by ProblemKeyValue, so a missing field shows
                    // no row at all.
                    ProblemKeyValue("Status", overview?.problemStatus.orEmpty())
                    ProblemKeyValue("Smart group", overview?.smartGroupName.orEmpty())
                    ProblemKeyValue("Environment", overview?.environment.orEmpty())
                    ProblemKeyValue(stringResource(R.string.s247_alarms_technician), overview?.technicianName.orEmpty())
                    overview?.description?.takeIf { it.isNotEmpty() }?.let { Text(it, modifier = Modifier.padding(top = 8.dp)) }
                    Row {
                        // The notes route carries the problem id and start time, the same pair
                        // that ProblemNotesComposable fetches with.
                        TextButton(onClick = { navController.navigate("problemNotesComposable/$problemId/$lastTimeMonitored") }) {
                            Text(stringResource(R.string.s247_monitor_detail_notes))
                        }
                        TextButton(onClick = {
                            navController.navigate("problemAssignTechnicianComposable/$problemId/$lastTimeMonitored/${overview?.technicianId?.ifEmpty { "-1" } ?: "-1"}")
                        }) {
                            Text(stringResource(R.string.alerts_assign_btn))
                        }
                    }
                    // Event analysis: the problem's events; a tap opens the event's details.
                    (summaryViewModel.eventsFlow.collectAsState().value as? ResponseState.SUCCESS)?.list.orEmpty().filterIsInstance<ProblemEvent>().forEach { event ->
                        TextButton(onClick = { navController.navigate("problemEventDetailComposable/$problemId/$lastTimeMonitored/${event.eventId}/${Uri.encode(event.monitorName)}") }) {
                            // Events appear only while eventsFlow holds SUCCESS; in loading or
                            // failure no rows are drawn.
                            Text("${event.monitorName} · ${event.message}")
                        }
                    }
                }
                // Below the scrolling overview: the map scrolls on its own.
                UpDownStreamTab(vm = summaryViewModel, mainNavController = navController)
            }
            is ResponseState.FAILURE -> Text(problemDetailState.message.orEmpty(), modifier = Modifier.padding(16.dp))
            else -> ProblemScreenLoader()
        }
    }
}

/** Back arrow and title shared by the problem screens. */
@Composable
internal fun ProblemScreenTopBar(title: String, onBack: () -> Unit, actions: @Composable () -> Unit = {}) {
    // Back button, title and actions are placed in a single centred row.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(4.dp)) {
        IconButton(onClick = onBack) {
            ComposableSingletonsProblemNotesScreens.backIcon()
        }
        // weight(1f) gives the title all leftover width, which pushes the actions to the end of
        // the row.
        Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
        actions()
    }
}

/**
 * Draws a "key: value" pair on one row.
 */
@Composable
internal fun ProblemKeyValue(key: String, value: String) {
    // An empty value returns before anything is drawn, so screens can pass orEmpty() results
    // without leaving blank labels.
    if (value.isEmpty()) return
    Row(modifier = Modifier.padding(top = 6.dp)) {
        Text("$key: ", style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Fills the screen and centres a padded spinner horizontally at the top.
 */
@Composable
internal fun ProblemScreenLoader() {
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(modifier = Modifier.padding(24.dp))
    }
}
