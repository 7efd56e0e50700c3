/*
 * Suspends while the pager animates to the given page index, and resumes the caller once the
 * scroll animation ends.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
suspend fun scrollToPage(pagerState: PagerState, pageIndex: Int) {
    pagerState.animateScrollToPage(pageIndex)
}
