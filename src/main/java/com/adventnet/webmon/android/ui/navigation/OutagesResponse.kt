/*
 * Converts an outage response into UserList groups, one per monitor that has an "outages" array,
 * each holding one OutageUserList per outage. outagesOnSuccess is set as soon as the HTTP call
 * succeeds with a body, before any parsing, so it stays true even if parsing then fails. Results
 * reach outagesResponseState as SUCCESS with the groups, FAILURE with the no-outage text when
 * there are none, or FAILURE with an error message for HTTP or parse errors.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import retrofit2.Response

internal suspend fun NavigationViewModel.handleOutagesResponse(response: Response<String>){
    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            outagesOnSuccess.value = true
            val groupList = ArrayList<UserList>()
            val obj = response.body()?.let { JSONObject(it) }
            val dataObject = obj?.optJSONObject("data")
            // A missing "data" or "outage_details" leaves arrayObject null. The list stays empty
            // and the no-outage message is shown, not an error.
            val arrayObject = dataObject?.optJSONArray("outage_details")
            if (arrayObject != null) {
                for (i in 0 until arrayObject.length()) {
                    val item = arrayObject.getJSONObject(i)
                    // getString throws JSONException on a missing field, so one malformed entry
                    // discards every group and ends in the catch.
                    val title = item.getString("display_name")
                    val monitorId = item.getString("monitor_id")
                    // Monitors without an "outages" key are skipped. A monitor with an empty array
                    // still adds a group with no children.
                    if (item.has("outages")) {
                        val jsonArray = item.getJSONArray("outages")
                        val childList = ArrayList<OutageUserList>()
                        for (j in 0 until jsonArray.length()) {
                            val innerObject = jsonArray.getJSONObject(j)
                            // Only reason and latest_comment use optString, so they are the only
                            // optional outage fields. Each of the other fields must be present.
                            childList.add(
                                OutageUserList(
                                    monitorId,
                                    innerObject.getString("outage_id"),
                                    innerObject.getString("duration"),
                                    startTime = innerObject.getString("start_time"),
                                    endTime = innerObject.getString("end_time"),
                                    innerObject.optString("reason")
                                        ?: "",
                                    latestComment = innerObject.optString("latest_comment")
                                        ?: ""
                                )
                            )
                        }
                        groupList.add(
                            UserList(
                                monitorId = monitorId,
                                monitorName = title,
                                outageUserList = childList
                            )
                        )
                    }
                }
            }
            // An empty result is reported as FAILURE, using the no-outage string as the message.
            if (groupList.isEmpty()) {
                outagesResponseState.emit(
                    ResponseState.FAILURE(
                        instance.context.resources.getString(R.string.s247_no_outage)
                    )
                )
            } else {
                outagesResponseState.emit(ResponseState.SUCCESS(groupList))
            }
        } else {
            // HTTP errors and empty bodies take their message from the error body.
            outagesResponseState.emit(
                ResponseState.FAILURE(
                    getErrorMessage(
                        response.errorBody()?.string(),
                        instance.context
                    )
                )
            )
        }
    } catch (e: Exception) {
        // Parse errors are printed and reported as FAILURE.
        println(e.localizedMessage)
        // Passing null makes getErrorMessage produce its default text, because there is no server
        // message after a parse failure.
        outagesResponseState.emit(
            ResponseState.FAILURE(
                getErrorMessage(
                    null,
                    instance.context
                )
            )
        )
    }
}
