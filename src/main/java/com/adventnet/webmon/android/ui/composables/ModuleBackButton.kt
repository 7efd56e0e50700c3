/*
 * Provides a 40dp back IconButton with a test tag and the left-arrow icon, drawn only when a click
 * handler is given.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Icon content shared by ModuleBackButton, tinted onPrimary.
 */
val moduleBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_settings_left_arrow),
        tint = MaterialTheme.colorScheme.onPrimary,
        contentDescription = stringResource(id = R.string.backic)
    )
}

private val ModuleBackButtonSize = 40.dp

@Composable
fun ModuleBackButton(onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
    // Nothing is drawn without a click handler
    if (onClick == null) return
    // The caller's modifier comes first, so a size already on it constrains the 40dp one, and the
    // test tag is added after the caller's modifiers.
    IconButton(
        onClick = onClick,
        modifier = modifier.size(ModuleBackButtonSize).siteTestTag("module_back_button"),
        content = moduleBackIcon
    )
}
