package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    // Animates and suspends until done; a zero offset aligns the page start.
    pagerState.animateScrollToPage(
        page = index,
        pageOffsetFraction = 0.0f
    )
}
