package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage

suspend fun AlarmDetailViewModel.performEditComment(
    commentId: String,
    monitorId: String,
    outageId: String,
    ) {
    try {
        // The reason is trimmed, and each double quote becomes \" so it stays inside the JSON
        // string. For example, say "hi" becomes say \"hi\". The Kotlin literal "\\\\\"" holds \\",
        // and the regex replacement reads \\ as one literal backslash.
        val response = instances.remoteDataSource.getPutAPIResponseString(
            "{\"comment_id\": \"${commentId}\", \"reason\": \"${
                Regex("\"").replace(alarmEditComment.value.trim(), "\\\\\"")
            }\"}",
            instances.urlUtils.newAlarmCommentUrl(
                monitorId,
                outageId
            )
        )
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {

            alarmEditCommentResponseState.emit(ResponseState.SUCCESS(listOf<Any>()))
            errorMessage.emit(context.getString(R.string.s247_comment_updated))
            fetchAlarmComments(
                monitorId,
                outageId
            )
        } else {
            val message = getErrorMessage(response.errorBody()?.string(), context)
            alarmEditCommentResponseState.emit(ResponseState.FAILURE(message))
            errorMessage.emit(message)
        }


    } catch (e: Exception) {
        println(e.message)
    }
}
