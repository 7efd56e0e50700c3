/*
 * Refetches the technician list and then resets the assign-technician response state on the
 * navigation view model.
 */
package com.adventnet.webmon.android.navigation

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

fun refreshTechnicianAssignment(navigationViewModel: NavigationViewModel) {
    navigationViewModel.fetchTechnicianList()
    navigationViewModel.resetAssignTechnicianResponseState()
}
