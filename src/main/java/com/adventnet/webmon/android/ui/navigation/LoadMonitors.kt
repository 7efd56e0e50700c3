/*
 * Fetches the monitor list for a NavigationViewModel, optionally filtered by a query type, and
 * reports the outcome through the view model's flows. It first signals progress, then turns the
 * response body into MonitorsEntity objects. A non-empty list is cached for widgets for ordinary
 * users and emitted as SUCCESS, while empty or unsuccessful responses become FAILURE states. The
 * refresh flag is cleared at the end.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

/**
 * A pull-to-refresh only raises the refresh flag, while any other load puts monitorsResponseState
 * into LOADING.
 */
internal suspend fun NavigationViewModel.loadMonitors(isPullToRefresh: Boolean, type: String) {
    if (isPullToRefresh)
        isMonitorRefreshing.emit(true)
    else
        monitorsResponseState.emit(ResponseState.LOADING())

    val monitorsResponse: Response<String>
    if (type.isNotEmpty()) {
        // The filter is joined with "&", so monitorsUrl must already carry a query string; a type
        // of "DOWN" adds "&query=DOWN".
        val newUrl = instance.urlUtils.monitorsUrl + "&query=" + type
        monitorsResponse = instance.remoteDataSource.getResponseString(newUrl)
    } else
        monitorsResponse = instance.remoteDataSource.getResponseString(instance.urlUtils.monitorsUrl)


    val monitorsEntityList = ArrayList<MonitorsEntity>()
    try {
        // An empty body is treated like an unsuccessful response, and its message comes from the
        // error body.
        if (monitorsResponse.isSuccessful && !monitorsResponse.body().isNullOrEmpty()) {
            val monitorsJSONObject = JSONObject(monitorsResponse.body().toString())
            if (checkMessage(monitorsJSONObject)) {
                val monitorsJSONArray = monitorsJSONObject.optJSONObject("data")?.optJSONArray("monitors")
                // When "data" or "monitors" is absent, no state is emitted on this path.
                if (monitorsJSONArray != null) {
                    (0 until monitorsJSONArray.length()).forEach { i ->
                        val monitorDetailsJsonObject = monitorsJSONArray.optJSONObject(i)
                        // An element that is not an object throws here, and the catch below only
                        // prints it.
                        monitorsEntityList.add(parseMonitorEntity(monitorDetailsJsonObject!!))
                    }

                    if (monitorsEntityList.isNotEmpty()) {
                        // Cache the monitors for the widgets unless the user is an MSP or BU user
                        if (!instance.zPreferenceUtils.isMSPUser() && !instance.zPreferenceUtils.isBuUser()) {
                            // The widget cache uses its own InstanceClass, built from the
                            // application context.
                            val widgetInstance = InstanceClass(ApplicationClass.instance.applicationContext)
                            widgetInstance.zGeneralUtils.widgetLastUpdatedTime("CounterWidgetUpdatedTime")
                            widgetInstance.appDatabase.appDao().deleteAndUpdateMonitors(monitorsEntityList)
                        }

                        monitorsResponseState.emit(ResponseState.SUCCESS(monitorsEntityList))
                    } else monitorsResponseState.emit(ResponseState.FAILURE(instance.context.resources.getString(R.string.s247_no_monitors_available)))

                }
            } else if (monitorsResponse.code() == 401) {
                instance
                    .zGeneralUtils
                    .onLogout(instance.context, {}, {
                        viewModelScope.launch(coroutineExceptionHandler) {
                            this@loadMonitors.emitLogoutFailure()
                        }
                    }) {
                        viewModelScope.launch(coroutineExceptionHandler) {
                            this@loadMonitors.emitLogoutNoInternet()
                        }
                    }
            } else monitorsResponseState.emit(ResponseState.FAILURE(instance.context.resources.getString(R.string.s247_common_no_data_available)))
        } else monitorsResponseState.emit(ResponseState.FAILURE(getErrorMessage(monitorsResponse.errorBody()?.string(), instance.context)))

    } catch (newError: Exception) {
        println(newError.localizedMessage)
    }

    // Checking the current value clears the flag on every path, including after a caught
    // exception.
    if (isMonitorRefreshing.value)
        isMonitorRefreshing.emit(false)
}
