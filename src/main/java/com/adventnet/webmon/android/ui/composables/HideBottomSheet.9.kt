package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the hide animation ends, so call it from a coroutine.
 */
internal suspend fun hideBottomSheet(bottomSheetState: SheetState) = bottomSheetState.hide()
