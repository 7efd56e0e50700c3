/*
 * Parses a monitor-type summary response into Customer rows with per-status counts and publishes
 * the result through monitorTypesResponseState. Before parsing, MSP or BU users whose sub-list
 * order is unchanged get the filter set to "monitorType". After parsing, a total under 500 with
 * the order still unchanged switches the filter to "All Monitors", and this later emission wins.
 * The summed total is saved in preferences per zuid. Any exception emits a generic FAILURE, and
 * both the normal and exception paths reset isMonitorTypeRefreshing.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

internal suspend fun NavigationViewModel.handleMonitorTypesResponse(response: Response<String>){
    val customerList = arrayListOf<Customer>()
    if ((instance.zPreferenceUtils.isMSPUser() || instance.zPreferenceUtils.isBuUser()) &&
        !instance.zPreferenceUtils.isSubListOrderChanged()
    ) {
        monitorTypeFilterState.emit("monitorType")
    }
    try {
        var totalCount = 0
        // A non-2xx status or an empty body counts as failure, and getErrorMessage is given the
        // error body, which may be null.
        if (!response.isSuccessful || response.body().isNullOrEmpty()) {
            monitorTypesResponseState.emit(
                ResponseState.FAILURE(
                    getErrorMessage(
                        response.errorBody()?.string(),
                        instance.context
                    )
                )
            )
        } else {
            val obj = response.body()?.let { JSONObject(it) }
            // When checkMessage rejects the payload, the body itself is passed to getErrorMessage.
            // That emission runs in a new coroutine, so it can arrive after
            // isMonitorTypeRefreshing has been reset below.
            if (!checkMessage(obj)) {
                viewModelScope.launch(coroutineExceptionHandler) {
                    monitorTypesResponseState.emit(
                        ResponseState.FAILURE(
                            getErrorMessage(
                                response.body(),
                                instance.context
                            )
                        )
                    )
                }
            } else {
                val data = obj?.optJSONArray("data")
                // If the "data" array is missing, this throws. The catch below logs it and emits
                // FAILURE.
                for (i in 0 until data!!.length()) {
                    val customer = Customer()
                    val jsonObject = data.getJSONObject(i)
                    customer.id = jsonObject.optString("monitor_type")
                    customer.name = jsonObject.optString("monitor_type_name")
                    // optJSONObject returns null for a missing key, so the chained optString
                    // throws, and the catch turns this into FAILURE.
                    customer.troubleCount =
                        jsonObject.optJSONObject("trouble").optString("count")
                    customer.downCount =
                        jsonObject.optJSONObject("down").optString("count")
                    customer.upCount =
                        jsonObject.optJSONObject("up").optString("count")
                    customer.totalCount =
                        jsonObject.optJSONObject("total").optString("count")
                    // toInt throws if a count is empty or not numeric, which drops the whole list.
                    // For example, totals "3" and "0" give totalCount 3, but only the first type
                    // is kept.
                    totalCount += customer.totalCount.toInt()
                    if (jsonObject.has("critical")) {
                        customer.criticalCount =
                            jsonObject.optJSONObject("critical").optString("count")
                    }
                    // optInt returns 0 when "status" is absent, so such a type shows as "Down".
                    // Unknown codes show as "Up".
                    customer.status = when (jsonObject.optInt("status")) {
                        0 -> "Down"
                        3 -> "Critical"
                        2 -> "Trouble"
                        else -> "Up"
                    }
                    // Types with no monitors still go into the sum, adding 0, but they are not
                    // listed.
                    if (customer.totalCount != "0") {
                        customerList.add(customer)
                    }
                }
                // For example, a total of 120 with the default order replaces the earlier
                // "monitorType" filter with "All Monitors".
                if (totalCount < 500 && !instance.zPreferenceUtils.isSubListOrderChanged()) {
                    monitorTypeFilterState.emit("All Monitors")
                }
                instance.zPreferenceUtils.writeValueToPreferences("total" + instance.zPreferenceUtils.zuid,totalCount)
                // If every type has a total of "0", or "data" is empty, the no-data text is
                // emitted as FAILURE rather than as an empty SUCCESS.
                if (customerList.isEmpty()) {
                    monitorTypesResponseState.emit(
                        ResponseState.FAILURE(
                            instance.context.getString(
                                R.string.s247_common_no_data_available
                            )
                        )
                    )
                } else {
                    monitorTypesResponseState.emit(ResponseState.SUCCESS(customerList))
                }
            }
        }
        // The flag is reset only when it is set, so an idle state emits nothing.
        if (isMonitorTypeRefreshing.value) {
            isMonitorTypeRefreshing.emit(false)
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        monitorTypesResponseState.emit(
            ResponseState.FAILURE(
                getErrorMessage(
                    null,
                    instance.context
                )
            )
        )
        if (isMonitorTypeRefreshing.value) {
            isMonitorTypeRefreshing.emit(false)
        }
    }
}
