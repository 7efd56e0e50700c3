/*
 * Draws one row of the Glance alarm list: each call takes a row index, picks that alarm and lays
 * out AlarmWidgetListItem in a full-width box.
 */
package com.adventnet.webmon.android.widget

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxWidth

import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity

internal class AlarmItemContent(
    private val items: List<AlarmsWidgetEntity>,
    private val context: Context,
    private val ui: AlarmWidgetUI
) {
    @Composable
    operator fun invoke(scope: androidx.glance.appwidget.lazy.LazyItemScope, index: Int) {
        // The index must lie within items, or List.get throws.
        val item = items[index]
        Box(modifier = GlanceModifier.fillMaxWidth()) {
            Column { AlarmWidgetListItem(item, index, context, ui) }
        }
    }
}
