/*
 * Stacks the alarm's name, cut to one line, above its duration text, both in the theme's onPrimary
 * colour.
 */
package com.adventnet.webmon.android.widget

import androidx.compose.runtime.Composable
import androidx.glance.layout.ColumnScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.ui.theme.GlanceColorScheme

@Composable
fun ColumnScope.AlarmWidgetNameAndDuration(item: AlarmsWidgetEntity) {
    Text(
        text = item.name, style = TextStyle(
            color = GlanceColorScheme.glanceThemeColors.onPrimary,
            fontSize = null
        ), maxLines = 1
    )
    // The duration has no maxLines limit, so unlike the name it can wrap onto several lines.
    Text(
        text = item.duration,
        style = TextStyle(color = GlanceColorScheme.glanceThemeColors.onPrimary)
    )
}
