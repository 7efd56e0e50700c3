package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.apm.ApmResponse
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

// Lays out the status card followed by the errors card, a loader or a placeholder,
// depending on the state of the errors response.
@Composable
fun ErrorsTab(
    it: ApmResponse,
    basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<Boolean>,
    errorsFlow: State<ResponseState<APMErrors>>,
    apmViewModel: APMViewModel,
    appId: String?,
    type: String,
    period: State<String>,
    appName: String?,
    mainNavHostController: NavHostController,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The status card is drawn above the errors section whatever state the errors response is
        // in.
        StatusCardView(it, basicListIns, bottomState, coroutineScope, navRouteState, appName, appId)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Every state of the errors response is handled here. START draws nothing, so only the
            // status card shows until a request begins.
            when (errorsFlow.value) {
                is ResponseState.LOADING -> Loader()
                is ResponseState.SUCCESS -> {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // A SUCCESS state is expected to carry a non-null list; the !! throws a
                        // NullPointerException if it does not.
                        val moniMetricsEntities = errorsFlow.value.list!!

                        // An empty result shows the no-data message instead of an empty bordered
                        // card.
                        if (moniMetricsEntities.isEmpty()) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                ErrorMessageComposable(stringResource(id = R.string.s247_common_no_data_available))
                            }
                        } else {

                            // The 20dp horizontal padding insets the card from the screen edges.
                            // The 8dp vertical padding separates it from the status card.
                            val itemModifier = Modifier
                                .padding(horizontal = 20.dp, vertical = 8.dp)

                            // In the light theme the card gets a faint outline (black at 10%
                            // alpha) so it stands out from the background. In the dark theme the
                            // border is transparent and only the surface colour marks the card.
                            Card(
                                modifier = itemModifier.border(
                                    width = 1.dp,
                                    color = if (isLightTheme())
                                        colorResource(R.color.black).copy(alpha = 0.1f)
                                    else
                                        Color.Transparent,
                                    shape = RoundedCornerShape(5.dp)
                                ),
                                shape = RoundedCornerShape(5.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surface,
                                ),
                            ) {
                                Column(
                                    modifier = Modifier,
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {

                                    // This reads the same state value as moniMetricsEntities
                                    // above, so it is non-null and non-empty within this branch.
                                    val errors = errorsFlow.value.list!!

                                    val modifier =
                                        Modifier.padding(horizontal = 10.dp, vertical = 5.dp)

                                    LazyColumn(
                                        modifier = Modifier.fillMaxSize()
                                    ) {
                                        items(errors) {

                                            Column(
                                                modifier = modifier,
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.Start
                                            ) {

                                                // This is rebuilt on each recomposition of the item
                                                // because it is not remembered. It takes a snapshot
                                                // of period.value, and reading it subscribes the
                                                // item to period changes.
                                                val validateATMGraphData = ATMGraphData(
                                                    graphTitle = R.string.s247_sap_management_client_errors,
                                                    mIds = errors,
                                                    position = 0,
                                                    alertHistory = emptyList(),
                                                    probes = arrayOf(),
                                                    navController = mainNavHostController,
                                                    time = period.value,
                                                    type = type,
                                                    monitorType = null,
                                                    monitorId = appId,
                                                    metricName = null,
                                                    containerName = null
                                                )

                                                // The metric is fixed to SAP client errors for every
                                                // row. The period is passed as State so the graph
                                                // can react to a new period as well as the snapshot
                                                // in atmGraphData.
                                                ATMLiveDiffGraph(
                                                    model = apmViewModel,
                                                    appId = appId,
                                                    metricName = MetricName.SAP_CLIENT_ERRORS,
                                                    period = period,
                                                    atmGraphData = validateATMGraphData
                                                )
                                            }
                                        }

                                    }

                                }
                            }

                        }

                    }

                }
                is ResponseState.FAILURE -> ErrorMessageComposable()
                is ResponseState.START -> {}
            }

        }
    }

    LazyColumn {
    }
}
