package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * UI tests find the About Us toolbar title by this test tag.
 */
internal val aboutUsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.s247_settings_about_us),
        modifier = Modifier.siteTestTag("MORE_OPTIONS_ABOUT_US_TOOLBAR_TITLE"),
        color = MaterialTheme.colorScheme.onPrimary,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Draws the same icon, label and tint as backArrowIcon.
 */
internal val aboutUsBackIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_settings_left_arrow),
        stringResource(R.string.backic), tint = MaterialTheme.colorScheme.onPrimary
    )
}
