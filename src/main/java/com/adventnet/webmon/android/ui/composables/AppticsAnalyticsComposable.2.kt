package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Toolbar title for the analytics screen. Tests find it by the tag string, so renaming the tag
 * means updating those lookups. onPrimary assumes a primary-coloured bar.
 */
val moreOptionsAnalyticsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.s247_settings_analytics),
        modifier = Modifier.siteTestTag("MORE_OPTIONS_ANALYTICS_TOOLBAR_TITLE"),
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.ExtraBold
    )
}

/**
 * The back arrow reuses the screen title as its content description, so a screen reader announces
 * "analytics", not "back".
 */
val settingsAnalyticsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_settings_left_arrow),
        tint = MaterialTheme.colorScheme.onPrimary,
        contentDescription = stringResource(id = R.string.s247_settings_analytics)
    )
}
