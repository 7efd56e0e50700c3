/*
 * Draws one alarm row in a Glance lazy column: called with an item index, it takes that alarm from
 * items and passes it to ui.AlarmRow, always unselected, with large as the tablet flag.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.appwidget.lazy.LazyItemScope
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity

class AlarmColumnItemContent(
    private val items: List<AlarmsWidgetEntity>,
    private val ui: ResizableAlarmWidgetUI,
    private val context: Context,
    private val allItems: List<AlarmsWidgetEntity>,
    private val large: Boolean
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ){
        // Throws if index is outside items, so the column must be sized from items.
        val alarm = items[index]
        ui.AlarmRow(
            context = context,
            entity = alarm,
            selected = false,
            isTablet = large
        )
    }
}
