package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ZPreferenceUtils

// assigns the stored user as the technician and refreshes the alarms data once the request completes
suspend fun assignToCurrentUser(zPreferenceUtils : ZPreferenceUtils, alarmDetailViewModel: AlarmDetailViewModel, monitorId: String, navigationViewModel: NavigationViewModel, isFromDashboard : Boolean) {
    // When no zuid is stored, nothing is assigned and no refresh follows. The call returns without
    // any error.
    zPreferenceUtils .getZuid()?.let { selectedZuid ->
        alarmDetailViewModel.assignTechnician(monitorId, selectedZuid) {
            navigationViewModel.fetchAlarmsDataFromServer(isFromDashboard)
        }
    }
}
