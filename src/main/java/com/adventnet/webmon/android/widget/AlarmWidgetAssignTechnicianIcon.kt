/*
 * Draws a tinted add-technician icon for one alarm row. Tapping it runs
 * AlarmsWidgetNavigationCallBack with the row's entity and the status "assign_technician", the
 * same parameters the technician avatar in AlarmWidgetTechnicianIcon sends.
 */
package com.adventnet.webmon.android.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.layout.ContentScale
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentSize

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.ui.theme.GlanceColorScheme

@Composable
fun AlarmWidgetAssignTechnicianIcon(item: AlarmsWidgetEntity) {
    // The icon is fixed at 24dp with 12dp vertical padding. The tint is the theme's onPrimary
    // colour, the same colour AlarmWidgetNameAndDuration uses for the row text.
    Image(
        provider = ImageProvider(
            R.drawable.add_technician
        ),
        contentDescription = "iconImage",
        modifier = GlanceModifier.size(24.dp).wrapContentSize().padding(vertical = 12.dp)
            .clickable(
            actionRunCallback<AlarmsWidgetNavigationCallBack>(
                actionParametersOf(
                    alarmWidgetEntity to item,
                    widgetStatus to "assign_technician"
                )
            )
        ),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(GlanceColorScheme.glanceThemeColors.onPrimary)
    )
}
