/*
 * Publishes a successful delete on deleteAlarmResponseState as a one-item list holding the
 * localized deleted message.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState

internal suspend fun AlarmDetailViewModel.emitDeleteSuccess() {
    deleteAlarmResponseState.emit(ResponseState.SUCCESS(listOf(context.getString(R.string.s247_alarms_deleted_message))))
}
