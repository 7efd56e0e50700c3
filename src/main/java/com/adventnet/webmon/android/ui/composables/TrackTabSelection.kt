/*
 * Logs a tab-viewed event with the given properties, then animates the pager to the chosen tab.
 * The event is sent before the scroll starts.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.pager.PagerState

import com.adventnet.webmon.android.util.AppticsEventDetails

suspend fun trackTabSelection(
    customProps: HashMap<String, String>,
    apmTabPagerState: PagerState,
    index: Int
) {
    AppticsEventDetails.sendEventToApptics(
        AppticsEventDetails.Monitors_Detail_Tabs_Viewed, customProps
    )
    apmTabPagerState.animateScrollToPage(index)
}
