/*
 * Fetches the monitor-type summary, turns each entry of the JSON "data" array into a Customer with
 * per-status counts and a status label, and emits the non-empty ones through
 * monitorTypesResponseState. The summed total count is saved in preferences under a key tied to
 * zuid, and it decides whether monitorTypeFilterState is reset. HTTP errors, empty bodies and
 * exceptions thrown while parsing become FAILURE states. A body rejected by checkMessage is passed
 * to fetchMonitorTypeFailure. Afterwards isMonitorTypeRefreshing is cleared if it was set.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.launch
import org.json.JSONObject

internal suspend fun NavigationViewModel.fetchMonitorTypeDataFromServerBody(){
    val customerList= mutableListOf<Customer>()
    val monitorTypeResponse = instance.remoteDataSource.getResponseString(instance.urlUtils.monitorTypeUrl)
    try {
        val monitorTypeResponseBody = monitorTypeResponse.body()
        // A null or empty body counts as an error and is reported from errorBody in the else
        // branch.
        if(monitorTypeResponse.isSuccessful && monitorTypeResponseBody != null && monitorTypeResponseBody.isNotEmpty()){
            val monitorTypeJsonObject = JSONObject(monitorTypeResponseBody)

            if(checkMessage(monitorTypeJsonObject)) {

                val monitorTypeDataArray = monitorTypeJsonObject.optJSONArray("data")
                var total = 0

                for (i in 0 until monitorTypeDataArray.length()) {
                    val customer = Customer()

                    val monitorTypeObject = monitorTypeDataArray.getJSONObject(i)

                    customer.id = monitorTypeObject.optString("monitor_type")
                    customer.name = monitorTypeObject.optString("monitor_type_name")
                    customer.troubleCount = monitorTypeObject.optJSONObject("trouble").optString("count")
                    customer.downCount = monitorTypeObject.optJSONObject("down").optString("count")
                    customer.upCount = monitorTypeObject.optJSONObject("up").optString("count")
                    customer.totalCount = monitorTypeObject.optJSONObject("total").optString("count")

                    // Counts stay strings; a non-numeric totalCount throws here and ends in the
                    // catch block's generic failure.
                    total += customer.totalCount.toInt()
                    if (monitorTypeObject.has("critical")) {
                        customer.criticalCount = monitorTypeObject.optJSONObject("critical").optString("count")
                    }

                    // optInt gives 0 when "status" is missing, so such an entry becomes "Down";
                    // codes outside 0-3, e.g. 7, become "Up".
                    val status = monitorTypeObject.optInt("status")
                    customer.status = when (status) {
                        0 -> "Down"
                        1 -> "Up"
                        2 -> "Trouble"
                        3 -> "Critical"
                        else -> "Up"
                    }

                    // Zero-monitor types are left out of the list but have already been added to
                    // total, adding nothing.
                    if(!customer.totalCount.equals("0")){
                        customerList.add(customer)
                    }

                }

                // Example: totals 300 and 250 give 550, so the filter is kept; 120 with an
                // unchanged sublist order resets it.
                if(total >= 500 || instance.zPreferenceUtils.isSubListOrderChanged()){
                    // do nothing
                }else{
                    monitorTypeFilterState.emit("All Monitors")
                }

                instance.zPreferenceUtils.writeValueToPreferences("total" + instance.zPreferenceUtils.zuid, total)
                if(customerList.isEmpty()){
                    monitorTypesResponseState.emit(ResponseState.FAILURE(instance.context.getString(R.string.s247_common_no_data_available)))
                }else{
                    monitorTypesResponseState.emit(ResponseState.SUCCESS(customerList))
                }

            } else{
                // The launch does not suspend this function, so the refresh flag below is cleared
                // without waiting for it.
                viewModelScope.launch(coroutineExceptionHandler){
                    fetchMonitorTypeFailure(monitorTypeResponse)
                }
            }
        }else{
            monitorTypesResponseState.emit(ResponseState.FAILURE(getErrorMessage(monitorTypeResponse.errorBody()?.string(), instance.context)))
        }
        if(isMonitorTypeRefreshing.value){
            isMonitorTypeRefreshing.emit(false)
        }
    }catch (e:Exception){
        println(e.localizedMessage)
        monitorTypesResponseState.emit(ResponseState.FAILURE(getErrorMessage(null, instance.context)))
        if(isMonitorTypeRefreshing.value){
            isMonitorTypeRefreshing.emit(false)
        }
    }
}
