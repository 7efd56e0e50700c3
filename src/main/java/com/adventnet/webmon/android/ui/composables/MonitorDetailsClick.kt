/*
 * Click action for an outage row: it records an analytics event, marks the monitor details page as
 * loaded, then asks the view model for the monitor's type.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.UserList
import com.adventnet.webmon.android.util.AppticsEventDetails

internal class MonitorDetailsClick(
    val navigationViewModel: NavigationViewModel,
    val outage: UserList
) : () -> Unit {
    override fun invoke() {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Outage)
        navigationViewModel.isMonitorDetailsPageLoaded.value = true
        // A null monitor id is sent as an empty string, and both callback lambdas do nothing.
        navigationViewModel.getMonitorTypeFromMonitorDetails(outage.monitorId ?: "", {}, {})
    }
}
