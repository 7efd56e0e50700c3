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

/**
 * Same 20sp ExtraBold style as the engineer tool title, but aligned to the leading edge instead of
 * centred.
 */
val freeToolsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.s247_free_tools),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Start,
    )
}

/**
 * Back arrow whose description names admin settings, so screen readers announce that screen rather
 * than "back".
 */
val adminSettingsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_settings_left_arrow),
        tint = MaterialTheme.colorScheme.onPrimary,
        contentDescription = stringResource(id = R.string.s247_admin_settings),
    )
}
