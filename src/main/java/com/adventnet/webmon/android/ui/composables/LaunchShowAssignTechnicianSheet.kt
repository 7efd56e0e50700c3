/*
 * Runs showAssignTechnicianSheet in a new coroutine of the given scope, so callers that cannot
 * suspend can open the sheet.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun launchShowAssignTechnicianSheet(
    coroutineScope: CoroutineScope,
    model: AlarmDetailViewModel,
    bottomSheetState: SheetState
) {
    // Returns at once; cancelling the scope stops the show.
    coroutineScope.launch {
        showAssignTechnicianSheet(model, bottomSheetState)
    }
}
