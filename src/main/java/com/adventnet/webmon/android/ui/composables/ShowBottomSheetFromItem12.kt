package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

internal suspend fun showBottomSheetFromItem12(it: SheetState) {
    // Suspends until show() returns, so it must run in a coroutine.
    it.show()
}
