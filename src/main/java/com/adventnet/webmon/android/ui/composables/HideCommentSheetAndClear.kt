/*
 * Hides the comment sheet, clears the draft comment text and records a comment-added analytics
 * event.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails

private suspend fun hideCommentSheetAndClear(
    state: SheetState,
    model: AlarmDetailViewModel
) {
    state.hide()
    // Runs only after hide returns; if hide is cancelled, the clear and the event are skipped.
    model.alarmNewComment.value = ""
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Comment_Added)
}
