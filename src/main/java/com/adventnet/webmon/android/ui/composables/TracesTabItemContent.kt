/*
 * Renders one trace from a lazy list as a clickable card. The tracesTabItemContent function
 * returns the per-index item lambda. That lambda collects the view model's apmTimeFilterState,
 * builds a TracesTabItemContent over the whole list and invokes it with the item scope and index.
 * The class reads the trace at that index and lays out its header and detail rows. It hands the
 * same navigation inputs, plus the collected period State, to a TracesTabNavAction that runs when
 * the card is clicked.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.isLightTheme

/**
 * Holds everything one list row needs; tracesTabItemContent creates a new instance on every
 * composition of an item.
 */
class TracesTabItemContent(
    private val items: List<Any?>,
    private val mainNavHostController: NavHostController,
    private val monitorId: String,
    private val type: String,
    private val apmViewModel: APMViewModel,
    private val period: State<String>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Each element of items must be an APMViewModel.Traces: a null or any other type makes
        // this cast throw, and an index outside the list throws before it.
        val tracesData = items[index] as APMViewModel.Traces
        // Keying remember on all six inputs keeps the same click action across recompositions and
        // builds a fresh one when any input changes, for example when another trace lands at this
        // index. In light theme the border is black at 10% alpha; in dark theme takeIf keeps
        // Transparent, so no border shows.
        Card(onClick = remember(
            mainNavHostController,
            monitorId,
            tracesData,
            type,
            apmViewModel,
            period
        ) {
            TracesTabNavAction(
                mainNavHostController,
                monitorId,
                tracesData,
                type,
                apmViewModel,
                period
            )
        }, modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .border(
                1.dp,
                Color.Transparent.takeIf { !isLightTheme() } ?: colorResource(R.color.black)
                    .copy(alpha = 0.1f),
                RoundedCornerShape(5.dp)
            ),
            shape = RoundedCornerShape(5.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
            // The background is secondaryContainer in light theme and the scheme's background in
            // dark theme, so the card fill follows the theme.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background
                    )
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderTab(tracesData.name)
                Spacer(modifier = Modifier.size(10.dp))
                ApdexRowContent(0, R.string.s247_common_start_time, tracesData.startTime)
                Spacer(modifier = Modifier.size(10.dp))
                // Response and CPU times get an " ms" suffix; exception count, SQL time and
                // instance are shown as given.
                ApdexRowContent(0, R.string.s247_monitor_detail_response_time, "${tracesData.respTime} ms")
                Spacer(modifier = Modifier.size(10.dp))
                ApdexRowContent(0, R.string.s247_apm__cpu_time, "${tracesData.cpuTime} ms")
                Spacer(modifier = Modifier.size(10.dp))
                ApdexRowContent(0, R.string.s247_apm_exceptionsCount, tracesData.excCount)
                Spacer(modifier = Modifier.size(10.dp))
                ApdexRowContent(0, R.string.s247_apm_sql_time, tracesData.sqlTime)
                Spacer(modifier = Modifier.size(10.dp))
                ApdexRowContent(0, R.string.s247_apm_instance, tracesData.instance)
            }
        }
    }
}

/**
 * Item content for the traces tab list; the period is the view model's selected time filter.
 */
fun tracesTabItemContent(
    tracesList: List<Any>,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel: APMViewModel,
    isApplicationLive: State<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val period = mApmViewModel.apmTimeFilterState.collectAsState()
    TracesTabItemContent(tracesList, navController, monitorId, appType, mApmViewModel, period)(this, index)
}
