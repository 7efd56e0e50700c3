/*
 * Turns a monitor group list response into Customer entries and publishes success or failure on
 * monitorGroupsResponseState. A successful, non-empty body must also pass checkMessage before its
 * "data" array is read, one Customer per entry, with a status label mapped from a numeric code. An
 * empty list, a rejected message, an unsuccessful response or a thrown exception each emit a
 * FAILURE. Each of these paths then clears isMonitorGroupRefreshing if it is set.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import retrofit2.Response
import java.util.Objects

/**
 * Parses the monitor group list and publishes it on monitorGroupsResponseState. A required key
 * missing from an entry makes getString or getInt throw, and then the catch prints the message,
 * emits a FAILURE and clears the refresh flag.
 */
internal suspend fun NavigationViewModel.handleMonitorGroupsResponse(response: Response<String>) {
    try {
        val customerList = ArrayList<Customer>()
        val body = response.body()
        if (response.isSuccessful && !body.isNullOrEmpty()) {
            val responseObject = response.body()?.let { JSONObject(it) }
            Objects.toString(responseObject)
            val checkMessage = checkMessage(responseObject)
            if (checkMessage) {
                val jsonArray = responseObject?.optJSONArray("data")
                // If "data" is missing, the !! throws here and the catch below emits the generic
                // failure.
                for (i in 0 until jsonArray!!.length()) {
                    val customer = Customer()
                    val entityObject = jsonArray.getJSONObject(i)
                    customer.id = entityObject.getString("group_id")
                    customer.name = entityObject.getString("group_name")
                    customer.totalCount = entityObject.getString("monitors")
                    // The four counts and hasStatus = true are set only when "error_monitors" is
                    // present; otherwise those counts keep whatever values Customer() gave them.
                    if (entityObject.has("error_monitors")) {
                        customer.hasStatus = true
                        customer.troubleCount = entityObject.optString("error_monitors")
                        customer.downCount = entityObject.optString("error_monitors")
                        customer.criticalCount = entityObject.optString("error_monitors")
                        customer.upCount = entityObject.optString("error_monitors")
                    } else {
                        customer.hasStatus = false
                    }
                    // Codes map 0 to Down, 1 to Up, 2 to Trouble and 3 to Critical; any other
                    // code, for example 5, also becomes "Up". getInt throws if "status" is absent
                    // or not numeric.
                    when (entityObject.getInt("status")) {
                        0 -> {
                            customer.status = "Down"
                        }
                        1 -> {
                            customer.status = "Up"
                        }
                        2 -> {
                            customer.status = "Trouble"
                        }
                        3 -> {
                            customer.status = "Critical"
                        }
                        else -> {
                            customer.status = "Up"
                        }
                    }
                    customerList.add(customer)
                }
                // A data array of length zero gives the no-data message instead of a SUCCESS with
                // an empty list.
                if(customerList.isEmpty()) {
                    monitorGroupsResponseState.emit(ResponseState.FAILURE(instance.context.resources.getString(R.string.s247_common_no_data_available)))
                } else {
                    monitorGroupsResponseState.emit(ResponseState.SUCCESS(customerList))
                }
            } else {
                // When checkMessage rejects the response, the error text is built from the raw
                // success body.
                val errorMessage =
                    getErrorMessage(body, instance.context)
                monitorGroupsResponseState.emit(ResponseState.FAILURE(errorMessage))
            }
        } else {
            // This branch covers both an HTTP failure and a successful response whose body is null
            // or empty, so errorBody may be null here.
            val errorMessage =
                getErrorMessage(response.errorBody()?.string(), instance.context)
            monitorGroupsResponseState.emit(ResponseState.FAILURE(errorMessage))
        }
        // The refresh flag is cleared only after a state was emitted.
        if (isMonitorGroupRefreshing.value) {
            isMonitorGroupRefreshing.emit(false)
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        // Null is passed because the body that failed to parse cannot be trusted to hold an error
        // message.
        monitorGroupsResponseState.emit(ResponseState.FAILURE(getErrorMessage(null, instance.context)))
        if (isMonitorGroupRefreshing.value) {
            isMonitorGroupRefreshing.emit(false)
        }
    }
}
