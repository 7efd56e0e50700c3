/*
 * Lays out the inside of one alarm row from left to right: a status icon, a weighted column with
 * the name and duration, then an optional technician control. When the alarm has no techId, the
 * assign icon is shown. Otherwise the row shows the technician bitmap found under the alarm's name
 * in widget.bitmapTechList, falling back to the add-technician drawable when that list has no
 * entry.
 */
package com.adventnet.webmon.android.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity

import kotlin.jvm.internal.Ref

@Composable
fun RowScope.AlarmWidgetItemRow(widget: AlarmWidgetUI, item: AlarmsWidgetEntity) {
    Box(modifier = GlanceModifier) {
        AlarmWidgetStatusIcon(item)
    }

    // defaultWeight gives this column the width left over after the fixed-size icons on either
    // side.
    Column(
        modifier = GlanceModifier.defaultWeight().padding(
            horizontal = 16.dp,
            vertical = 6.dp
        ),
        content = {
            AlarmWidgetNameAndDuration(item)
        }
    )
    // Technician controls are not shown for role id "10"
    if (widget.zPreferenceUtils.getRoleId() != "10") {
        if (item.techId.isEmpty()) {
            Box(modifier = GlanceModifier) {
                AlarmWidgetAssignTechnicianIcon(item)
            }
        } else {
            // Bitmaps are looked up by item.name, not by techId, so two alarms with the same name
            // get the same image.
            val bitmapTech = widget.bitmapTechList.get(item.name)
            val provider: Ref.ObjectRef<ImageProvider> = Ref.ObjectRef()
            provider.element = ImageProvider(R.drawable.add_technician)
            if (bitmapTech != null) {
                provider.element = ImageProvider(bitmapTech)
            } else {
                provider.element = ImageProvider(R.drawable.add_technician)
            }
            // The 12dp vertical padding here matches the padding the assign icon applies to
            // itself, so both variants of the control line up.
            Box(modifier = GlanceModifier.padding(vertical = 12.dp), content = {
                AlarmWidgetTechnicianIcon(
                    provider,
                    item
                )
            })
        }
    }
}
