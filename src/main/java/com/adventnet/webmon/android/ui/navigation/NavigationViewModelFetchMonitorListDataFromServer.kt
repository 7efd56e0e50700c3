/*
 * Fetches one category's monitor list from the server and publishes the outcome on monitorListFlow
 * as a ResponseState. A pull to refresh signals isMonitorRefreshing instead of emitting LOADING.
 * The category name picks the groups URL or the types URL, both built from type. A successful body
 * must pass checkMessage before each entry of data.monitors is turned into a MonitorsEntity by
 * parseMonitorEntity. Each rejection inside the try, including a thrown parse error, ends in a
 * FAILURE emission.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import retrofit2.Response

internal suspend fun NavigationViewModel.fetchMonitorListDataFromServer(
    isPullToRefresh: Boolean,
    categoryName: String,
    type: String
) {
    if (isPullToRefresh) {
        isMonitorRefreshing.emit(true)
    } else {
        // LOADING is shown only when no monitors are held yet, so a reload keeps the current list
        // on screen.
        if (monitorsList.isEmpty())
            monitorListFlow.emit(ResponseState.LOADING())
    }

    // Only the exact name "monitor_Category_Type" requests types; any other name requests groups.
    // The request runs before the try, so a throw from it is not caught here.
    val response: Response<String> = if (categoryName != "monitor_Category_Type") {
        instance.remoteDataSource.getResponseString(
            instance.urlUtils.getMonitorsGroups(
                type
            )
        )
    } else {
        instance.remoteDataSource.getResponseString(
            instance.urlUtils.getMonitorsTypes(
                type
            )
        )
    }

    val noDataMessage = instance.context.resources.getString(R.string.s247_common_no_data_available)
    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val responseBody: String? = response.body()
            val monitors: MutableList<MonitorsEntity> = arrayListOf()
            val jsonObject = JSONObject(responseBody.toString())
            if (checkMessage(jsonObject)) {
                val data: JSONObject? = jsonObject.optJSONObject("data")
                val monitorArray = data?.optJSONArray("monitors")
                if (monitorArray != null) {
                    for (i in 0 until monitorArray.length()) {
                        // A null array entry makes the !! throw, which the catch turns into the
                        // no-data failure.
                        monitors.add(parseMonitorEntity(monitorArray.optJSONObject(i)!!))
                    }
                    // A present but empty array, such as "monitors": [], gives the no-monitors
                    // message rather than the generic no-data one.
                    if (monitors.isEmpty()) {
                        monitorListFlow.emit(
                            ResponseState.FAILURE(
                                instance.context.resources.getString(
                                    R.string.s247_no_monitors_available
                                )
                            )
                        )
                    } else {
                        monitorListFlow.emit(ResponseState.SUCCESS(monitors))
                    }
                } else {
                    monitorListFlow.emit(ResponseState.FAILURE(noDataMessage))
                }
            } else {
                monitorListFlow.emit(ResponseState.FAILURE(noDataMessage))
            }
        } else {
            // A successful response with an empty body also lands here, passing getErrorMessage a
            // null error body.
            monitorListFlow.emit(
                ResponseState.FAILURE(
                    getErrorMessage(response.errorBody()?.string(), instance.context)
                )
            )
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
        monitorListFlow.emit(ResponseState.FAILURE(noDataMessage))
    }
}
