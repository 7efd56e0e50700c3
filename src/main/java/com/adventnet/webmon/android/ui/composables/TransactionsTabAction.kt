/*
 * Navigates to a web view for one transaction. It builds a route from fixed values, the
 * transaction's id and name, and the view model's mappings of the current period and bottom bar
 * selection.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ui.apm.APMViewModel

class TransactionsTabAction(
    private val mainNavHostController: NavHostController,
    private val monitorId: String,
    private val transactionData: APMViewModel.Transactions,
    private val type: String,
    private val apmViewModel: APMViewModel,
    private val period: State<String>,
    private val bottomBarState: State<String>
) : () -> Unit {
    override fun invoke() {
        val requestCategory = "Transactions"
        val transId = transactionData.id
        // Slashes in the name would split the route, so they are replaced by "$".
        val urlName = transactionData.name.replace("/", "$")
        val monitorType = type
        // Both State values are read only when the action runs, so the route reflects the
        // selections at click time.
        val reportPeriod = apmViewModel.apmPeriod(period.value)
        val viewType = apmViewModel.transactionTye(bottomBarState.value)
        val isCustomReport = false
        // The route has nine slash-separated segments in a fixed order, and the custom-report flag
        // is always false here.
        val url =
            "web_view_composable/$requestCategory/$monitorId/$transId/$urlName/$monitorType/$reportPeriod/$viewType/$isCustomReport"
        mainNavHostController.navigate(url)
    }

}
