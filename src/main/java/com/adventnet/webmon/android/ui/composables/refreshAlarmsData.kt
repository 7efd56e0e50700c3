/*
 * Refreshes alarm data, skipping the main alarms fetch once after returning from alarm details,
 * then always reloading filters, pollers, categories and initApi.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

suspend fun refreshAlarmsData(
    navigationViewModel: NavigationViewModel,
    isFromDashboard: Boolean
) {
    if (!navigationViewModel.isFromAlarmDetails) {
        // The first parameter keeps its default
        navigationViewModel.fetchAlarmsDataFromServer(isFromDashboard = isFromDashboard)
    } else {
        // Clearing the flag makes the next refresh fetch alarms again.
        navigationViewModel.isFromAlarmDetails = false
    }
    navigationViewModel.fetchAlarmFilterValue()
    navigationViewModel.fetchAlarmFilterOnPremisePoller()
    navigationViewModel.fetchAlarmCategoryDataFromServer()
    navigationViewModel.initApi()
}
