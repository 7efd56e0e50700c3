package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet is fully shown, or until cancelled.
 */
suspend fun showSheet5(state: SheetState) = state.show()
