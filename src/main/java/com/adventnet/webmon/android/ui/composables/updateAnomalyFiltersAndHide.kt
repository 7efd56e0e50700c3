/*
 * Applies the anomaly type filters chosen in a bottom sheet to the navigation view model, then
 * hides the sheet.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.ui.navigation.AnomalyTypeFilter
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

internal suspend fun updateAnomalyFiltersAndHide(
    anomalyTypeStateKeys: Iterable<MutableState<AnomalyTypeFilter>>,
    navigationViewModel: NavigationViewModel,
    bottomSheetState: SheetState
) {
    // Snapshots each state's current value, in iteration order, into a list.
    val currentFilters = anomalyTypeStateKeys.map { it.value }
    navigationViewModel.updateAnomalyTypeFilter(currentFilters)
    bottomSheetState.hide()
}
