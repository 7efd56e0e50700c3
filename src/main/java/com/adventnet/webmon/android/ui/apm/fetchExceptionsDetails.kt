/*
 * Loads the APM exception list for a monitor and period into exceptionsListFlow. As an
 * APMViewModel extension it shares the model's urlUtils, remoteDataSource, context and flows. It
 * emits progress, optionally narrows the query by a search term, fetches the body, turns each data
 * entry into an Exceptions value and ends with one SUCCESS or FAILURE emission.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.ui.apm.APMViewModel.Exceptions
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

suspend fun APMViewModel.fetchExceptionsDetails(
    isPullToRefresh: Boolean,
    searchValue: String,
    type: String?,
    monitorId: String?,
    period: String
) {

    // A refresh only raises isRefreshing, so exceptionsListFlow keeps its previous state instead
    // of switching to LOADING.
    if (isPullToRefresh) {
        isRefreshing.emit(true)
    } else {
        exceptionsListFlow.emit(ResponseState.LOADING())
    }

    // An empty search term selects the overload without it, so no filter argument is sent.
    val url = if (searchValue.isEmpty()){
        urlUtils.getApmExceptionsList( type,monitorId,period )
    } else {
        urlUtils.getApmExceptionsList( type,monitorId,period,searchValue )
    }
    // The fetch happens outside the try, so only JSON parsing and emission errors reach the catch
    // below.
    val apiResponse = remoteDataSource.getResponseString(url)
    try {
        if (apiResponse.isSuccessful && !apiResponse.body().isNullOrEmpty()) {
            val exceptionsList = ArrayList<Exceptions>()
            val jsonObject = apiResponse.body()?.let { JSONObject(it) }
            val dataJSONArray = jsonObject?.getJSONArray("data")
            if (dataJSONArray != null) {
                for (exceptionIndex in 0 until dataJSONArray.length()) {
                    // Each entry needs an "exception_info" object, else getJSONObject throws and
                    // FAILURE is emitted. id and name come from it, count from the entry itself.
                    val exceptionJSONObject = dataJSONArray.getJSONObject(exceptionIndex)
                    val exceptionJSONObjectInfo = exceptionJSONObject.getJSONObject("exception_info")

                    val id = exceptionJSONObjectInfo.optString("exception_id")
                    val name = exceptionJSONObjectInfo.optString("exception_name")
                    // optString gives "" for a missing id, name or count, so the entry is still
                    // added with those fields blank.
                    val count = exceptionJSONObject.optString("count")
                    exceptionsList.add(Exceptions(id,name,count))
                }
            }
            exceptionsListFlow.emit(
                ResponseState.SUCCESS(
                    exceptionsList
                )
            )
        } else {
            // A non-success status or an empty body lands here, and the error body text, possibly
            // null, goes to getErrorMessage.
            val errorMessage = getErrorMessage(apiResponse.errorBody()?.string(), context)
            exceptionsListFlow.emit(
                ResponseState.FAILURE(
                    errorMessage
                )
            )
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        exceptionsListFlow.emit(ResponseState.FAILURE(getErrorMessage(null, context)))
    }
}
