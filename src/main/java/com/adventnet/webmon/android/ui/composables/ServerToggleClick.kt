/*
 * Click handler that stores the service id on the view model, then opens a stop or start
 * confirmation dialog chosen by the service's status.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.ServiceDetails
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

class ServerToggleClick(
    private val detailViewModel: MonitorDetailViewModel,
    private val item: ServiceDetails
) : Function0<Unit> {
    override fun invoke() {
        // The id is set before the dialog state in both branches, and a null sid becomes an empty
        // string.
        detailViewModel.setServiceId(item.sid ?: "")
        // A running service ("1") asks to stop, anything else asks to start
        when (item.status) {
            "1" -> {
                detailViewModel.updateConfirmationDialogState("Stop_Server")
            }
            else -> {
                detailViewModel.updateConfirmationDialogState("Start_Server")
            }
        }
    }
}
