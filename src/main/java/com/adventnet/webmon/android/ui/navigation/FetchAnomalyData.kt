/*
 * Loads the anomaly dashboard for one period and publishes the outcome through the view model's
 * shared flows. It first logs a filter event when asked to. It then signals progress through
 * either the refresh flag or a LOADING state and checks connectivity before sending the request on
 * the IO dispatcher. A successful JSON reply is walked in two passes, monitors and then monitor
 * groups, turning each entry's buckets "1", "2" and "3" into AnomalyInfo items. Only entries with
 * at least one bucket are kept. The combined list is emitted as SUCCESS, HTTP errors become
 * FAILURE with a message derived from the server, and request exceptions go to errorMessage.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.AnomalyDetail
import com.adventnet.webmon.android.data.model.AnomalyInfo
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.getFilterTypeFromIdForEvents
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Must be called from a coroutine. The period is used twice: it builds the URL and it is stored on
 * every AnomalyDetail, so each detail records which time window it came from. isFiltered only
 * affects analytics, while isPullToRefresh chooses which progress signal the UI observes.
 */
internal suspend fun NavigationViewModel.fetchAnomalyDataFromServer(
    isFiltered: Boolean,
    period: String,
    isPullToRefresh: Boolean
) {
    // The event is sent before any network work, so it is recorded even when the device is offline
    // or the request later fails.
    if (isFiltered) {  // sending events to apptics
        val props: HashMap<String, String> = hashMapOf()
        props["period"] = getFilterTypeFromIdForEvents(period)
        AppticsEventDetails.sendEventToApptics(
            AppticsEventDetails.Anomaly_Dashboard_Filtered_Time,
            props
        )
    }
    // A pull-to-refresh leaves the current list state untouched and only raises the refresh flag.
    // A normal load replaces the list state with LOADING so the screen shows progress.
    if (isPullToRefresh)
        isAnomalyRefreshing.emit(true)
    else
        anomalyListResponseState.emit(ResponseState.LOADING())
    // Connectivity is checked before switching threads, so no request is attempted offline and the
    // failure is emitted straight from the caller's context.
    if (context.isConnected()) {
        // The request, the JSON parsing and every emission in the online path all run inside this
        // IO block.
        withContext(Dispatchers.IO) {
            try {
                // wrap the request outcome so a failed call is reported instead of thrown
                val responseString = try {
                    Result.success(
                        instance.remoteDataSource.getResponseString(instance.urlUtils.getAnomalyDashboard(period))
                    )
                } catch (e: Exception) {
                    // Keeping the exception inside the Result lets its message be forwarded to
                    // errorMessage below instead of falling through to the outer catch.
                    Result.failure(e)
                }

                if (responseString.isSuccess) {

                    val response = responseString.getOrNull()

                    when {
                        // A null response from the data source is reported as no data through
                        // errorMessage, and the list state is not changed.
                        response == null -> {
                            errorMessage.emit(context.getString(R.string.s247_common_no_data_available))
                        }

                        else -> {
                            val body = response.body()
                            // Only a successful status with a non-empty body is parsed. Any other
                            // reply goes to the error branch below, including a successful status
                            // with an empty body.
                            if (response.isSuccessful && !body.isNullOrEmpty()) {
                                val jsonObject = JSONObject(response.body()!!)
                                // The expected shape is data.anomaly_summary holding optional
                                // monitors and monitor_groups arrays. If data or anomaly_summary
                                // is absent, this call emits no list state.
                                if (jsonObject.optJSONObject("data") != null) {
                                    val anomalyObject =
                                        jsonObject.optJSONObject("data")
                                            ?.optJSONObject("anomaly_summary")

                                    if (anomalyObject != null) {

                                        // A single list collects monitors first and then groups,
                                        // each in the order the server sent them.
                                        val anomalyDetailList = mutableListOf<AnomalyDetail>()

                                        if (anomalyObject.has("monitors")) {

                                            val jsonArray = anomalyObject.optJSONArray("monitors")

                                            // For example, an entry whose anomaly_info holds only
                                            // "3" and "1" yields two items, ordered "1" then "3".
                                            // The fixed key checks below set the order, not the
                                            // JSON order.
                                            for (i in 0 until jsonArray.length()) {
                                                val jsonDetails = jsonArray.optJSONObject(i)
                                                val anomalyInfo =
                                                    jsonDetails.optJSONObject("anomaly_info")
                                                val anomalyInfoList =
                                                    mutableListOf<AnomalyInfo>()

                                                // The bucket key becomes the first AnomalyInfo
                                                // field. optInt gives 0 when anomaly_count is
                                                // missing, and optString gives an empty string when
                                                // severity is missing.
                                                if (anomalyInfo.has("1")) {
                                                    val tempObj =
                                                        anomalyInfo.optJSONObject("1")
                                                    val anomalyCount =
                                                        tempObj.optInt("anomaly_count")
                                                    val severity =
                                                        tempObj.optString("severity")
                                                    anomalyInfoList.add(
                                                        AnomalyInfo(
                                                            "1",
                                                            anomalyCount,
                                                            severity
                                                        )
                                                    )
                                                }
                                                if (anomalyInfo.has("2")) {
                                                    val tempObj =
                                                        anomalyInfo.optJSONObject("2")
                                                    val anomalyCount =
                                                        tempObj.optInt("anomaly_count")
                                                    val severity =
                                                        tempObj.optString("severity")
                                                    anomalyInfoList.add(
                                                        AnomalyInfo(
                                                            "2",
                                                            anomalyCount,
                                                            severity
                                                        )
                                                    )
                                                }
                                                if (anomalyInfo.has("3")) {
                                                    val tempObj =
                                                        anomalyInfo.optJSONObject("3")
                                                    val anomalyCount =
                                                        tempObj.optInt("anomaly_count")
                                                    val severity =
                                                        tempObj.optString("severity")
                                                    anomalyInfoList.add(
                                                        AnomalyInfo(
                                                            "3",
                                                            anomalyCount,
                                                            severity
                                                        )
                                                    )
                                                }

                                                // An entry with none of the keys "1", "2" or "3",
                                                // such as anomaly_info {}, is dropped and never
                                                // reaches the UI.
                                                if (anomalyInfoList.isNotEmpty()) {
                                                    val displayName =
                                                        jsonDetails.optString("display_name")
                                                    val id =
                                                        jsonDetails.optString("monitor_id")
                                                    // The fourth argument is the string "false" here and
                                                    // "true" for entries from monitor_groups. Apart from
                                                    // that flag, the two passes differ only in which key
                                                    // supplies the id. The bucket list is copied into a
                                                    // new ArrayList.
                                                    val anomalyDetail = AnomalyDetail(
                                                        displayName,
                                                        id,
                                                        ArrayList(anomalyInfoList),
                                                        "false",
                                                        period
                                                    )
                                                    anomalyDetailList.add(anomalyDetail)
                                                }


                                            }
                                        }
                                        // Groups go through the same bucket walk as monitors, but
                                        // take their id from group_id and pass "true" as the
                                        // fourth argument.
                                        if (anomalyObject.has("monitor_groups")) {
                                            val jsonArray =
                                                anomalyObject.optJSONArray("monitor_groups")

                                            for (i in 0 until jsonArray.length()) {
                                                val jsonDetails = jsonArray.optJSONObject(i)
                                                val anomalyInfo =
                                                    jsonDetails.optJSONObject("anomaly_info")
                                                val anomalyInfoList =
                                                    mutableListOf<AnomalyInfo>()

                                                if (anomalyInfo.has("1")) {
                                                    val tempObj =
                                                        anomalyInfo.optJSONObject("1")
                                                    val anomalyCount =
                                                        tempObj.optInt("anomaly_count")
                                                    val severity =
                                                        tempObj.optString("severity")
                                                    anomalyInfoList.add(
                                                        AnomalyInfo(
                                                            "1",
                                                            anomalyCount,
                                                            severity
                                                        )
                                                    )
                                                }
                                                if (anomalyInfo.has("2")) {
                                                    val tempObj =
                                                        anomalyInfo.optJSONObject("2")
                                                    val anomalyCount =
                                                        tempObj.optInt("anomaly_count")
                                                    val severity =
                                                        tempObj.optString("severity")
                                                    anomalyInfoList.add(
                                                        AnomalyInfo(
                                                            "2",
                                                            anomalyCount,
                                                            severity
                                                        )
                                                    )
                                                }
                                                if (anomalyInfo.has("3")) {
                                                    val tempObj =
                                                        anomalyInfo.optJSONObject("3")
                                                    val anomalyCount =
                                                        tempObj.optInt("anomaly_count")
                                                    val severity =
                                                        tempObj.optString("severity")
                                                    anomalyInfoList.add(
                                                        AnomalyInfo(
                                                            "3",
                                                            anomalyCount,
                                                            severity
                                                        )
                                                    )
                                                }

                                                // Group entries without any of the three buckets are
                                                // skipped in the same way.
                                                if (anomalyInfoList.isNotEmpty()) {
                                                    val displayName =
                                                        jsonDetails.optString("display_name")
                                                    val id =
                                                        jsonDetails.optString("group_id")
                                                    val anomalyDetail = AnomalyDetail(
                                                        displayName,
                                                        id,
                                                        ArrayList(anomalyInfoList),
                                                        "true",
                                                        period
                                                    )
                                                    anomalyDetailList.add(anomalyDetail)
                                                }

                                            }
                                        }
                                        // SUCCESS is emitted even when both arrays are absent or
                                        // every entry was dropped, giving an empty list.
                                        anomalyListResponseState.emit(
                                            ResponseState.SUCCESS(
                                                anomalyDetailList
                                            )
                                        )
                                    }
                                }
                            } else {
                                // The error body is read as text and turned into a user-facing
                                // message by getErrorMessage using the app context.
                                val errorMessage: String? =
                                    response.errorBody()?.string()
                                val message = getErrorMessage(
                                    errorMessage,
                                    instance.context
                                )
                                anomalyListResponseState.emit(ResponseState.FAILURE(message))
                            }

                        }
                    }

                } else
                    errorMessage.emit(
                        responseString.exceptionOrNull()?.message.orEmpty()
                    )

                // The refresh flag is reset only if it is set, so a normal load does not emit a
                // redundant false.
                if (isAnomalyRefreshing.value) {
                    isAnomalyRefreshing.emit(false)
                }

            } catch (ex: Exception) {
                // Exceptions raised while parsing the reply, such as malformed JSON, are caught
                // here and printed to standard output.
                println(ex.localizedMessage)
            }

        }
    } else {
        // When offline, the list state becomes FAILURE with the no-connection string, whichever
        // progress signal was raised above.
        anomalyListResponseState.emit(
            ResponseState.FAILURE(
                instance.context.resources.getString(
                    R.string.s247_common_no_internet_connection
                )
            )
        )
        // Clears the refresh flag that a pull-to-refresh raised, so the spinner stops even though
        // no request was made.
        if (isAnomalyRefreshing.value) {
            isAnomalyRefreshing.emit(false)
        }
    }

}
