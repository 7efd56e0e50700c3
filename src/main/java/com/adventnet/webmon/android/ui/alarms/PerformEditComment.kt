/*
 * Updates an alarm comment by sending a PUT to the new-comment URL. The JSON body holds the
 * comment id and the edited text from alarmEditComment. It reports the outcome through the
 * edit-comment state and errorMessage, and on success fetches the comments again.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

suspend fun AlarmDetailViewModel.performEditComment(
    commentId: String,
    monitorId: String,
    outageId: String,
    ) {
    try {
        // The reason is trimmed; JSONObject escapes quotes, backslashes and line breaks in it.
        val response = instances.remoteDataSource.getPutAPIResponseString(
            JSONObject().put("comment_id", commentId).put("reason", alarmEditComment.value.trim()).toString(),
            instances.urlUtils.newAlarmCommentUrl(
                monitorId,
                outageId
            )
        )
        // A success status with a null or empty body falls to the failure branch.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {

            alarmEditCommentResponseState.emit(ResponseState.SUCCESS(listOf<Any>()))
            errorMessage.emit(context.getString(R.string.s247_comment_updated))
            fetchAlarmComments(
                monitorId,
                outageId
            )
        } else {
            // The same message feeds both the failure state and errorMessage.
            val message = getErrorMessage(response.errorBody()?.string(), context)
            alarmEditCommentResponseState.emit(ResponseState.FAILURE(message))
            errorMessage.emit(message)
        }


    } catch (e: Exception) {
        // Exceptions are only printed, and no state is emitted for them.
        println(e.message)
    }
}
