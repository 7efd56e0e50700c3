/*
 * Assigns the dialog monitor's alarm to the stored zuid. When it finishes, alarms are refreshed
 * for the dashboard or the list.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

suspend fun assignTechnicianWithZuid(
    instances: InstanceClass,
    navigationViewModel: NavigationViewModel,
    technicianType: MutableState<*>,
    isFromDashboard: Boolean,
) {
    // With no stored zuid, the function returns without assigning or refreshing.
    val zuid = instances.zPreferenceUtils.zuid ?: return
    val monitorId = (technicianType.value as AlarmActionDialogState).monitor?.monitorId ?: ""
    // Role id "3" sets the isIncident flag passed to the assignment.
    val isIncident = instances.zPreferenceUtils.getRoleId() == "3"
    navigationViewModel.assignTechnician(monitorId, zuid, isIncident) {
        navigationViewModel.fetchAlarmsDataFromServer(isFromDashboard)
    }
}
