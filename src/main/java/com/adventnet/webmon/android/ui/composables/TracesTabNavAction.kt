/*
 * Click action that navigates to a web-view route for a trace. The route is built from the monitor
 * id, the trace id and name, the type, and the period.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ui.apm.APMViewModel

class TracesTabNavAction(
    private val mainNavHostController: NavHostController,
    private val monitorId: String,
    private val traceData: APMViewModel.Traces,
    private val type: String,
    private val apmViewModel: APMViewModel,
    private val period: State<String>,
) : () -> Unit {
    // Slashes in the trace name are replaced with '$' so they don't split the route
    override fun invoke() {
        // period.value is read each time the action runs, so the current period is used. For
        // example, the name "a/b" becomes "a$b". The last two segments are always the literals
        // null and false.
        mainNavHostController.navigate("web_view_composable/Traces/${monitorId}/${traceData.id}/${traceData.name.replace("/", "$")}/${type}/${apmViewModel.apmPeriod(period.value)}/null/false")
    }
}
