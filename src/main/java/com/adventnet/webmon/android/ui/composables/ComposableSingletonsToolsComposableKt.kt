/*
 * Holds the tools screen's fixed UI pieces as composable lambdas in a singleton object: a back
 * arrow, a title and two empty lambdas. The empty lambdas fill slots that need content while
 * drawing nothing. Each field is created once and has no state.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R

object ComposableSingletonsToolsComposableKt {
    /**
     * No tint is given, so Icon's default tint applies. The content description reuses the tools
     * title string.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings_left_arrow),
            contentDescription = stringResource(R.string.s247_monitors_tools)
        )
    }

    /**
     * No colour is set, so Text falls back to its default colour.
     */
    internal val toolsTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.s247_monitors_tools),
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }

    // Empty content slot
    internal val emptyContent: @Composable () -> Unit = {}

    // Empty tab indicator, so no indicator is drawn
    @OptIn(ExperimentalMaterial3Api::class)
    internal val emptyTabIndicator: @Composable TabIndicatorScope.() -> Unit = {}
}
