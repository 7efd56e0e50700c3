package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet is fully hidden, or until cancelled.
 */
suspend fun hideSheet5(state: SheetState) = state.hide()
