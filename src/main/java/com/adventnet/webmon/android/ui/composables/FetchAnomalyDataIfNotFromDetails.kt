package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

internal suspend fun fetchAnomalyDataIfNotFromDetails(navigationViewModel: NavigationViewModel) {
    // When isFromAnomalyDetails is true, nothing is fetched and no loader appears.
    if (!navigationViewModel.isFromAnomalyDetails) {
        // First two arguments keep their defaults; only the third is passed.
        navigationViewModel.fetchAnomalyDataFromServer(isFromForceReload = false)
    }
}
