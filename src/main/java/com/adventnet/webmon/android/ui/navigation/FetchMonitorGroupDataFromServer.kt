/*
 * Fetches the monitor-group summaries, maps each JSON entry to a Customer with its counts and a
 * status label, and publishes the result on monitorGroupsResponseState. Every outcome reached
 * inside the try or the catch is emitted as SUCCESS or FAILURE. After emitting, those paths clear
 * isMonitorGroupRefreshing so a pull-to-refresh indicator can stop.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

/**
 * The request runs outside the try block, so a failure there propagates to the caller. A parse
 * failure inside is printed, emitted as a FAILURE, and the refresh flag is cleared.
 */
internal suspend fun NavigationViewModel.fetchMonitorGroupDataFromServer() {
    val customerList = arrayListOf<Customer>()
    val monitorGroupsResponse = instance.remoteDataSource.getResponseString(instance.urlUtils.monitorGroupsUrl)
    try {
        // A non-2xx status, a null body or an empty string all skip parsing and go to the
        // error-body branch below.
        if (monitorGroupsResponse.isSuccessful && monitorGroupsResponse.body() != null && monitorGroupsResponse.body()?.isNotEmpty() == true) {
            val response = JSONObject(monitorGroupsResponse.body() as String)
            // When checkMessage rejects the payload, the raw success body is handed to
            // getErrorMessage to build the failure text.
            if (checkMessage(response)) {
                val groupJsonArray = response.optJSONArray("data")
                // A response without a "data" array throws here, and the catch below turns that
                // into a generic FAILURE.
                val length: Int = groupJsonArray!!.length()
                for (i in 0 until length) {
                    val customer = Customer()
                    val obj = groupJsonArray.getJSONObject(i)
                    customer.id = obj.getString("group_id")
                    customer.name = obj.getString("group_name")
                    // The getString and getInt lookups throw if a key is missing, so one malformed
                    // group fails the whole list rather than being skipped.
                    customer.totalCount = obj.getString("monitors")
                    if (obj.has("error_monitors")) {
                        customer.hasStatus = true
                        customer.troubleCount = obj.optString("error_monitors")
                        customer.downCount = obj.optString("error_monitors")
                        customer.criticalCount = obj.optString("error_monitors")
                        customer.upCount = obj.optString("error_monitors")
                    } else customer.hasStatus = false
                    // Unknown status codes are treated as "Up"
                    customer.status = when (obj.getInt("status")) {
                        2 -> "Trouble"
                        3 -> "Critical"
                        0 -> "Down"
                        else -> "Up"
                    }
                    customerList.add(customer)
                }
                // A present but empty "data" array is reported as a FAILURE carrying the no-data
                // string, not as an empty SUCCESS.
                if (customerList.isEmpty())
                    monitorGroupsResponseState.emit(
                        ResponseState.FAILURE(instance.context.resources.getString(R.string.s247_common_no_data_available))
                    )
                else
                    monitorGroupsResponseState.emit(ResponseState.SUCCESS(customerList))
            } else monitorGroupsResponseState.emit(ResponseState.FAILURE(getErrorMessage(monitorGroupsResponse.body(), instance.context)))
        } else {
            monitorGroupsResponseState.emit(ResponseState.FAILURE(getErrorMessage(monitorGroupsResponse.errorBody()?.string(), instance.context)))
        }

        // The value is read first, so false is emitted only when a refresh was actually in
        // progress.
        if (isMonitorGroupRefreshing.value)
            isMonitorGroupRefreshing.emit(false)
    } catch (e: Exception) {
        println(e.localizedMessage)
        monitorGroupsResponseState.emit(ResponseState.FAILURE(getErrorMessage(null, instance.context)))
        if (isMonitorGroupRefreshing.value)
            isMonitorGroupRefreshing.emit(false)
    }
}
