/*
 * Loads database operation rows for an APM monitor and period and publishes the outcome on
 * databaseListFlow. As an extension on APMViewModel it uses that model's urlUtils,
 * remoteDataSource, context and flows. It signals progress first, then builds the URL, fetches the
 * body and maps each tabledata row to a Database, ending with one SUCCESS or FAILURE emission.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.ui.apm.APMViewModel.Database
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

suspend fun APMViewModel.fetchDatabaseDetails(
    isPullToRefresh: Boolean,
    searchValue: String,
    type: String?,
    monitorId: String?,
    period: String,
    sortingValue: String
) {

    // A pull-to-refresh raises isRefreshing instead of emitting LOADING, so databaseListFlow keeps
    // its last state until the result arrives.
    if (isPullToRefresh) {
        isRefreshing.emit(true)
    } else {
        databaseListFlow.emit(ResponseState.LOADING())
    }

    val url = if (searchValue.isEmpty()){
        urlUtils.getApmDbList( type,monitorId,period,sortingValue )
    } else {
        urlUtils.getApmDbList( type,monitorId,period,searchValue,sortingValue )
    }

    // The request runs before the try, so an exception thrown while fetching is not caught here;
    // only parsing and emitting are covered by the catch.
    val apiResponse = remoteDataSource.getResponseString(url)
    try {
        if (apiResponse.isSuccessful && !apiResponse.body().isNullOrEmpty()) {
            val dbList = ArrayList<Database>()
            val jsonObject = apiResponse.body()?.let { JSONObject(it) }
            // Missing "data" or "tabledata" throws into the catch, which emits FAILURE. An empty
            // "tabledata" emits SUCCESS with an empty list.
            val dataJSONObject = jsonObject?.getJSONObject("data")
            val tableData = dataJSONObject?.getJSONArray("tabledata")
            if (tableData != null) {
                for (dbIndex in 0 until tableData.length()) {
                    val dbJSONObject = tableData.getJSONObject(dbIndex)
                    val responseTimeJSONObject = dbJSONObject.getJSONObject("response_time_data")
                    val id = dbJSONObject.getJSONObject("info").optString("operation_id")
                    // Missing operation_name and table_name become empty strings, so name falls
                    // back to " - "; operation SELECT on table users gives "SELECT - users".
                    val name = dbJSONObject.getJSONObject("info").optString("operation_name") + " - "+  dbJSONObject.getJSONObject("info").optString("table_name")
                    // Numeric fields are read as ints and stored as text: a missing value gives
                    // "0" and 12.7 gives "12". Only error_count is kept as the raw string, "" when
                    // absent.
                    val responseTime = responseTimeJSONObject.optInt("response_time").toString()
                    val totalResponseTime = responseTimeJSONObject.optInt("total_response_time").toString()
                    val requestCount = responseTimeJSONObject.optInt("request_count",0).toString()
                    val errorCount = responseTimeJSONObject.optString("error_count")
                    dbList.add(Database(id,name,responseTime,totalResponseTime,requestCount,errorCount))
                }
            }
            databaseListFlow.emit(
                ResponseState.SUCCESS(
                    dbList
                )
            )
        } else {
            val errorMessage = getErrorMessage(apiResponse.errorBody()?.string(), context)
            databaseListFlow.emit(
                ResponseState.FAILURE(
                    errorMessage
                )
            )
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        databaseListFlow.emit(ResponseState.FAILURE(getErrorMessage(null, context)))
    }
}
