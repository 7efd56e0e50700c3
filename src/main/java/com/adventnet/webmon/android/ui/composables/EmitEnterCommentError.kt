/*
 * Pushes the localized enter-comment prompt into the alarm detail model's error message stream,
 * suspending until the emit call returns.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel

suspend fun emitEnterCommentError(
    model: AlarmDetailViewModel,
    context: Context
) {
    model.errorMessage.emit(
        context.getString(R.string.s247_alarms_enter_comment)
    )
}
