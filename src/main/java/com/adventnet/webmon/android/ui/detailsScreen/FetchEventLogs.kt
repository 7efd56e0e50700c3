/*
 * Posts a JSON query for event logs over a date range and level, then passes the req_id from the
 * reply's data object to getEventLogsResult. Failures are printed, not thrown.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.checkMessage

import org.json.JSONObject

suspend fun MonitorDetailViewModel.fetchEventLogs(selectedText: String, startDateFormatted: String, endDateFormatted: String) {
    val s247EventsLogsLevelArray = context.resources.getStringArray(R.array.s247_events_logs_level)
    // Maps the selected label's position in the level array to a level code; for example, the
    // second entry gives 1, and unmatched text falls back to 4.
    val eventLogsLevel = when (selectedText) {
        s247EventsLogsLevelArray[0] -> 4
        s247EventsLogsLevelArray[1] -> 1
        s247EventsLogsLevelArray[2] -> 3
        s247EventsLogsLevelArray[3] -> 2
        else -> 4
    }

    val eventLogsFetchResponse = remoteDataSource.getPostResponseString(
        getEventLogsJSON(
            startDateFormatted, endDateFormatted, "$eventLogsLevel"
        ), urlUtils.getEventLogsConnectionUrl()
    )

    try {
        // Unsuccessful or empty replies print Failure; JSON parse errors go to the catch below.
        if (eventLogsFetchResponse.isSuccessful && !eventLogsFetchResponse.body().isNullOrEmpty()) {
            val body = eventLogsFetchResponse.body()
            val eventLogsFetchJSON = body?.let { JSONObject(it) }

            if (checkMessage(eventLogsFetchJSON)) {
                val eventLogsFetchJSONObject =
                    eventLogsFetchJSON?.optJSONObject("data")
                eventLogsFetchJSONObject?.apply {
                    val req_id = optString("req_id")
                    getEventLogsResult(req_id)
                }

            }
        } else {
            println("Failure")
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}
