/*
 * Logs which APM page opens, index 0 the details list and any other the instances list, then
 * animates the pager there.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.pager.PagerState
import com.adventnet.webmon.android.util.AppticsEventDetails

private suspend fun showApmPage(index: Int, pagerState: PagerState) {
    val eventName = if (index == 0) AppticsEventDetails.APM_Details_List_Details_Viewed else AppticsEventDetails.APM_Details_Instances_List_Viewed
    AppticsEventDetails.sendEventToApptics(eventName)
    pagerState.animateScrollToPage(index)
}
