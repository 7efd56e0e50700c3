package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.adventnet.webmon.android.R

/**
 * The top-level val builds this lambda once, so every screen that passes it as an icon slot shares
 * the same instance.
 */
internal val backArrowIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_settings_left_arrow),
        stringResource(R.string.backic), tint = MaterialTheme.colorScheme.onPrimary
    )
}

internal val searchIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_search),
        stringResource(R.string.s247_common_search),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}


/**
 * Half alpha makes the hint fainter than the onPrimary text the user types.
 */
internal val searchPlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.s247_common_search),
        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
    )
}

/**
 * No tint is set, so the icon takes the content color of wherever it is placed.
 */
internal val clearIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_clear),
        contentDescription = stringResource(id = R.string.s247_common_clear)
    )
}

internal val divider: @Composable () -> Unit = {
    DividerComposable()
}

// Draws no tab indicator.
@OptIn(ExperimentalMaterial3Api::class)
internal val primaryTabIndicator: @Composable TabIndicatorScope.() -> Unit = {
}
