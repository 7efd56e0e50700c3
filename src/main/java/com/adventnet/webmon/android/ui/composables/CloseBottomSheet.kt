/*
 * Sets the sheet content type to "none" before hide() suspends, so the reset stands even if hiding
 * is cancelled.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel

internal suspend fun closeBottomSheet(model: AlarmDetailViewModel, bottomSheetState: SheetState) {
    model.bottomSheetType.value = "none"
    bottomSheetState.hide()
}
