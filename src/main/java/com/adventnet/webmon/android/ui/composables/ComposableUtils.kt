package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R

/**
 * The RowScope receiver means this can only be placed inside a Row. The white colour is fixed, so
 * it ignores the theme's light and dark schemes.
 */
val addMonitorsTitle: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.s247_add_monitors_title),
        modifier = Modifier.padding(horizontal = 20.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}
