/*
 * Shows the alarm's status as a 26dp image whose drawable is chosen by getStatusIconFromCode from
 * item.status. The image has no click action of its own.
 */
package com.adventnet.webmon.android.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ContentScale
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight

import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.util.getStatusIconFromCode

@Composable
fun AlarmWidgetStatusIcon(item: AlarmsWidgetEntity) {
    // Unlike the technician icons, this image has no colour filter, so the drawable's own colours
    // are shown unchanged.
    Image(
        provider = ImageProvider(getStatusIconFromCode(item.status)),
        contentDescription = "statusImage",
        modifier = GlanceModifier.size(26.dp).wrapContentHeight().padding(vertical = 12.dp),
        contentScale = ContentScale.Fit
    )
}
