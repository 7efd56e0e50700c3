/*
 * Loads the alarm list from the server for the navigation view model and publishes the outcome
 * through its flows. The request runs as an async child of a supervisorScope via
 * AlarmResultFetcher. The JSON body is checked with checkMessage, its mute_info block fills
 * mutedInfo, and monitors with status 0, 2, 3 or 10 become AlarmsEntity rows. A non-empty list is
 * cached for non-MSP users, emitted as SUCCESS and pushed to the widget, while every other outcome
 * emits FAILURE. Each finished path sets hasHandledFirstAlarmFetch, which limits the redirect to
 * monitors to the first automatic fetch.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.db.AppDao
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import org.json.JSONObject

/**
 * isPullToRefresh switches the refresh indicator on and blocks the redirect to monitors;
 * isFromDashboard is passed to the fetcher and also blocks that redirect.
 */
internal suspend fun NavigationViewModel.fetchAlarmsDataFromServer(
    isPullToRefresh: Boolean,
    isFromDashboard: Boolean
): Unit = supervisorScope {
    try {
        val alarmData: MutableList<AlarmsEntity> = ArrayList()
        var mutedInfoObject: JSONObject? = null
        var obj: JSONObject? = null
        var mutedInfo: MutedItems? = null
        if (isPullToRefresh) {
            isAlarmRefreshing.emit(true)
        }
        // async returns its Deferred at once, so this try only sees errors from starting the
        // child; errors from the fetch itself surface at await below and reach the outer catch.
        val result = try {
            Result.success(async {
                AlarmResultFetcher(
                    this@fetchAlarmsDataFromServer,
                    isFromDashboard,
                ).fetch()
            })
        } catch (e: Exception) {
            Result.failure(e)
        }
        if (result.isFailure) {
            alarmsResponseState.emit(ResponseState.FAILURE(result.exceptionOrNull()?.message.toString()))
            hasHandledFirstAlarmFetch = true
            // The refreshing state is left as it is on this path
            return@supervisorScope
        }
        // The run branch below is taken only if the Deferred is null, and it returns early,
        // skipping the refresh reset at the end.
        result.getOrNull()?.let {
            val zNwResponse = it.await()
            // Both success status and a non-empty body are required; a successful call with an
            // empty body falls to the else branch, which builds its message from errorBody.
            if (zNwResponse.isSuccessful && !zNwResponse.body().isNullOrEmpty()) {
                obj = zNwResponse.body()?.let { body -> JSONObject(body) }
                if (checkMessage(obj)) {
                    val data = obj?.optJSONObject("data")

                    val alarms = data?.optJSONArray("monitors")
                    mutedInfoObject = data?.optJSONObject("mute_info")

                    // When mute_info is absent, the red icon and mutedInfo keep whatever values
                    // they held before this fetch.
                    mutedInfoObject?.let {
                        isRedMuteIconVisible.value = true
                        val reason = it.optString("reason")
                        val dateTime = it.optString("mute_time_iso")
                        val muted_id_list = it.optJSONArray("muted_resource_list")
                        val resource_group_list = it.optJSONArray("resource_group_list")
                        val category = it.optString("category")

                        val mutedResourceList: MutableList<String> = mutableListOf()
                        val mutedGroupList: MutableList<String> = mutableListOf()
                        // Each entry is stored via toString, so a numeric id such as 123 becomes
                        // "123".
                        muted_id_list?.let {
                            for (i in 0 until it.length()) {
                                mutedResourceList.add(muted_id_list.get(i).toString())
                            }
                        }
                        resource_group_list?.let {
                            for (i in 0 until resource_group_list.length()) {
                                mutedGroupList.add(resource_group_list.get(i).toString())
                            }
                        }
                        mutedInfo =
                            MutedItems(
                                reason,
                                dateTime,
                                mutedResourceList,
                                mutedGroupList,
                                category
                            )
                        this@fetchAlarmsDataFromServer.mutedInfo.value = mutedInfo
                    }

                    alarms?.let {
                        val len = alarms.length()
                        instance.zPreferenceUtils.mspZaaid
                        for (i in 0 until len) {
                            // An element that is not a JSON object throws here, and the outer
                            // catch turns the whole fetch into a FAILURE.
                            val `object` = alarms.get(i) as JSONObject
                            val alarmStatus = `object`.optString("status")
                            // Statuses are compared as strings; a monitor whose status is "1" is
                            // skipped, while "2" is kept.
                            if (alarmStatus.equals("0") || alarmStatus.equals("2") || alarmStatus.equals(
                                    "3"
                                ) || alarmStatus.equals("10")
                            ) {
                                alarmData.add(parseAlarmEntity(`object`))
                            }
                        }
                    }
                    // An empty filtered list counts as FAILURE with the no-alarms text, not as an
                    // empty SUCCESS.
                    if (alarmData.size == 0) {
                        // The redirect fires only on the first automatic, non-dashboard fetch, for
                        // users who are neither BU nor MSP and whose navigation is not customized.
                        if (!hasHandledFirstAlarmFetch
                            && !isPullToRefresh
                            && !isFromDashboard
                            && !instance.zPreferenceUtils.isBuUser()
                            && !instance.zPreferenceUtils.isMSPUser()
                            && !instance.zPreferenceUtils.isNavigationCustomized()
                        ) {
                            _shouldLandOnMonitors.value = true
                        }
                        hasHandledFirstAlarmFetch = true
                        alarmsResponseState.emit(
                            ResponseState.FAILURE(
                                instance.context.resources.getString(
                                    R.string.s247_no_alarms_found
                                )
                            )
                        )
                    } else {
                        // MSP users never write to the local alarm table; other users have it
                        // updated with this list.
                        if (!zPreferenceUtils.isMSPUser()) {
                            val dao: AppDao = instance.appDatabase.appDao()
                            dao.updateAlarmData(alarmData as List<AlarmsEntity>)
                        }
                        // alarmLoader is cleared only on this success path.
                        alarmLoader.emit(false)
                        alarmsResponseState.emit(
                            ResponseState.SUCCESS(
                                alarmData as List<AlarmsEntity>
                            )
                        )
                        instance.zGeneralUtils.updateAlarmsWidget(instance.context)
                        hasHandledFirstAlarmFetch = true
                    }

                } else {
                    val errorMessage = getErrorMessage(zNwResponse.errorBody()?.string(), instance.context)
                    alarmsResponseState.emit(ResponseState.FAILURE(errorMessage))
                    hasHandledFirstAlarmFetch = true
                }
            } else {
                val errorMessage = getErrorMessage(zNwResponse.errorBody()?.string(), instance.context)
                alarmsResponseState.emit(ResponseState.FAILURE(errorMessage))
                hasHandledFirstAlarmFetch = true
            }
        } ?: run {
            val message = context.getString(R.string.s247_common_no_data_available)
            alarmsResponseState.emit(ResponseState.FAILURE(message))
            hasHandledFirstAlarmFetch = true
            return@supervisorScope
        }
        // Reached after the success and both error branches, so the indicator is cleared however
        // the response turned out.
        if (isAlarmRefreshing.value) {
            isAlarmRefreshing.emit(false)
        }
    } catch (e: Exception) {
        // Catches errors from await, JSON parsing and the casts above, reports them as FAILURE and
        // clears the refresh indicator.
        println(e.message.toString())
        alarmsResponseState.emit(ResponseState.FAILURE(e.message.toString()))
        if (isAlarmRefreshing.value) {
            isAlarmRefreshing.emit(false)
        }
        hasHandledFirstAlarmFetch = true
    }
}
