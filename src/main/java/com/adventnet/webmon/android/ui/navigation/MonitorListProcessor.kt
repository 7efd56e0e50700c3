/*
 * Parses a monitor-list response into MonitorDetails entries, appends them to the caller's list,
 * and reports the outcome on muteAlertMonitorsListFlow. Entries come from the "data" array, and
 * custom-role users keep only monitor types they have write access to. Parse exceptions go to
 * errorMessage instead of the list flow.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.composables.getWriteAccessForMonitorType
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import retrofit2.Response

class MonitorListProcessor(
    private val model: NavigationViewModel,
    private val monitorListResponse: Response<String>,
    private val monitorsList: MutableList<MonitorDetails>
) {
    suspend fun process() {
        try {
            if (monitorListResponse.isSuccessful && !monitorListResponse.body().isNullOrEmpty()) {
                val responseString = monitorListResponse.body().toString()
                val jsonObject = JSONObject(responseString)
                // optJSONArray yields null for a missing or non-array "data", which is handled
                // like an empty array.
                val jsonArray = jsonObject.optJSONArray("data")
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (index in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.optJSONObject(index)
                        // optString returns empty strings for absent fields, so entries can still
                        // be added with a blank id, name or type.
                        val monitorId = jsonObject.optString("id")
                        val monitorName = jsonObject.optString("name")
                        val monitorType = jsonObject.optString("type")
                        // Custom-role users only get monitor types they have write access to
                        if (model.zPreferenceUtils.isCustomRoleUser()) {
                            if(model.zPreferenceUtils.isCustomRoleUser()) {
                                if(getWriteAccessForMonitorType(monitorType))
                                    monitorsList.add(MonitorDetails(monitorId, monitorName,monitorType = monitorType))

                            }
                        }else{
                            monitorsList.add(MonitorDetails(monitorId, monitorName, monitorType = monitorType))
                        }
                    }
                }
                // The size check covers the whole passed-in list, so entries it held before
                // process() count too; for example, two earlier entries plus zero parsed still
                // emit SUCCESS with two.
                if (monitorsList.size == 0) {
                    val noDataAvailableMsg = model.instance.context.getString(R.string.s247_common_no_data_available)
                    model.muteAlertMonitorsListFlow.emit(ResponseState.FAILURE(noDataAvailableMsg))
                } else {
                    model.muteAlertMonitorsListFlow.emit(ResponseState.SUCCESS(monitorsList))
                }
            } else {
                // An unsuccessful or empty-body response is reported as FAILURE, using the message
                // getErrorMessage builds from the error body.
                val errorMsg = getErrorMessage(monitorListResponse.errorBody()?.string(), model.instance.context)
                model.muteAlertMonitorsListFlow.emit(
                    ResponseState.FAILURE(
                        errorMsg
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception, including malformed JSON, emits a generic error on errorMessage,
            // emits nothing on muteAlertMonitorsListFlow, and keeps any entries already appended.
            val errorMessage = model.instance.context.getString(R.string.s247_error_start_stop)
            model.errorMessage.emit(errorMessage)
        }
    }
}
