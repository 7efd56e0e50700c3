package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the hide animation finishes; cancellation interrupts it partway.
 */
suspend fun hideSheet4(state: SheetState) = state.hide()
