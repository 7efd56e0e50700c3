package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

/**
 * Suspends until the show animation finishes; cancellation interrupts it partway.
 */
suspend fun showSheet4(state: SheetState) = state.show()
