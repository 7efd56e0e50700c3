package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ui.apm.APMViewModel

// Opens the web view screen for the selected database.
internal fun databasesTabNavigate(
    mainNavHostController: NavHostController,
    monitorId: String,
    database: APMViewModel.Database,
    type: String,
    apmViewModel: APMViewModel,
    period: State<String>
): () -> Unit = {
    mainNavHostController.navigate("web_view_composable/Databases/" + monitorId + "/" + database.id + "/" + database.name + "/" + type + "/" + apmViewModel.apmPeriod(period.value) + "/null/false")
}
