/*
 * Fetches the monitor list from the server for the given type and category, unless the view model
 * reports that navigation came from monitor details.
 */
package com.adventnet.webmon.android.navigation

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

fun fetchMonitorListWithStringType(
    navigationViewModel: NavigationViewModel,
    type: String,
    category: String
) {
    if (!navigationViewModel.isFromMonitorDetails) {
        navigationViewModel.fetchMonitorListDataFromServer(
            type = type.toString(), category = category
        )
    }
}
