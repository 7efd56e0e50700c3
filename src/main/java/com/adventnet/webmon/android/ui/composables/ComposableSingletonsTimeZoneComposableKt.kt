/*
 * Holds the time zone screen's fixed UI pieces as composable lambdas in a singleton object: a
 * toolbar title, a back arrow, a search icon, a search hint and a clear icon. Each field is
 * created once and composed wherever a slot asks for it. Colours come from MaterialTheme when each
 * piece is composed, so they follow the active theme. No state is shared and no call order is
 * needed.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R

object ComposableSingletonsTimeZoneComposableKt {
    internal val timeZoneTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.s247_settings_time_zone),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Start
        )
    }

    /**
     * Unlike the title and search icon, which use onPrimary, this arrow is tinted onBackground.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings_left_arrow),
            contentDescription = stringResource(R.string.s247_admin_settings),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }

    /**
     * Uses the same search string as searchHint, so both pieces change together if that resource
     * changes.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = stringResource(R.string.s247_common_search),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }

    /**
     * copy(alpha = 0.5f) keeps the onPrimary colour but halves its alpha, so the hint looks dimmer
     * than the search icon drawn in full onPrimary.
     */
    internal val searchHint: @Composable () -> Unit = {
        // Search hint text shown at half opacity
        Text(
            text = stringResource(R.string.s247_common_search),
            color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
        )
    }

    /**
     * No tint is passed, so Icon's default tint applies here rather than a theme colour set in
     * this object.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = stringResource(R.string.s247_common_clear)
        )
    }
}
