/*
 * Loads the APM traces list for a monitor and publishes the result on tracesListFlow. The flow
 * gets LOADING first, or isRefreshing gets true on pull-to-refresh. The sort key is then mapped to
 * a sort order and the URL is picked by whether a search term is present. Each JSON row becomes a
 * Traces entry; the outcome is SUCCESS or FAILURE.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.ui.apm.APMViewModel.Traces
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

suspend fun APMViewModel.fetchTracesDetails(
    isPullToRefresh: Boolean,
    sortingValue: String,
    searchValue: String,
    type: String?,
    monitorId: String?,
    period: String
) {
    if (isPullToRefresh)
        isRefreshing.emit(true)
    else
        tracesListFlow.emit(ResponseState.LOADING())
    // The sort keys cpu and sql set "2" and exc sets "5"; every other key keeps "2000", and both
    // URL variants receive it.
    var sortOrder: String = "2000"
    when (sortingValue) {
        "avgrt" -> sortingValue == "avgrt"
        "cpu" -> sortOrder = "2"
        "sql" -> sortOrder = "2"
        "exc" -> sortOrder = "5"
    }

    // The request is made outside the try, so an exception thrown by getResponseString reaches the
    // caller instead of becoming FAILURE.
    val response = remoteDataSource.getResponseString(
        when {
            searchValue.isEmpty() -> urlUtils.getApmTracesList(type, monitorId, period, sortingValue, sortOrder)
            else -> urlUtils.getApmTracesList(type, monitorId, period, searchValue, sortingValue, sortOrder)
        }
    )
    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val tracesList: MutableList<Traces> = mutableListOf()
            val transactionArray =
                response.body()?.let {
                    JSONObject(it)
                }?.getJSONArray("data")
            transactionArray?.let { dataArray ->
                val jObj = dataArray.length()
                for (i in 0 until jObj) {
                    // Each row is a positional array: 0 is an object holding transaction_name, 1
                    // is the display time, 2 the response time, 4 the SQL count, 7 the exception
                    // count, 9 the web latency and 10 the app latency. A row with fewer than 11
                    // entries throws, and the whole list is reported as FAILURE.
                    val action = dataArray.getJSONArray(i)
                    val response_time: String = action.get(2).toString()
                    val transaction_name: String = (action.get(0) as JSONObject).optString("transaction_name")
                    val displayTime: String = action.get(1).toString()
                    val sql_count: String = action.get(4).toString()
                    val exception_count: String = action.get(7).toString()
                    val web_latency: String = action.get(9).toString()
                    val app_latency: String = action.get(10).toString()
                    // The instance label is what getKey returns for the id in column 3, looked up
                    // in instancesHashMap and turned into a string.
                    val instance: String = getKey(instancesHashMap, action.get(3).toString()).toString()
                    tracesList.add(
                        Traces(
                            response_time,
                            transaction_name,
                            displayTime,
                            sql_count,
                            exception_count,
                            web_latency,
                            app_latency,
                            instance
                        )
                    )
                }
            }
            // SUCCESS is emitted even when the data array is empty, so the UI gets an empty list
            // rather than an error.
            tracesListFlow.emit(ResponseState.SUCCESS(tracesList))
        } else {
            tracesListFlow.emit(
                ResponseState.FAILURE(
                    getErrorMessage(response.errorBody()?.string(), context)
                )
            )
        }
    } catch (e: Exception) {
        // Parse errors are printed and reported as FAILURE.
        println(e.localizedMessage)
        tracesListFlow.emit(ResponseState.FAILURE(getErrorMessage(null, context)))
    }
}
