/*
 * Fetches the app-log error count and the active incident count used as alarm filter values, and
 * writes both as strings onto the shared NavigationViewModel. Connectivity and network failures
 * reach the UI through the model's errorMessage flow, while JSON parsing errors are only logged.
 */
package com.adventnet.webmon.android.ui.navigation

import android.util.Log
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isConnected
import org.json.JSONObject

class AlarmFilterValueFetcher(private val model: NavigationViewModel) {


    suspend fun fetch() {
        if (!isConnected(model.instance.context)) {
            val noInternetMsg = model.instance.context.getString(R.string.s247_common_no_internet_connection)
            model.errorMessage.emit(noInternetMsg)
            return
        }
        // Network exceptions are wrapped in a Result so the branch below can emit their message
        // instead of letting them escape fetch.
        val result = try {
            val remoteDataSource = model.instance.remoteDataSource
            val endPoint = model.instance.urlUtils.getAlarmFilterValue()
            Result.success(remoteDataSource.getResponseString(endPoint))
        } catch (e: Exception) {
            Result.failure(e)
        }

        try {
            if (result.isSuccess) {
                val responseObj = result.getOrNull()
                if (responseObj != null) {
                    val responseString = responseObj.body()
                    // A non-successful or empty response sets both counts to "-" rather than
                    // keeping their earlier values.
                    if (responseObj.isSuccessful && !responseString.isNullOrEmpty()) {
                        val jsonObject = responseString?.let { JSONObject(it) }
                        val dataJsonObj = jsonObject?.getJSONObject("data")
                        dataJsonObj?.let { dataObj ->
                            model.applogErrorCount = dataObj.optInt("applog_errors").toString()
                            // If "statusiq_incidents" is missing, this throws after
                            // applogErrorCount has already been set, so only the incident count
                            // keeps its old value.
                            val incidentJsonObj = dataObj.getJSONObject("statusiq_incidents")
                            model.openIncidentCount = incidentJsonObj.optInt("active_incidents_count").toString()
                        }
                    } else {
                        model.applogErrorCount = "-"
                        model.openIncidentCount = "-"
                    }
                } else {
                    val noDataAvailableMsg = model.instance.context.getString(R.string.s247_common_no_data_available)
                    model.errorMessage.emit(noDataAvailableMsg)
                }
            } else {
                model.errorMessage.emit(result.exceptionOrNull()?.message.orEmpty())
            }

        } catch (e: Exception) {
            // A JSON error is only logged here, so no message is emitted and the counts are not
            // reset.
            Log.d("Exception", e.message.toString())
        }
    }
}
