/*
 * Assigns the alarm for the dialog's monitor through the view model with an empty technician
 * argument. When the assignment finishes, alarms are fetched again for the dashboard or the list.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

suspend fun assignTechnicianFromDialog(
    navigationViewModel: NavigationViewModel,
    technicianType: MutableState<*>,
    instances: InstanceClass,
    isFromDashboard: Boolean,
) {
    // technicianType must hold an AlarmActionDialogState, or the cast throws. With no monitor, the
    // id becomes empty.
    val monitorId = (technicianType.value as AlarmActionDialogState).monitor?.monitorId ?: ""
    val isIncident = instances.zPreferenceUtils.getRoleId() == "3"
    navigationViewModel.assignTechnician(monitorId, "", isIncident) {
        navigationViewModel.fetchAlarmsDataFromServer(isFromDashboard)
    }
}
