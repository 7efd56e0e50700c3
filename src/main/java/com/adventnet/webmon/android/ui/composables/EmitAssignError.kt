/*
 * Pushes the localized cannot-assign-alarm text into the view model's errorMessage stream, for
 * whatever collects it to show.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel

suspend fun emitAssignError(alarmDetailViewModel: AlarmDetailViewModel, context : Context) {
    alarmDetailViewModel.errorMessage.emit(context.getString(R.string.s247_cannot_assign_alarm))
}
