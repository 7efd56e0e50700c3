/*
 * Parses one finished API response for the alarm detail screen and publishes the result into the
 * view model's state flows. The index picks how the body is read: 0 reads it as the alarm's
 * comment list, and any other value reads it as the list of users who can be assigned as
 * technicians. Each branch builds its list from the JSON, then emits `ResponseState.SUCCESS` or
 * `FAILURE` on its own flow. Exceptions in either branch are printed and end the call without
 * emitting anything.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.checkMessage as checkNavigationMessage
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.ResponseState
import org.json.JSONObject
import retrofit2.Response

internal class FetchComments(
        private val index: Int,
        private val response: Response<String?>,
        private val model: AlarmDetailViewModel,
        private val monitorId: String
) {
    suspend fun run() {
        // Index 0 is the comments branch. Every other index, not only 1, falls through to the
        // technician branch.
        if (index == 0) {
            try {
                val data = java.util.ArrayList<AlarmComment>()
                // A successful response with an empty body also lands in the failure branch. There
                // the message comes from the error body, which a successful response does not
                // carry.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    val optJSONObject = response.body()?.let { JSONObject(it) }

                    // When `checkMessage` returns false, no state is emitted for this call.
                    if (checkMessage(optJSONObject)) {
                        optJSONObject?.optJSONObject("data")?.let { dataObject ->
                            val comment = dataObject.getJSONObject("comment_details")
                            val commentArray = comment.getJSONArray("comments_array")
                            // Comments keep the order of the server array. Missing string fields
                            // become empty strings through `optString`.
                            for (k in 0 until commentArray.length()) {
                                val jsonObject = commentArray.optJSONObject(k)
                                val zuid = jsonObject.optString("zuid")
                                val updatedBy = jsonObject.optString("updated_by")
                                val commentId = jsonObject.optString("comment_id")
                                val commentText = jsonObject.optString("reason")
                                val commentedAt = jsonObject.optString("comment_time")
                                val updatedAt = jsonObject.optString("updated_time")
                                data.add(AlarmComment(updatedBy, commentText, commentedAt, commentId, zuid, updatedTime = updatedAt))
                            }
                            // This is emitted even when the array is empty, so collectors get
                            // `SUCCESS` with an empty list rather than a failure.
                            model.alarmCommentsResponseState.emit(ResponseState.SUCCESS(data))
                        }
                    }
                } else {
                    model.alarmCommentsResponseState.emit(ResponseState.FAILURE(getErrorMessage(response.errorBody()?.string(), model.context)))
                }
            } catch (e: Exception) {
                println(e.message)
            }
        } else {
            try {
                // Unlike the comments branch, an unsuccessful or empty response here emits nothing
                // on `technicianResponseState`.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    // This runs for every successful non-empty response, before parsing and before
                    // `checkNavigationMessage`. It happens even if the list later turns out empty
                    // or invalid.
                    model.alarmVisitedBy(monitorId)
                    val data = java.util.ArrayList<AssignTechnician>()
                    val json = response.body()?.let { JSONObject(it) }

                    if (checkNavigationMessage(json)) {
                        json?.getJSONArray("data")?.let { jsonArray ->
                            for (i in 0 until jsonArray.length()) {
                                jsonArray.getJSONObject(i).let {
                                    val displayName: String? = it.optString("display_name")
                                    val userRole = it.optInt("user_role")
                                    // A user without "zuid" gets the empty string. That value then
                                    // takes part in the duplicate check below.
                                    val zuid = if (it.has("zuid"))
                                        it.getString("zuid")
                                    else
                                        ""
                                    // "user_id" is required. If it is missing, `getString` throws
                                    // and the whole list is dropped, with no emission.
                                    val userId = it.getString("user_id")
                                    val emailAddress = it.optString("email_address")
                                    val isInvited: Boolean = it.optBoolean("is_invited")
                                    val listMonitorGroup = arrayListOf<MonitorGroup>()
                                    if (it.has("monitor_groups")) {
                                        it.getJSONArray("monitor_groups").let { jArray ->
                                            for (j in 0 until jArray.length()) {
                                                // Each group entry must be a JSON string. Any other
                                                // type throws `ClassCastException` and aborts the
                                                // parse.
                                                val monitor = jArray.get(j) as String
                                                listMonitorGroup.add(MonitorGroup(group_id = monitor))
                                            }
                                        }
                                    }

                                    // Skip invited users and technicians already added with the same zuid
                                    if (!isInvited
                                            && (data.isNullOrEmpty() || !data.any { technician ->
                                                        technician.zuid == zuid
                                                    })) {
                                        // Only the first entry per zuid is kept. For example,
                                        // entries with zuids "a", "a", "", "" yield two
                                        // technicians, "a" and "".
                                        data.add(
                                                AssignTechnician(
                                                        displayName!!, emailAddress, userId, userRole, zuid, listMonitorGroup
                                                )
                                        )
                                    }
                                }
                            }
                            // If every user was invited or duplicated, the result is a `FAILURE`
                            // carrying the no-data string, not an empty `SUCCESS`.
                            if (data.isNotEmpty()) {
                                model.technicianResponseState.emit(ResponseState.SUCCESS(data))
                            } else {
                                model.technicianResponseState.emit(
                                    ResponseState.FAILURE(
                                        model.context.getString(R.string.s247_common_no_data_available)
                                    )
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }
}
