/*
 * Reloads the technicians, then clears the last assign-technician response state, in that order,
 * on the view model.
 */
package com.adventnet.webmon.android.navigation

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

fun refreshTechnicianList(navigationViewModel: NavigationViewModel) {
    navigationViewModel.fetchTechnicianList()
    navigationViewModel.resetAssignTechnicianResponseState()
}
