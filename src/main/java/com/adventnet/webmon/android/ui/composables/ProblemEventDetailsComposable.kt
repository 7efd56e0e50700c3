/*
 * Shows the correlated events of one problem event. It fetches once for each problem, start time
 * and event id, and the result comes back through the problemEventDetailState parameter. On
 * success each ProblemEvent is listed with its name, key-value rows, message and a divider; on
 * failure the message is shown, and in any other state the loader. The title is the eventName
 * passed in.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.model.ProblemEvent
import com.adventnet.webmon.android.ui.problems.ProblemEventDetailViewModel
import com.adventnet.webmon.android.util.ResponseState

/**
 * One correlated event of a problem (route
 * problemEventDetailComposable/{problemId}/{startTime}/{eventId}/{eventName}), from
 * problemEventDetailState.
 */
@Composable
fun ProblemEventDetailsComposable(
    navController: NavHostController,
    problemStartTime: Long,
    problemId: Int,
    eventName: String,
    problemEventDetailViewModel: ProblemEventDetailViewModel,
    problemEventDetailState: ResponseState,
    eventId: String,
) {
    // A change to any of the three keys cancels the running effect and fetches again.
    LaunchedEffect(problemId, problemStartTime, eventId) {
        problemEventDetailViewModel.fetchEventDetail(problemId, problemStartTime, eventId)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        ProblemScreenTopBar(title = eventName, onBack = { navController.popBackStack() })
        when (problemEventDetailState) {
            is ResponseState.SUCCESS -> LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Entries that are not ProblemEvent are dropped. A null list gives an empty column
                // with no placeholder text.
                items(problemEventDetailState.list.orEmpty().filterIsInstance<ProblemEvent>()) { event ->
                    Column(modifier = Modifier.padding(vertical = 8.dp)) {
                        Text(event.monitorName, style = MaterialTheme.typography.titleSmall)
                        // Type, attribute and time rows disappear when empty, through
                        // ProblemKeyValue.
                        ProblemKeyValue("Type", event.displayMonitorType)
                        ProblemKeyValue("Attribute", event.attributeName)
                        ProblemKeyValue("Time", event.eventTime)
                        // The message line is added only when it is not empty.
                        event.message.takeIf { it.isNotEmpty() }?.let { Text(it) }
                    }
                    // Placed after each event, including the last.
                    HorizontalDivider()
                }
            }
            is ResponseState.FAILURE -> Text(problemEventDetailState.message.orEmpty(), modifier = Modifier.padding(16.dp))
            else -> ProblemScreenLoader()
        }
    }
}
