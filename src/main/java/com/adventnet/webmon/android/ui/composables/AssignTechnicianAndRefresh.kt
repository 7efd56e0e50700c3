package com.adventnet.webmon.android.ui.composables

import androidx.lifecycle.ViewModel
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/**
 * Assigns an empty technician id to the monitor. On an [AlarmDetailViewModel]
 * the alarm data is fetched again afterwards.
 */
suspend fun assignTechnicianAndRefresh(
    monitorId: String?,
    viewModel: ViewModel,
    fetchAlarmData: () -> Unit,
) {
    // A null monitorId skips everything, as does any other ViewModel type.
    if (monitorId != null) {
        if (viewModel is NavigationViewModel) {
            viewModel.assignTechnician(monitorId, "") {
            }
        } else if (viewModel is AlarmDetailViewModel) {
            // fetchAlarmData runs only from the callback given to assignTechnician.
            viewModel.assignTechnician(monitorId, "") {
                fetchAlarmData()
            }
        }
    }
}

// assigns an empty technician id and refreshes the alarms data once the request completes
suspend fun assignTechnicianAndRefresh(alarmDetailViewModel: AlarmDetailViewModel, monitorId: String, navigationViewModel : NavigationViewModel, isFromDashboard : Boolean) {
    alarmDetailViewModel.assignTechnician(monitorId, "") {
        // isFromDashboard is passed straight through; this function never reads it itself.
        navigationViewModel.fetchAlarmsDataFromServer(isFromDashboard)
    }
}
