/*
 * Sets the alarm view model's widget status to show alarm details, then suspends while the bottom
 * sheet hides.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel

suspend fun hideSheetWithStatus(alarmDetailViewModel: AlarmDetailViewModel, bottomSheetState: SheetState) {
    // Set before hide() suspends, so the status is updated even if the hide animation is
    // cancelled.
    alarmDetailViewModel.alarmWidgetStatus = "show_alarm_details"
    bottomSheetState.hide()
}
