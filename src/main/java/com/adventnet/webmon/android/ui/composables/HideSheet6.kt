package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Returns only after hiding completes; cancelling the caller stops it.
 */
suspend fun hideSheet6(state: SheetState) = state.hide()
