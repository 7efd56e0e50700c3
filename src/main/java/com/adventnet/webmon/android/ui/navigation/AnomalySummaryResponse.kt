/*
 * Turns an anomaly summary response into a flat list of AnomalyDetail rows and publishes it
 * through anomalyListResponseState. Entries from the "monitors" array come first, then entries
 * from "monitor_groups". Each entry is built by reading anomaly_info under the keys "1", "2" and
 * "3". A SUCCESS is emitted only when data.anomaly_summary is present, and a FAILURE is emitted
 * for an unsuccessful or empty response. On every path that does not throw, isAnomalyRefreshing is
 * cleared afterwards.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.model.AnomalyDetail
import com.adventnet.webmon.android.data.model.AnomalyInfo
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import retrofit2.Response

/**
 * JSONObject(it) throws JSONException on a malformed body. Nothing here catches it, so the
 * exception reaches the caller and the refresh flag below is not reset.
 */
suspend fun NavigationViewModel.handleAnomalySummaryResponse(response: Response<String>) {
    // A successful response with an empty body falls into the else branch, not the success branch.
    if (response.isSuccessful && !response.body().isNullOrEmpty()) {
        val jsonObject = response.body()?.let { JSONObject(it) }
        val dataObj = jsonObject?.optJSONObject("data")
        val anomaly_summary = dataObj?.optJSONObject("anomaly_summary")

        // When anomaly_summary is missing from a successful response, neither SUCCESS nor FAILURE
        // is emitted here; only the refresh flag is touched.
        if (anomaly_summary != null) {
            // All monitor entries are appended before any group entries, so the emitted list keeps
            // that order.
            val anomalyDetailList = mutableListOf<AnomalyDetail>()
            // Check if the 'monitors' array exists
            if (anomaly_summary.has("monitors")) {
                val monitorsArray = anomaly_summary.optJSONArray("monitors")
                for (i in 0 until monitorsArray.length()) {
                    val monitorObj = monitorsArray.optJSONObject(i)
                    val anomalyInfo = monitorObj.optJSONObject("anomaly_info")
                    val groupedAnomalyInfoList = mutableListOf<AnomalyInfo>()
                    // The keys are checked in the fixed order 1, 2, 3, and absent keys are simply
                    // skipped. For example, anomaly_info holding only "1" (count 3) and "3" (count
                    // 1) yields two AnomalyInfo items in that order.
                    if (anomalyInfo.has("1")) {
                        val criticalAnomalyInfo = anomalyInfo.optJSONObject("1")
                        val count = criticalAnomalyInfo.optInt("anomaly_count")
                        val severity = criticalAnomalyInfo.optString("severity")
                        val anomalyInfoObj = AnomalyInfo("1", count, severity)
                        groupedAnomalyInfoList.add(anomalyInfoObj)
                    }
                    if (anomalyInfo.has("2")) {
                        val criticalAnomalyInfo = anomalyInfo.optJSONObject("2")
                        val count = criticalAnomalyInfo.optInt("anomaly_count")
                        val severity = criticalAnomalyInfo.optString("severity")
                        val anomalyInfoObj = AnomalyInfo("2", count, severity)
                        groupedAnomalyInfoList.add(anomalyInfoObj)
                    }
                    if (anomalyInfo.has("3")) {
                        val criticalAnomalyInfo = anomalyInfo.optJSONObject("3")
                        val count = criticalAnomalyInfo.optInt("anomaly_count")
                        val severity = criticalAnomalyInfo.optString("severity")
                        val anomalyInfoObj = AnomalyInfo("3", count, severity)
                        groupedAnomalyInfoList.add(anomalyInfoObj)
                    }
                    // A monitor whose anomaly_info has none of the three keys produces no row.
                    if (groupedAnomalyInfoList.isNotEmpty()) {
                        val displayName = monitorObj.optString("display_name")
                        val monitorId = monitorObj.optString("monitor_id")
                        // groupedAnomalyInfoList is copied into a new ArrayList for each row, so
                        // every AnomalyDetail gets its own list.
                        val anomalyDetails = AnomalyDetail(
                            displayName = displayName,
                            anomalyInfo = ArrayList(groupedAnomalyInfoList),
                            id = monitorId,
                            isGroup = "false",
                            period = "1"
                        )
                        anomalyDetailList.add(anomalyDetails)
                    }
                }
            }

            // Check if the 'monitor_groups' array exists
            if (anomaly_summary.has("monitor_groups")) {
                val monitorGroupsArray = anomaly_summary.optJSONArray("monitor_groups")
                for (i in 0 until monitorGroupsArray.length()) {
                    val monitorGroupObj = monitorGroupsArray.optJSONObject(i)
                    val anomalyInfo = monitorGroupObj.optJSONObject("anomaly_info")
                    val groupedAnomalyInfoList = mutableListOf<AnomalyInfo>()
                    if (anomalyInfo.has("1")) {
                        val criticalAnomalyInfo = anomalyInfo.optJSONObject("1")
                        val count = criticalAnomalyInfo.optInt("anomaly_count")
                        val severity = criticalAnomalyInfo.optString("severity")
                        val anomalyInfoObj = AnomalyInfo("1", count, severity)
                        groupedAnomalyInfoList.add(anomalyInfoObj)
                    }
                    if (anomalyInfo.has("2")) {
                        val criticalAnomalyInfo = anomalyInfo.optJSONObject("2")
                        val count = criticalAnomalyInfo.optInt("anomaly_count")
                        val severity = criticalAnomalyInfo.optString("severity")
                        val anomalyInfoObj = AnomalyInfo("2", count, severity)
                        groupedAnomalyInfoList.add(anomalyInfoObj)
                    }
                    if (anomalyInfo.has("3")) {
                        val criticalAnomalyInfo = anomalyInfo.optJSONObject("3")
                        val count = criticalAnomalyInfo.optInt("anomaly_count")
                        val severity = criticalAnomalyInfo.optString("severity")
                        val anomalyInfoObj = AnomalyInfo("3", count, severity)
                        groupedAnomalyInfoList.add(anomalyInfoObj)
                    }

                    // The same per-key grouping is used for groups as for monitors, so a group
                    // with no matching keys is also dropped.
                    if (groupedAnomalyInfoList.isNotEmpty()) {
                        val displayName = monitorGroupObj.optString("display_name")
                        val groupId = monitorGroupObj.optString("group_id")
                        val anomalyDetails = AnomalyDetail(
                            displayName = displayName,
                            anomalyInfo = ArrayList(groupedAnomalyInfoList),
                            id = groupId,
                            isGroup = "true",
                            period = "1"
                        )
                        anomalyDetailList.add(anomalyDetails)
                    }
                }
            }

            // SUCCESS is emitted even with an empty list, for example when both arrays are absent
            // or no entry has any of the keys.
            anomalyListResponseState.emit(ResponseState.SUCCESS(anomalyDetailList))
        }
    }else{
        val errorBody = response.errorBody()
        // The error body is read as a string once, and the resulting text is handed to
        // getErrorMessage together with the app context.
        val errorMessage = getErrorMessage(errorBody?.string(), instance.context)
        anomalyListResponseState.emit(ResponseState.FAILURE(errorMessage))
    }
    // The flag is emitted only when it is currently true, so an unchanged false value is not
    // re-emitted.
    if (isAnomalyRefreshing.value) {
        isAnomalyRefreshing.emit(false)
    }
}
