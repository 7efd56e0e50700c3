package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.TabIndicatorScope
import androidx.compose.runtime.Composable

/**
 * The empty indicator lambda leaves the selected tab unmarked.
 */
object ComposableSingletonsSLAComposable {

    // Tab row indicator that draws nothing.
    internal val emptyTabIndicator: @Composable TabIndicatorScope.() -> Unit = {}

    // Divider below the tab row.
    internal val tabRowDivider: @Composable () -> Unit = {
        DividerComposable()
    }
}
