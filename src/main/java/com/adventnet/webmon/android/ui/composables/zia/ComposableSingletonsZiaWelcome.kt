/*
 * Each lambda here is created once when the object initializes, so every reader gets the same
 * instance.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.adventnet.webmon.android.R

/**
 * Shared lambdas used by the Zia welcome screen: empty top-bar slots, the back icon
 * and the assistance card content.
 */
internal object ComposableSingletonsZiaWelcome {
    /**
     * Draws nothing; its plain receiver-less type differs from the RowScope actions slot below.
     */
    internal val emptyTopBarSlot: @Composable () -> Unit = {}

    /**
     * Tinted onPrimary from the current MaterialTheme, with its description taken from the backic
     * string resource.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings_left_arrow),
            contentDescription = stringResource(R.string.backic),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }

    internal val emptyTopBarActions: @Composable RowScope.() -> Unit = {}

    /**
     * Passes the assistance string and six fixed integers positionally to
     * ZiaBotComposableWithText.
     */
    internal val assistanceContent: @Composable ColumnScope.() -> Unit = {
        ZiaBotComposableWithText(
            stringResource(R.string.s247_zia_assistance_text),
            16,
            16,
            16,
            16,
            14,
            25
        )
    }
}
