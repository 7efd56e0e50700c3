/*
 * Looks up a monitor's details to learn its type: on a successful, non-empty, accepted response it
 * emits the monitor id, display name and type as a list on monitorTypeState and passes the type to
 * onSuccess. An HTTP failure or a thrown exception calls onFailure and emits a failure state.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.checkMessage
import org.json.JSONObject

internal suspend fun NavigationViewModel.getMonitorTypeFromMonitorDetailsWork(
    monitorId: String?,
    onSuccess: (String) -> Unit,
    onFailure: () -> Unit
) {
    val response = remoteDataSource.getResponseString(urlUtils.getAlarmDetailsUrl(monitorId))
    try {
        if(response.isSuccessful && response.body()?.isNotEmpty() == true){
            val json = response.body()?.let { JSONObject(it) }
            if (checkMessage(json)){
                val data = json!!.optJSONObject("data")
                if (data != null) {
                    // The order is fixed: index 0 is the id, 1 the display name, 2 the monitor
                    // type; optString gives an empty string for missing keys, so the list holds no
                    // nulls.
                    val attributeArray = arrayListOf<String?>()
                    attributeArray.add(data.optString("monitor_id"))
                    attributeArray.add(data.optString("display_name"))
                    attributeArray.add(data.optString("monitor_type"))
                    monitorTypeState.emit(ResponseState.SUCCESS(attributeArray))
                    val type = data.optString("monitor_type")
                    onSuccess(type)
                }
            }
        } else{
            onFailure()
            monitorTypeState.emit(ResponseState.FAILURE(response.message().toString()))}
    } catch (e : Exception){
        // Exceptions are printed and reported as a failure.
        println(e.localizedMessage)
        onFailure()
        monitorTypeState.emit(ResponseState.FAILURE(e.localizedMessage.toString()))
    }
}
