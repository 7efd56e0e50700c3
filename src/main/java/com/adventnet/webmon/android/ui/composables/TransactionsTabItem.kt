/*
 * Renders one APM transaction row as a clickable card. The class holds the list and the
 * navigation, view-model and state inputs, and its invoke draws the entry at a given index. The
 * factory lambda collects the view model's time-filter and bottom-bar flows as State on each item
 * composition. It passes those State holders through to the card's click handler. A click builds a
 * TransactionsTabAction from the same inputs and runs it.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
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

class TransactionsTabItem(
    private val items: List<*>,
    private val mainNavHostController: NavHostController,
    private val monitorId: String,
    private val type: String,
    private val apmViewModel: APMViewModel,
    private val period: State<String>,
    private val bottomBarState: State<String>
) {
    /*
     * Renders the transaction at [index] as a clickable card with its apdex, response time, count and errors.
     */
     @Composable
     operator fun invoke(
         scope: LazyItemScope,
         index: Int
     ) {
        // Every index rendered must hold an APMViewModel.Transactions. Another type throws
        // ClassCastException, and an index outside the list throws as well.
        val item = items[index] as APMViewModel.Transactions
        // In light theme the outline is black at 10% opacity. In dark theme it is transparent, so
        // no edge is visible. Its 5dp corners match the card's shape.
        val modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .border((1.dp), if(isLightTheme()) colorResource(id = R.color.black).copy(alpha = 0.1f) else Color.Transparent, RoundedCornerShape(5.dp))
        val shape = RoundedCornerShape(5.dp)
        val colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)

        // Keyed on every input the action uses, so the Card gets the same lambda across
        // recompositions until one of those inputs changes.
        val onClick = remember<() -> Unit>(
            mainNavHostController,
            monitorId,
            item,
            type,
            apmViewModel,
            period,
            bottomBarState
        ) {
            {
                // The trailing call runs the action at once, so each tap builds and executes a
                // fresh action.
                TransactionsTabAction(
                    mainNavHostController = mainNavHostController,
                    monitorId = monitorId,
                    item,
                    type,
                    apmViewModel,
                    period,
                    bottomBarState
                )()
            }
        }

        Card(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            colors = colors
        ) {
            // The column paints over the card's surface color: secondaryContainer in light theme,
            // the scheme background in dark theme.
            val background= if (isLightTheme()){
                MaterialTheme.colorScheme.secondaryContainer
            }else{
                MaterialTheme.colorScheme.background
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(background)
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderTab(name = item.name)
                Spacer(modifier = Modifier.size(10.dp))
                ApdexRowContent(0, R.string.s247_apm_apdex, item.apdex)
                Spacer(modifier = Modifier.size(10.dp))
                // The average response time is joined to a unit suffix, so "120" shows as "120
                // ms".
                ApdexRowContent(0, R.string.s247_monitor_average_resopnse_time, item.avgRespTime+ " ms")
                Spacer(modifier = Modifier.size(10.dp))
                // The count is shown as stored, with no unit added.
                ApdexRowContent(0, R.string.s247_common_count,item.count)
                Spacer(modifier = Modifier.size(10.dp))
                // The error value is interpolated before a percent sign, so 2.5 shows as "2.5 %".
                ApdexRowContent(0, R.string.s247_apm_errors, "${item.error} %")
            }
        }
    }
}

/**
 * Item content for the transactions tab list; the period and the bottom bar choice are the view
 * model's selected values.
 */
fun transactionsTabItemContent(
    transactionsList: List<Any>,
    navigationView: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel: APMViewModel,
    monitorsListState: State<Boolean>,
    isApplicationLive: State<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val period = mApmViewModel.apmTimeFilterState.collectAsState()
    val bottomBarState = mApmViewModel.bottomBarState.collectAsState()
    TransactionsTabItem(transactionsList, navigationView, monitorId, appType, mApmViewModel, period, bottomBarState)(this, index)
}
