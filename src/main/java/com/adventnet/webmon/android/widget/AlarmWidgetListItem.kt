/*
 * Renders one tappable alarm entry in the widget list and, below the fifth entry, a "view more"
 * link. Tapping the row runs AlarmsWidgetNavigationCallBack with the entity and the status
 * "show_alarm_details". The link's click instead opens the app through AlarmWidgetOpenMainScreen.
 * The caller passes index as the item's position in the list, and the link depends only on that
 * value.
 */
package com.adventnet.webmon.android.widget

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.padding
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.ui.theme.refreshBlueColor

@Composable
fun ColumnScope.AlarmWidgetListItem(item: AlarmsWidgetEntity, index: Int, context: Context, widget: AlarmWidgetUI) {
    // The row fills the width with 20dp horizontal and 8dp vertical padding. AlarmWidgetItemRow
    // fills it in this RowScope, so that function's weighted column applies here.
    Row(
        modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)
            .clickable(
                onClick = actionRunCallback<AlarmsWidgetNavigationCallBack>(
                    actionParametersOf(
                        alarmWidgetEntity to item,
                        widgetStatus to "show_alarm_details"
                    )
                )
            ),
        horizontalAlignment = Alignment.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            AlarmWidgetItemRow(widget, item)
        }
    )
    // "View more" link is shown below the item at index 4
    if (index == 4) {
        // Example: with items at indices 0 to 6, the link is drawn once, between index 4 and index
        // 5; with four items (0 to 3) it never appears.
        Text(
            text = context.getString(R.string.s247_common_view_more),
            modifier = GlanceModifier.fillMaxWidth().padding(
                start = 10.dp,
                bottom = 8.dp,
                end = 0.dp,
                top = 12.dp
            )
                .clickable(
                    AlarmWidgetOpenMainScreen(context)
                ),
            style = TextStyle(
                color = ColorProvider(refreshBlueColor),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}
