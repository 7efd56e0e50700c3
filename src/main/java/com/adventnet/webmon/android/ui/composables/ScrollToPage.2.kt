package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    // Animates rather than jumping, and suspends until the scroll settles or is cancelled.
    pagerState.animateScrollToPage(index)
}
