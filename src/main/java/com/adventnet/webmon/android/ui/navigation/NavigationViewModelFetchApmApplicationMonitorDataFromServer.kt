/*
 * Loads the APM application list and publishes the result on apmMonitorApplicationListFlow as a
 * ResponseState. It signals progress, then fetches a string body and turns each element of its
 * data array into an ApmData with isApplication true. The result is SUCCESS with the list, or
 * FAILURE when the list is empty, the response fails, or parsing throws.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import retrofit2.Response

/**
 * A pull-to-refresh raises isMonitorRefreshing instead of emitting LOADING, so the flow keeps
 * showing its last list meanwhile.
 */
suspend fun NavigationViewModel.fetchApmApplicationMonitorDataFromServer(isPullToRefresh: Boolean) {
    if (isPullToRefresh) {
        isMonitorRefreshing.emit(true)
    } else {
        apmMonitorApplicationListFlow.emit(ResponseState.LOADING())
    }

    val apmMonitorApplicationList = mutableListOf<ApmData>()
    // This call sits before the try, so anything it throws is not turned into a FAILURE here and
    // reaches the caller.
    val response: Response<String> = instance.remoteDataSource.getResponseString(instance.urlUtils.apmApplication)

    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val responseObject = JSONObject(response.body().toString())
            val data = responseObject.getJSONArray("data")

            for (index in 0 until data.length()) {
                val monitorObject = data.getJSONObject(index)
                val applicationInfo = monitorObject.getJSONObject("application_info")
                val apdexData = if (monitorObject.has("apdex_data")) monitorObject.optJSONObject("apdex_data") else null
                // The value is 2.0 only when apdex_data is absent or not an object; if that object
                // lacks an apdex key, optDouble yields NaN.
                val apdex = apdexData?.optDouble("apdex") ?: 2.0
                // getInt throws if a count is missing or not numeric, and the catch then fails the
                // whole list rather than skipping this element.
                val instanceCount = applicationInfo.getInt("instance_count")
                val hostCount = applicationInfo.getInt("host_count")
                val name = applicationInfo.optString("application_name")
                val id = applicationInfo.optString("application_id")
                val status = monitorObject.getJSONObject("availability_health_info").getInt("status")
                val monitor = ApmData(
                    instanceCount = instanceCount,
                    hostCount = hostCount,
                    appName = name,
                    state = status,
                    applicationId = id,
                    instanceName = "",
                    instanceId = "",
                    isApplication = true,
                    appdexScore = apdex
                )
                apmMonitorApplicationList.add(monitor)
            }
            if (apmMonitorApplicationList.size == 0) {
                apmMonitorApplicationListFlow.emit(
                    ResponseState.FAILURE(
                        instance.context.getString(R.string.s247_error_start_stop)
                    )
                )
                return
            }

            apmMonitorApplicationListFlow.emit(ResponseState.SUCCESS(apmMonitorApplicationList))
            return
        }

        // Reached for a non-successful status or a successful empty body; in the latter case
        // errorBody() is null.
        apmMonitorApplicationListFlow.emit(
            ResponseState.FAILURE(
                getErrorMessage(
                    response.errorBody()?.string(),
                    instance.context
                )
            )
        )
    } catch (exception: Exception) {
        println(exception.localizedMessage)
        apmMonitorApplicationListFlow.emit(
            ResponseState.FAILURE(
                instance.context.getString(R.string.s247_error_start_stop)
            )
        )
    }
}
