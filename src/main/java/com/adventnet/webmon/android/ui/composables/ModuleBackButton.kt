package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.adventnet.webmon.android.R

/**
 * Generic back arrow with the plain "back" description, tinted for a primary-coloured bar.
 */
val moduleBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_settings_left_arrow),
        tint = MaterialTheme.colorScheme.onPrimary,
        contentDescription = stringResource(id = R.string.backic)
    )
}
