package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

internal suspend fun showBottomSheetFromItem15(it: SheetState) {
    // Like the other item helpers, this suspends until show() returns.
    it.show()
}
