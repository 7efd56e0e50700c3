/*
 * Counts the on-premise pollers whose status is "0" and stores the count as text in
 * onPremisePollerCount. When the device is offline or the reply is unsuccessful or empty, it
 * stores "0". Request failures go to errorMessage instead. JSON errors are caught and printed, and
 * leave the count unchanged.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.launch
import org.json.JSONObject

fun NavigationViewModel.fetchAlarmFilterOnPremisePollerBody() {
    viewModelScope.launch {
        if (!instance.context.isConnected()) {
            // When offline, no request is made and the count is reset right away.
            onPremisePollerCount = "0"
            return@launch
        }
        try {
            val result = try {
                Result.success(instance.remoteDataSource.getResponseString(instance.urlUtils.alarmFilterOnPremisePoller))
            } catch (ex: Exception) {
                Result.failure(ex)
            }
            result
                .onSuccess {
                    if (it != null) {
                        if (it.isSuccessful && !it.body().isNullOrEmpty()) {
                            val responseData = if (it.body() != null) JSONObject(it.body()!!) else null
                            var count = 0
                            // getJSONArray and getJSONObject throw if "data" is missing or an item
                            // is not an object. Those exceptions escape onSuccess and end in the
                            // outer catch.
                            val dataArray = responseData?.getJSONArray("data")
                            if (dataArray != null) {
                                for (index in 0 until dataArray.length()) {
                                    val dataItemsJsonObject = dataArray.getJSONObject(index)
                                    // For example, items with status "0", "1" and "0" give a count
                                    // of "2".
                                    if (dataItemsJsonObject.optString("status") == "0") {
                                        count+=1
                                    }
                                }
                            }
                            onPremisePollerCount = count.toString()
                        } else {
                            onPremisePollerCount = "0"
                        }
                    }
                }
                .onFailure {
                    // Only a thrown request error reaches this point, and a null message is sent
                    // as an empty string.
                    errorMessage.emit(it.message.orEmpty())
                }
        } catch (ex : Exception) {
            println(ex.localizedMessage)
        }
    }
}
