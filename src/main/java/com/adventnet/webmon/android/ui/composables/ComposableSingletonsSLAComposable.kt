package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.TabIndicatorScope
import androidx.compose.runtime.Composable

/**
 * The empty indicator lambda leaves the selected tab unmarked.
 */
object ComposableSingletonsSLAComposable {

    // Tab row indicator that draws nothing.
    internal val `lambda$-794835496`: @Composable TabIndicatorScope.() -> Unit = {}

    // Divider below the tab row.
    internal val `lambda$1440085859`: @Composable () -> Unit = {
        DividerComposable()
    }
}
