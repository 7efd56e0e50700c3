/*
 * Sets the dialog state to a visible Pick action for the given alarm, the same state
 * AssignTechnicianClick sets when an alarm has no technician.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState

suspend fun setPickTechnician(
    alarmActionsDialogState: MutableState<AlarmActionDialogState?>, alarmsEntity: AlarmsEntity
) {
    alarmActionsDialogState.value = AlarmActionDialogState(null, alarmsEntity, true, "Pick")
}
