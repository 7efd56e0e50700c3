/*
 * Loads anomaly details for a single monitor or a monitor group, turns the JSON body into table
 * rows and chart points, and publishes the result on the view model's anomalyDetailsResponseState
 * flow. It first signals loading, then fetches the response and waits for it. Parsed rows are
 * appended to the caller's anomalyDataList, and that same list object is placed in the emitted
 * AnomalyData. Exceptions raised while reading the response, other than those the row loop catches
 * itself, end in a FAILURE state with a generic message.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.model.AnomalyChartData
import com.adventnet.webmon.android.data.model.AnomalyData
import com.adventnet.webmon.android.data.model.AnomalyTableData
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

/**
 * isGroup is compared with the exact string "true", so any other value, including "True", is
 * handled as a single monitor.
 */
suspend fun NavigationViewModel.fetchAnomalyDetailsBlock(
    coroutineScope: CoroutineScope,
    isPullToRefresh: Boolean,
    isGroup: String,
    anomalyDataList: ArrayList<AnomalyTableData>,
    mainDisplayName: String,
    monitorId: String,
    severity: ArrayList<String>,
    period: String,
    severityValue: String,
    colors: IntArray
) {
    // A pull-to-refresh only raises the refreshing flag, so the detail state keeps its previous
    // value until SUCCESS or FAILURE replaces it.
    if (isPullToRefresh) {
        isAnomalyDetailRefreshing.emit(true)
    } else {
        anomalyDetailsResponseState.emit(ResponseState.LOADING())
    }

    // Each branch starts async and awaits it at once, so this function suspends until the fetch
    // ends; fetch exceptions are thrown before the try below and leave this function.
    val response: Response<String> = if (isGroup == "true") coroutineScope.async {
        this@fetchAnomalyDetailsBlock.fetchAnomalyGroupResponse(
            monitorId,
            period,
            severityValue
        )
    }.await() else coroutineScope.async {
        val anomalyURL = instance.urlUtils.getAnomalyDetails(
            monitorId,
            period,
            severityValue
        )
        instance.remoteDataSource.getResponseString(anomalyURL)
    }.await()

    try {
        // A null or empty body counts as a failure, even when the HTTP status is successful.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val displayNames = ArrayList<String>()
            // The opt calls return null for a missing key, so a body without "data" still emits
            // SUCCESS, with no table rows and no chart points.
            val anomalyDetails = response.body()?.let { JSONObject(it) }
            val anomalyDetailsBlock = anomalyDetails?.optJSONObject("data")
            val anomalyTableData = anomalyDetailsBlock?.optJSONArray("anomaly_table_data")
            val anomalyChartData = anomalyDetailsBlock?.optJSONArray("anomaly_chart_data")
            val parsedAnomalyList = ArrayList<AnomalyChartData>()

            var anomalyDataCount = 0
            var anomalyItem: JSONObject

            if (anomalyTableData != null) {
                val anomalyTableLength = anomalyTableData.length()
                // Parsing stops at the first row that cannot be read
                while (anomalyDataCount < anomalyTableLength) {
                    anomalyItem = try {
                        anomalyTableData.getJSONObject(anomalyDataCount)
                    } catch (e: Exception) {
                        break
                    }

                    try {
                        // A missing "anomaly_data" makes this cast throw, which ends the loop;
                        // rows already added stay in the list.
                        val anomalyData = anomalyItem.optJSONObject("anomaly_data") as JSONObject
                        val displayName = anomalyTableData.getJSONObject(anomalyDataCount)
                            .getString("display_name")
                        val occurred_time = anomalyData.getString("occurred_time")
                        val severityLevel = anomalyData.getString("severity")
                        val comment = anomalyData.optJSONArray("comment") as JSONArray
                        // Two comment shapes are accepted: the first element is an object holding
                        // "location_comments", or it is itself an array; only the first entry's
                        // anomaly_comment is kept.
                        val firstCommentEntries = if (comment.optJSONObject(0) != null)
                            comment.getJSONObject(0).optJSONArray("location_comments") as JSONArray else
                            comment.getJSONArray(0)
                        val anomalyComment =
                            firstCommentEntries.getJSONObject(0).getString("anomaly_comment")
                        // occurred_time is read as epoch milliseconds, and it is formatted in the
                        // device's default time zone and locale, with two spaces before the time
                        // and a trailing space.
                        val time = occurred_time!!.toLong()
                        val netDate = Date(time)
                        val sdf: SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy  HH:mm:ss ")
                        val date = sdf.format(netDate)
                        displayNames.add(displayName)
                        anomalyDataList.add(
                            AnomalyTableData(
                                displayName,
                                anomalyComment,
                                severityLevel,
                                date
                            )
                        )
                    } catch (e: Exception) {
                        break
                    }
                    ++anomalyDataCount
                }
            }

            // The counter is reused here as the index of the current display-name group.
            anomalyDataCount = 0
            var selectedColor = 0
            val tableColors = ArrayList<Int>()
            var monitorName: String = ""
            // A LinkedHashMap keeps the groups in the order in which their display names first
            // appear in the rows.
            val componentWise: LinkedHashMap<String, MutableList<AnomalyTableData>> =
                anomalyDataList.groupByTo(
                    LinkedHashMap<String, MutableList<AnomalyTableData>>()
                ) {
                    monitorName = it.displayName
                    it.displayName
                }
            for (component in componentWise) {
                // Each display name group gets the next color of the palette
                for (data in component.value) {
                    // With 3 colors and groups A, B, C, D, group D gets colors[0] again; an empty
                    // colors array makes the modulo throw, which ends in FAILURE whenever there
                    // are rows.
                    selectedColor = colors[anomalyDataCount % colors.size]
                    tableColors += selectedColor
                    displayNames.add(monitorName)
                }
                anomalyDataCount++
            }

            var anomalyChartDataList: AnomalyChartData
            var count: Int
            var date: String
            if (anomalyChartData != null) {
                // This read runs in both modes, so an empty chart array, or a first element that
                // is not an array, throws and leads to FAILURE.
                val anomalyChartDataArray = anomalyChartData.getJSONArray(0)
                var anomalyChartDataCount = 0
                // Group charts use only element 0, a list of objects, each with display_name and a
                // data list of date/count entries; each point is flagged true.
                if (isGroup == "true") {
                    val chartDataLength = anomalyChartDataArray.length()
                    while (anomalyChartDataCount < chartDataLength) {
                        val chartDataArray = anomalyChartDataArray.getJSONObject(anomalyChartDataCount)
                        val dataList = chartDataArray.getJSONArray("data")
                        val displayName = chartDataArray.getString("display_name")
                        var dataIndex = 0
                        val dataLength = dataList.length()
                        while (dataIndex < dataLength) {
                            date = dataList.getJSONObject(dataIndex).getString("date")
                            count = dataList.getJSONObject(dataIndex).getInt("count")
                            anomalyChartDataList = AnomalyChartData(
                                date,
                                count,
                                displayName,
                                true
                            )
                            parsedAnomalyList.add(anomalyChartDataList)
                            ++dataIndex
                        }
                        ++anomalyChartDataCount
                    }
                } else {
                    // Single-monitor charts are read as [date, count] pairs: [["d", 3]] gives
                    // AnomalyChartData("d", 3, "", false). A count that is not a JSON integer
                    // fails the Int cast.
                    val chartDataLength = anomalyChartData.length()
                    while (anomalyChartDataCount < chartDataLength) {
                        val chartDate = anomalyChartData.getJSONArray(anomalyChartDataCount).get(0)
                        val chartCount = anomalyChartData.getJSONArray(anomalyChartDataCount).get(1)
                        count = chartCount as Int
                        anomalyChartDataList = AnomalyChartData(chartDate as String, count, "", false)
                        parsedAnomalyList.add(anomalyChartDataList)
                        ++anomalyChartDataCount
                    }
                }
            }

            val anomalies = ArrayList<AnomalyData?>()
            // The severity list is joined with commas: ["critical", "trouble"] becomes
            // "critical,trouble".
            var anomalyData: AnomalyData =
                AnomalyData(
                    mainDisplayName,
                    monitorId,
                    StringUtils.join(severity, ","),
                    isGroup,
                    anomalyDataList,
                    parsedAnomalyList
                )
            // The success payload always holds exactly one AnomalyData.
            anomalies.add(anomalyData)
            anomalyDetailsResponseState.emit(ResponseState.SUCCESS(anomalies))
        } else {
            // If errorBody is null, getErrorMessage receives null, as in the generic failure
            // below.
            val errorToastMessage = getErrorMessage(
                response.errorBody()?.string(),
                instance.context
            )
            anomalyDetailsResponseState.emit(ResponseState.FAILURE(errorToastMessage))
        }
    } catch (e: Exception) {
        // The exception is only printed; the UI gets the generic message built from a null error
        // body.
        println(e.localizedMessage)
        anomalyDetailsResponseState.emit(ResponseState.FAILURE(getErrorMessage(null, instance.context)))
    }
}
