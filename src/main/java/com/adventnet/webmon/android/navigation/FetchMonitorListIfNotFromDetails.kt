/*
 * Asks the navigation view model to fetch the monitor list for a type and category, and skips the
 * request while isFromMonitorDetails is set.
 */
package com.adventnet.webmon.android.navigation

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

fun fetchMonitorListIfNotFromDetails(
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
