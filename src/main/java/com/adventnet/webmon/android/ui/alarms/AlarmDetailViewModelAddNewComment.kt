/*
 * Posts a trimmed new alarm comment for a monitor outage and, on success, parses the comment list
 * the server returns and publishes it to the view model's flows. On every path, including
 * exceptions other than cancellation, alarmAddCommentsResponseState receives a SUCCESS or FAILURE
 * and errorMessage receives a user-facing string. alarmCommentsResponseState is updated only when
 * the parsed list is non-empty. Coroutine cancellation is rethrown so the caller's scope can stop.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject

suspend fun AlarmDetailViewModel.addNewComment(
    monitorId: String,
    outageId: String
) {

    try {
        // The cast throws if alarmNewComment holds null or a non-String, and the generic catch
        // below turns that into a FAILURE carrying the exception message.
        val reason = (alarmNewComment.value as String)
            .trim()
        // JSONObject escapes quotes, backslashes and control characters in the comment
        val reqBody = JSONObject().put("reason", reason).toString()
        val response = postScoped(
            reqBody,
            instances.urlUtils.newAlarmCommentUrl(monitorId, outageId)
        )
        // A successful status with a null or empty body falls to the outer else, which reads the
        // error body instead.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val jsonObject = response.body()?.let { JSONObject(it) }
            val list = ArrayList<AlarmComment>()
            if (checkMessage(jsonObject)) {
                val dataObject = jsonObject?.optJSONObject("data")
                // A missing "data" object is treated like an empty comment list
                val comments = dataObject?.run {
                    // getJSONObject and getJSONArray throw if these keys are absent, which lands
                    // in the generic catch, while each comment field below uses optString, so a
                    // missing field becomes an empty string.
                    val commentDetails = getJSONObject("comment_details")
                    val commentsArray = commentDetails.getJSONArray("comments_array")
                    for (i in 0 until commentsArray.length()) {
                        val commentObject = commentsArray.optJSONObject(i)
                        val zuid = commentObject.optString("zuid")
                        val reason = commentObject.optString("reason")
                        val commentId = commentObject.optString("comment_id")
                        val commentedBy = commentObject.optString("updated_by")
                        val commentTime = commentObject.optString("comment_time")
                        val lastModifiedTime = commentObject.optString("updated_time")

                        list.add(
                            AlarmComment(
                                commentedBy,
                                reason,
                                commentTime,
                                commentId,
                                zuid,
                                updatedTime = lastModifiedTime
                            )
                        )
                    }
                    list
                } ?: list
                // An empty list, from an empty array or a missing "data" object, is reported as a
                // failure with the generic error string even though the request succeeded.
                if (comments.isNotEmpty()) {
                    // Both flows get the same list, so the comment list refreshes and the
                    // add-comment state learns of success.
                    alarmCommentsResponseState.emit(ResponseState.SUCCESS(comments))
                    alarmAddCommentsResponseState.emit(ResponseState.SUCCESS(comments))
                    errorMessage.emit(context.getString(R.string.s247_comment_added))
                } else {
                    alarmAddCommentsResponseState.emit(ResponseState.FAILURE(context.getString(R.string.s247_error_start_stop)))
                    errorMessage.emit(context.getString(R.string.s247_error_start_stop))
                }
            } else {
                // When checkMessage rejects the body, the error text is derived from that
                // successful response body rather than from errorBody.
                alarmAddCommentsResponseState.emit(
                    ResponseState.FAILURE(
                        getErrorMessage(
                            response.body(),
                            context
                        )
                    )
                )
                errorMessage.emit(
                    getErrorMessage(
                        response.body(),
                        context
                    )
                )
            }
        } else {
            val message = getErrorMessage(response.errorBody()?.string(), context)
            alarmAddCommentsResponseState.emit(ResponseState.FAILURE(message))
            errorMessage.emit(message)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        println(e.message)
        // The state flow carries the exception message when one exists, while errorMessage always
        // shows the generic string.
        alarmAddCommentsResponseState.emit(ResponseState.FAILURE(e.message ?: context.getString(R.string.s247_error_start_stop)))
        errorMessage.emit(context.getString(R.string.s247_error_start_stop))
    }
}
