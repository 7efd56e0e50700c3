package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.ServiceDetails
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

/**
 * The separate stop control of a service row: always asks to stop the server, whatever the
 * service's current status.
 */
class StopServiceAction(
    private val detailViewModel: MonitorDetailViewModel,
    private val item: ServiceDetails
) : Function0<Unit> {
    override fun invoke() {
        detailViewModel.setServiceId(item.sid ?: "")
        detailViewModel.updateConfirmationDialogState("Stop_Server")
    }
}
