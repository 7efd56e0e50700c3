package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/**
 * Assigns the technician currently held in [tempSelectedTechnician] to the monitor.
 * On an [AlarmDetailViewModel] the alarm data is fetched again afterwards.
 */
suspend fun assignTechnicianWithSelection(
    monitorId: String?,
    viewModel: ViewModel,
    tempSelectedTechnician: MutableState<String>,
    fetchAlarmData: () -> Unit,
) {
    // A null monitorId, or any other ViewModel type, makes no call.
    if (monitorId != null) {
        if (viewModel is NavigationViewModel) {
            // The selection is read once here, so later changes to it don't affect this call.
            viewModel.assignTechnician(monitorId, tempSelectedTechnician.value) {
            }
        } else if (viewModel is AlarmDetailViewModel) {
            // fetchAlarmData runs only from the callback given to assignTechnician.
            viewModel.assignTechnician(monitorId, tempSelectedTechnician.value) {
                fetchAlarmData()
            }
        }
    }
}
