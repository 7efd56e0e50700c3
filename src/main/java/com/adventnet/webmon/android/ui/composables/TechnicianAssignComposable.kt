/*
 * Shows the account's technicians and sends the tapped one to either the problem or the alarm
 * assignment path. The list comes from NavigationViewModel.technicianResponseState and is drawn as
 * a loader, an error text or rows. A problem assignment reports back only through
 * problemTechAssignState, which the caller passes in, and an effect here leaves the screen on its
 * success. The alarm path instead pops from the callback it hands to
 * NavigationViewModel.assignTechnician. The two paths never both run for one tap.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.problems.AssignTechViewModel
import com.adventnet.webmon.android.ui.problems.ProblemDetailViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState

/**
 * Picks a technician from the account's technician list (NavigationViewModel). For a problem
 * (isProblemAssignCall) the choice goes to the server through AssignTechViewModel and the screen
 * leaves once it is accepted; otherwise it goes through NavigationViewModel's alarm assignment.
 */
@Composable
fun TechnicianAssignComposable(
    navigationViewModel: NavigationViewModel,
    networkStatus: ConnectivityObserver.Status?,
    navController: NavHostController,
    toolBarTitle: String = "",
    isProblemAssignCall: Boolean = false,
    currentTechId: String = "",
    assignTechViewModel: AssignTechViewModel? = null,
    problemDetailViewModel: ProblemDetailViewModel? = null,
    problemDetailState: ResponseState? = null,
    problemTechAssignState: ResponseState? = null,
    problemId: Int = -1,
    lastTimeMonitor: Long = -1,
    monitorId: String = "",
) {
    // Keyed on Unit, so the list is fetched when the composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { navigationViewModel.fetchTechnicianList() }
    // Reruns each time the caller passes a different assign state. On SUCCESS the view model's
    // assign state is reset and then the screen pops. A null assignTechViewModel skips only the
    // reset; the pop still happens.
    LaunchedEffect(problemTechAssignState) {
        if (problemTechAssignState is ResponseState.SUCCESS) {
            assignTechViewModel?.resetAssignState()
            navController.popBackStack()
        }
    }
    // This scope belongs to the composition, so an alarm assignment launched from a click is
    // cancelled if the screen leaves composition first.
    val scope = rememberCoroutineScope()
    val technicianState by navigationViewModel.technicianResponseState.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        ProblemScreenTopBar(
            title = toolBarTitle.ifEmpty { stringResource(R.string.s247_alarm_assign_technician) },
            onBack = { navController.popBackStack() }
        )
        // A failed problem assignment shows its message above the list, while the list stays
        // usable for another try. A null message shows an empty text.
        if (problemTechAssignState is ResponseState.FAILURE) {
            Text(problemTechAssignState.message.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp))
        }
        when (val state = technicianState) {
            is ResponseState.SUCCESS -> LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Rows are drawn only for entries that are AssignTechnician, and a null list gives
                // an empty column.
                items(state.list.orEmpty().filterIsInstance<AssignTechnician>()) { technician ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The problem flag wins over monitorId. The alarm path needs a
                                // non-empty monitorId. With the flag false and monitorId "", a tap
                                // does nothing.
                                if (isProblemAssignCall) {
                                    // Not launched in scope: the outcome arrives later as
                                    // problemTechAssignState and is handled by the effect above.
                                    assignTechViewModel?.assignTechnician(problemId, lastTimeMonitor, technician.zuid)
                                } else if (monitorId.isNotEmpty()) {
                                    // The screen pops only from inside the success callback given
                                    // to assignTechnician, so it stays open if that callback is
                                    // never called.
                                    scope.launch { navigationViewModel.assignTechnician(monitorId, technician.zuid) { navController.popBackStack() } }
                                }
                            }
                    ) {
                        // onClick is null, so the row's clickable handles the tap. The mark
                        // follows currentTechId, which a tap does not change, and the default ""
                        // marks no technician unless one has an empty zuid.
                        RadioButton(selected = technician.zuid == currentTechId, onClick = null)
                        Column(modifier = Modifier.padding(8.dp)) {
                            Text(technician.display_name, style = MaterialTheme.typography.bodyLarge)
                            Text(technician.email_address, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    // The divider follows every row, the last one included.
                    HorizontalDivider()
                }
            }
            is ResponseState.FAILURE -> Text(state.message.orEmpty(), modifier = Modifier.padding(16.dp))
            else -> ProblemScreenLoader()
        }
    }
}
