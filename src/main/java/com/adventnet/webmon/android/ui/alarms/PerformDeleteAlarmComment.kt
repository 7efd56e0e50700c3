/*
 * Deletes one comment from an alarm outage by sending a DELETE request to a URL built from the
 * monitor, outage and comment ids. It reports the result through the delete-comment state and
 * errorMessage, and on success reloads the outage's comments.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage

suspend fun AlarmDetailViewModel.performDeleteAlarmComment(
    monitorId: String,
    outageId: String,
    commentId: String
) {

    try {
        val response = instances.remoteDataSource.getDeleteAPIResponseString(
            instances.urlUtils.deleteAlarmComment(
                monitorId,
                outageId,
                commentId
            )
        )
        // A success status with a null or empty body still takes the failure branch.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            alarmDeleteCommentResponseState.emit(ResponseState.SUCCESS(listOf(context.getString(R.string.s247_delete_comment_confirmation))))
            fetchAlarmComments(monitorId, outageId)
            errorMessage.emit(context.getString(R.string.s247_comment_deleted))
        } else {
            val message = getErrorMessage(response.errorBody()?.string(), context)
            alarmDeleteCommentResponseState.emit(ResponseState.FAILURE(message))
            errorMessage.emit(message)
        }
    } catch (e: Exception) {
        // Exceptions are only printed, so neither flow receives a value.
        println(e.message)
    }


}
