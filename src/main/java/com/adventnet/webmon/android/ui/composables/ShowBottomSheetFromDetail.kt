/*
 * Suspends until the given sheet state finishes showing the bottom sheet.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

internal suspend fun showBottomSheetFromDetail(bottomSheetState: SheetState) = bottomSheetState.show()
