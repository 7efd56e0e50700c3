/*
 * Draws one row of a lazy technician list: invoke takes the technician at index, passes a blank
 * email as null, never marks the row selected, and hands its zuid to onPick on click.
 */
package com.adventnet.webmon.android.widget

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.adventnet.webmon.android.ui.alarms.AssignTechnician

class TechnicianListItemContent(
    private val items: List<AssignTechnician>,
    private val activity: WidgetAssignTechnicianActivity,
    private val onPick: (String) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val technician = items[index]
        activity.TechnicianRow(
            name  = technician.display_name,
            email = technician.email_address.ifBlank { null },
            initials = activity.initialsOf(technician.display_name),
            selected = false,
            onClick  = { onPick(technician.zuid) }
        )
    }
}
