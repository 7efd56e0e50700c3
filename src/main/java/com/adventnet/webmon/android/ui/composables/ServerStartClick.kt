/*
 * Click handler that stores the service id on the view model and then opens the start-server
 * confirmation dialog. A null sid is passed as an empty string.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.ServiceDetails
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

class ServerStartClick(
    private val detailViewModel: MonitorDetailViewModel,
    private val item: ServiceDetails
) : Function0<Unit> {
    override fun invoke() {
        detailViewModel.setServiceId(item.sid ?: "")
        detailViewModel.updateConfirmationDialogState("Start_Server")
    }
}
