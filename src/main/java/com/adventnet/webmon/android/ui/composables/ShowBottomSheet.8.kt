package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet has animated to its shown state.
 */
internal suspend fun showBottomSheet(bottomSheetState: SheetState) = bottomSheetState.show()
