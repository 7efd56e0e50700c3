/*
 * Supplies ready-made composable lambdas for the custom dashboard toolbar: a title, a back arrow,
 * a search icon, a search placeholder and a clear icon. Each one draws with the theme's onPrimary
 * colour, either directly or as a tint, so all of them contrast with a primary-coloured
 * background.
 */
package com.adventnet.webmon.android.ui.customdasshboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * The slots are stored as vals on a singleton, so callers pass the same lambda instances every
 * time instead of building new ones.
 */
object CustomDashboardToolbarSlots {
    internal val dashboardTitle: @Composable () -> Unit = {
        Text(
            stringResource(R.string.s247_custom_dashboard), modifier = Modifier.siteTestTag("CUSTOM_DASHBOARD_TOOLBAR_TITLE"),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_settings_left_arrow),
            contentDescription = stringResource(R.string.backic),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }

    internal val searchIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_search),
            stringResource(R.string.s247_common_search),
            Modifier.padding(end = 6.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
        )
    }

    /**
     * Half alpha on onPrimary makes the hint look dimmer than the full-strength colour used by the
     * other slots.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(stringResource(id = R.string.s247_common_search), color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f))
    }

    /**
     * Unlike the search icon, this slot adds no end padding.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = stringResource(R.string.s247_common_clear),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
        )
    }
}
