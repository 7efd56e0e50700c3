package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject

suspend fun NavigationViewModel.fetchLast24HoursAlarmsFromServer(
    isPullToRefresh: Boolean,
    scope: CoroutineScope
)  {
    // The request starts before the refresh flag is emitted; await below suspends until it
    // completes.
    val deferredResult = scope.async {
        last24HoursalarmLoader.emit(true)
        instance.remoteDataSource.getResponseString(instance.urlUtils.getLast24HoursAlarmsUrl())
    }
    try {
            if (isPullToRefresh)
                isAlarmRefreshing.emit(true)
            val result = deferredResult.await()
            if (result.isSuccessful && !result.body().isNullOrEmpty()) {
                val json = result.body()?.let { JSONObject(it) }
                if (checkMessage(json)) {
                    // A missing "data" object throws here; the catch below swallows it and no
                    // response state is emitted.
                    val jsonObject = json?.optJSONObject("data")!!
                    val list = arrayListOf<Last24HourAlarmEntity>()
                    val jsonArray = jsonObject.optJSONArray("outage_details")
                    if (jsonArray != null) {
                        var i = 0
                        val size = jsonArray.length()
                        while (i < size) {
                            // A non-object element throws ClassCastException, abandoning the whole
                            // list rather than skipping that entry.
                            val anotherJsonObject: JSONObject = jsonArray.get(i) as JSONObject
                            parselast24HourAlarmEntity(anotherJsonObject, list)
                            i++
                        }
                    }
                    last24HoursalarmLoader.emit(false)
                    last24HoursalarmsResponseState.emit(ResponseState.SUCCESS(list))
                } else {
                    last24HoursalarmsResponseState.emit(ResponseState.FAILURE(getErrorMessage(result.errorBody()?.string(),instance.context)))
                }
            } else {
                last24HoursalarmsResponseState.emit(ResponseState.FAILURE(getErrorMessage(result.errorBody()?.string(),instance.context)))
            }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
    // Runs after success, failure and caught exceptions alike, so the pull-to-refresh indicator is
    // cleared on every path.
    if (isAlarmRefreshing.value){
        isAlarmRefreshing.emit(false)
    }
}
