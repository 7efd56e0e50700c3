/*
 * Sets the dialog state to a visible Unpick action for the given alarm, the same state
 * AssignTechnicianClick sets when the current user holds the alarm.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState

suspend fun setUnpickTechnician(
    alarmActionsDialogState: MutableState<AlarmActionDialogState?>, alarmsEntity: AlarmsEntity
) {
    alarmActionsDialogState.value = AlarmActionDialogState(null, alarmsEntity, true, "Unpick")
}
