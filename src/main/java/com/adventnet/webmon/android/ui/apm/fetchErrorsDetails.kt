/*
 * Loads the APM error list for a monitor and period into errorsListFlow, following the same
 * progress, fetch, parse and emit sequence as the database and exception fetchers. Unlike them it
 * takes no search term and reads each row by position.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.ui.apm.APMViewModel.Exceptions
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

suspend fun APMViewModel.fetchErrorsDetails(
    isPullToRefresh: Boolean,
    type: String?,
    monitorId: String?,
    period: String
) {

    if (isPullToRefresh) {
        isRefreshing.emit(true)
    } else {
        errorsListFlow.emit(ResponseState.LOADING())
    }

    val url = urlUtils.getApmErrorsList(type,monitorId,period)

    // Only the parsing below sits inside the try, so a failing request propagates to the caller.
    val apiResponse = remoteDataSource.getResponseString(url)
    try {
        if (apiResponse.isSuccessful && !apiResponse.body().isNullOrEmpty()) {
            val errorsList = ArrayList<Exceptions>()
            val jsonObject = apiResponse.body()?.let { JSONObject(it) }
            val dataJSONArray = jsonObject?.getJSONArray("data")
            if (dataJSONArray != null) {
                for (index in 0 until dataJSONArray.length()){
                    // Each row is an array with the URL first and the errors value second, so
                    // [["/login", 3]] yields Exceptions("", "/login", "3"), with a blank id.
                    val errorsJSONArray = dataJSONArray.getJSONArray(index)

                    val url = errorsJSONArray.getString(0)
                    val errors = errorsJSONArray.getString(1)

                    errorsList.add(Exceptions("",url,errors))
                }
            }
            errorsListFlow.emit(
                ResponseState.SUCCESS(
                    errorsList
                )
            )
        } else {
            // This branch handles a non-success status or an empty body, and passes the error body
            // text, possibly null, to getErrorMessage.
            val errorMessage = getErrorMessage(apiResponse.errorBody()?.string(), context)
            errorsListFlow.emit(
                ResponseState.FAILURE(
                    errorMessage
                )
            )
        }
    } catch (e: Exception) {
        // Parse failures are printed and reported as FAILURE.
        println(e.localizedMessage)
        errorsListFlow.emit(ResponseState.FAILURE(getErrorMessage(null, context)))
    }
}
