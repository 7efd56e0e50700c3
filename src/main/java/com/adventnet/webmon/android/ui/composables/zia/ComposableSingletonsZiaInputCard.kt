package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** Shared lambda used by the Zia input card: an empty column slot. */
internal object ComposableSingletonsZiaInputCard {
    /**
     * Kept in one object so every composition reuses this same empty slot.
     */
    internal val emptyColumnSlot: @Composable ColumnScope.() -> Unit = {}
}
