/*
 * Requests monitors of the given type from the server with a fixed false first argument, unless
 * isFromMonitorDetails is set.
 */
package com.adventnet.webmon.android.navigation

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

fun fetchMonitorsIfNotFromDetails(
    navigationViewModel: NavigationViewModel,
    type: String
) {
    if (!navigationViewModel.isFromMonitorDetails) {
        navigationViewModel.fetchMonitorsDataFromServer(
            false, type
        )
    }
}
