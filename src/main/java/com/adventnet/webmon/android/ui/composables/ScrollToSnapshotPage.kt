/*
 * Scrolls a pager to the page of a named snapshot. When total is zero it emits the
 * unsupported-monitor message through the view model instead.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.compose.foundation.pager.PagerState

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

suspend fun scrollToSnapshotPage(
    total: Int,
    detailViewModel: MonitorDetailViewModel,
    context: Context,
    pagerState: PagerState,
    name: String
) {
    if (total == 0) {
        detailViewModel.errorMessage.emit(
            context.getString(R.string.s247_monitor_detail_unsupported)
        )
    } else {
        val pageIndex = detailViewModel.getPageIndexOfSnapshot(name)
        // animateScrollToPage suspends until the animation ends, so the caller must run this in a
        // coroutine.
        pagerState.animateScrollToPage(pageIndex)
    }
}
