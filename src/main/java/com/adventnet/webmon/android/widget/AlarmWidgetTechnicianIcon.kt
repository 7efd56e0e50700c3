/*
 * Draws the technician image picked by AlarmWidgetItemRow as a 24dp square with a 12dp corner
 * radius, which makes it round. Tapping it runs AlarmsWidgetNavigationCallBack with the status
 * "assign_technician", the same parameters as the assign icon.
 */
package com.adventnet.webmon.android.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.ContentScale
import androidx.glance.layout.size

import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity

import kotlin.jvm.internal.Ref

@Composable
fun AlarmWidgetTechnicianIcon(provider: Ref.ObjectRef<ImageProvider>, item: AlarmsWidgetEntity) {
    // The provider arrives wrapped in a Ref.ObjectRef, and only its current element is read, once,
    // when this composes.
    val imageProvider = provider.element
    Image(
        provider = imageProvider,
        contentDescription = "iconImage",
        modifier = GlanceModifier.size(24.dp).cornerRadius(12.dp).clickable(
            actionRunCallback<AlarmsWidgetNavigationCallBack>(
                actionParametersOf(
                    alarmWidgetEntity to item,
                    widgetStatus to "assign_technician"
                )
            )
        ),
        contentScale = ContentScale.Fit
    )
}
