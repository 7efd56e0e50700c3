/*
 * Requests basic APM page data for the given type, then page data for the filter state's current
 * value, both for the view model's own monitorId.
 */
package com.adventnet.webmon.android.navigation

import androidx.compose.runtime.State
import com.adventnet.webmon.android.ui.apm.APMViewModel

fun fetchApmPageData(
    apmViewModel: APMViewModel, type: String, apmTypeFilterState: State<String>
) {
    apmViewModel.fetchAPMPageDataBasic(type, apmViewModel.monitorId)
    apmViewModel.fetchAPMPageData(
        apmTypeFilterState.value, apmViewModel.monitorId
    )
}
