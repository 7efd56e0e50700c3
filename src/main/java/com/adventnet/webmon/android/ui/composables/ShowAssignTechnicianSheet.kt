/*
 * Sets the sheet content type to "Assign Technician" before show() suspends, so the content is
 * chosen before the sheet animates in.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel

internal suspend fun showAssignTechnicianSheet(model: AlarmDetailViewModel, bottomSheetState: SheetState) {
    model.bottomSheetType.value = "Assign Technician"
    bottomSheetState.show()
}
