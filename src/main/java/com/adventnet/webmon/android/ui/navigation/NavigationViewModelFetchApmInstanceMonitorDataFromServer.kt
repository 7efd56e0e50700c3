/*
 * Loads the APM instance list and publishes the result on apmMonitorInstanceListFlow as a
 * ResponseState. It follows the same steps as the application fetch, reading instance_info instead
 * of application_info and building each ApmData with isApplication false. It also differs in the
 * message it emits when an exception is caught.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import retrofit2.Response

suspend fun NavigationViewModel.fetchApmInstanceMonitorDataFromServer(isPullToRefresh: Boolean) {
    // When refreshing, only isMonitorRefreshing is raised, so the flow is not reset to LOADING.
    if (isPullToRefresh) {
        isMonitorRefreshing.emit(true)
    } else {
        apmMonitorInstanceListFlow.emit(ResponseState.LOADING())
    }
    val apmMonitorInstanceList = mutableListOf<ApmData>()
    // Any exception from this request is outside the try and propagates to the caller.
    val response: Response<String> =
        instance.remoteDataSource.getResponseString(instance.urlUtils.apmInstance)

    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val responseObject = JSONObject(response.body().toString())
            val data = responseObject.getJSONArray("data")

            for (index in 0 until data.length()) {
                val monitorObject = data.getJSONObject(index)
                val instanceInfo = monitorObject.getJSONObject("instance_info")
                val apdexData = if (monitorObject.has("apdex_data")) monitorObject.optJSONObject("apdex_data") else null
                // Missing or non-object apdex_data gives 2.0, while an apdex_data object without
                // an apdex key gives NaN from optDouble.
                val apdex = apdexData?.optDouble("apdex") ?: 2.0
                val name = instanceInfo.optString("application_name")
                val instanceId = instanceInfo.optString("instance_id")
                val instanceName = instanceInfo.optString("instance_name")
                val appId = instanceInfo.optString("application_id")
                // A missing availability_health_info or status throws, which makes the whole
                // result a FAILURE.
                val status = monitorObject.getJSONObject("availability_health_info").getInt("status")
                val monitor = ApmData(
                    instanceCount = null,
                    hostCount = null,
                    appName = name,
                    instanceName = instanceName,
                    instanceId = instanceId,
                    applicationId = appId,
                    state = status,
                    isApplication = false,
                    appdexScore = apdex
                )
                apmMonitorInstanceList.add(monitor)
            }
            if (apmMonitorInstanceList.size == 0) {
                val noApmMonitor = instance.context.getString(R.string.s247_error_start_stop)
                apmMonitorInstanceListFlow.emit(
                    ResponseState.FAILURE(noApmMonitor)
                )
                return
            }
            apmMonitorInstanceListFlow.emit(ResponseState.SUCCESS(apmMonitorInstanceList))
            return
        }
        // For a successful but empty body, errorBody() is null and getErrorMessage receives null.
        val error = getErrorMessage(
            response.errorBody()?.string(),
            instance.context
        )
        apmMonitorInstanceListFlow.emit(ResponseState.FAILURE(error))
    } catch (e: Exception) {
        println(e.localizedMessage)
        // Unlike the application fetch, a parse failure here is reported through getErrorMessage
        // with no body, not through the fixed string resource.
        apmMonitorInstanceListFlow.emit(ResponseState.FAILURE(getErrorMessage(null, instance.context)))
    }
}
