/*
 * Requests alarm details for model.monitorId, copies fields from the response's data object into
 * the view model, then calls checkAndCreateTemplateFile. Being offline, an unsuccessful or empty
 * response, or any exception while parsing emits LoadingState.FAILURE on detailsPageResponseState.
 * This function emits no success state, and when checkMessage rejects the root it returns without
 * emitting anything.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import org.json.JSONObject

// Fetches monitor details from the remote data source and updates the viewmodel with the fetched data
suspend fun fetchMonitorDetails(model: MonitorDetailViewModel) {
    if (!isConnected(model.context)) {
        model.detailsPageResponseState.emit(LoadingState.FAILURE(model.context.getString(R.string.s247_common_no_internet_connection)))
        return
    }
    val response =
        model.remoteDataSource.getResponseString(model.urlUtils.getAlarmDetailsUrl(model.monitorId))
    try {
        // The error text comes from the server's error body when one exists; for a successful but
        // empty response errorBody is null.
        if (!response.isSuccessful || response.body().isNullOrEmpty()) {
            model.detailsPageResponseState.emit(
                LoadingState.FAILURE(
                    getErrorMessage(
                        response.errorBody()?.string(),
                        context = model.context
                    )
                )
            )
            return
        }
        val rootJson = if (response.body() != null) JSONObject(response.body()!!) else null
        if (checkMessage(rootJson)) {
            val dataJson = rootJson?.optJSONObject("data")
            dataJson?.let {
                // The opt getters never throw on missing keys: optString gives an empty string and
                // optInt gives 0.
                model.outageId = it.optString("outage_id")
                model.monitorType = it.optString("monitor_type")
                model.monitorSubType = it.optString("server_type")
                model.serverInfo = it.optString("serverinfo")
                model.monitorName = it.optString("display_name")
                model.status = it.optInt("status")
                model.downTime = it.optString("down_time")
                model.rcaFlag = it.optBoolean("rca_present", false)
                model.primaryLocationId = it.optString("primary_location_id")
                // The location selection starts on the monitor's primary location.
                model.locationState.value = model.primaryLocationId
                // Only EC2INSTANCE monitors read hidden_monitor_present; every other type resets
                // the flag to false.
                model.hasHiddenMonitor =
                    if (model.monitorType == "EC2INSTANCE") dataJson.optBoolean("hidden_monitor_present", false) else false
            }
            // This also runs when data is absent, and then it uses the hasHiddenMonitor value left
            // from earlier.
            model.checkAndCreateTemplateFile(model.hasHiddenMonitor)
        }
    } catch (e: Exception) {
        // Parse errors are printed and emit a FAILURE state.
        println(e.localizedMessage)
        // null is passed because a local failure has no server error body.
        model.detailsPageResponseState.emit(
            LoadingState.FAILURE(
                getErrorMessage(
                    null,
                    context = model.context
                )
            )
        )
    }
}
