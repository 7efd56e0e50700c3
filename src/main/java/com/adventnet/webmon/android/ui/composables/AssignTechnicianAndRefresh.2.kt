package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

// assigns an empty technician id and refreshes the alarms data once the request completes
suspend fun assignTechnicianAndRefresh(alarmDetailViewModel: AlarmDetailViewModel, monitorId: String, navigationViewModel : NavigationViewModel, isFromDashboard : Boolean) {
    alarmDetailViewModel.assignTechnician(monitorId, "") {
        // isFromDashboard is passed straight through; this function never reads it itself.
        navigationViewModel.fetchAlarmsDataFromServer(isFromDashboard)
    }
}
