/*
 * Fills a caller-supplied list with one parsed alarm detail and reports the outcome through the
 * view model's alarmDetailsResponseState flow. When an outage id is given, it first requests that
 * outage's comments and the technician list through getAllScoped and passes each response to
 * fetchComments. It then checks the alarm response and reads its "data" object. Monitor fields are
 * written into view model state before an AlarmDetails entry is built and SUCCESS is emitted.
 * Rejected responses, outage id "-1" and thrown exceptions emit FAILURE instead.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.AlarmDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.parseDateTimeString
import org.json.JSONObject
import retrofit2.Response

/** Loads the outage comments and parses the alarm detail response into [checkList], reporting the result through [AlarmDetailViewModel.alarmDetailsResponseState]. */
internal suspend fun AlarmDetailViewModel.fetchAlarmDetailBody(
    outageId: String?,
    monitorId: String,
    alarmResponse: Response<String>,
    isCurrentAlarm: Boolean,
    downReason: String,
    downDuration: String,
    last24HrsStatus: String,
    checkList: ArrayList<AlarmDetails>,
) {
    // Any exception, including a JSON parse error or a failed cast of a group entry, ends in the
    // catch block, which emits a generic failure.
    try {
        if (outageId != null)
            // The list order fixes the index fetchComments receives: 0 for the comments URL, 1 for
            // the technician list. This step is skipped entirely when outageId is null.
            getAllScoped(listOf(instances.urlUtils.getAlarmCommentsUrl(monitorId, outageId), instances.urlUtils.technicianList))
                .forEachIndexed { index, it -> fetchComments(index, it, monitorId) }

        // An empty or null body on a successful response takes the same failure branch as an HTTP
        // error.
        if (alarmResponse.isSuccessful && alarmResponse.body().isNullOrEmpty().not()) {
            val rootObject = if (alarmResponse.body() != null) JSONObject(alarmResponse.body()!!) else null

            // When checkMessage rejects the root object, the failure text comes from the error
            // body.
            if (checkMessage(rootObject)) {
                val dataObj = rootObject?.optJSONObject("data")

                // If the response has no "data" object, nothing is emitted.
                dataObj?.let {
                    var outageIdNew = it.optString("outage_id")
                    if (isCurrentAlarm.not()) {
                        // For a past alarm, the caller's outageId replaces the response value
                        // unless it is null. For example, a caller id of "123" wins over a
                        // response id of "456", while a current alarm keeps "456".
                        outageIdNew = outageId ?: outageIdNew
                    }

                    // An outage id of "-1" emits FAILURE with the "alarm unavailable" string, and
                    // no details are added.
                    if (outageIdNew == "-1") {
                        val knowMore = context.getString(R.string.s247_alarm_unavailable)
                        alarmDetailsResponseState.emit(ResponseState.FAILURE(knowMore))

                    } else {
                        // These are view model properties, so they keep the parsed values after
                        // this call returns.
                        monname = it.optString("display_name")
                        motype = it.optString("monitor_type")
                        status = it.optString("status")
                        downTime = it.optString("down_time")
                        technician_id.value = it.optString("technician")
                        // The rca_present flag is passed on as the details' rcaFlag (the RCA row).
                        val alarm_created_manually = it.optBoolean("rca_present", false)
                        if (it.has("display_lable"))
                            dispLabel = it.getString("display_lable")
                        if(it.has("serverinfo")) displayName = it.getString("serverinfo")
                        // A missing field becomes "-" and, like an empty string, is kept as-is.
                        // Only other values go through parseDateTimeString.
                        var lastPolledTime = it.optString("last_polled_time", "-").let { poll ->
                            if (poll != "-" && poll != "") parseDateTimeString(poll) else poll
                        }
                        var monGroups = ""
                        var str_genId = ""
                        val jarr_monGroups = if (it.has("monitor_groups")){
                            it.optJSONArray("monitor_groups")
                        }else null
                        jarr_monGroups?.let { monGroups_arr ->
                            val len = monGroups_arr.length()
                            // Names and ids are joined with ", " and no trailing separator. For
                            // example, groups A (id 1) and B (id 2) give "A, B" and "1, 2".
                            for (i in 0 until len) {
                                val jobj = monGroups_arr[i] as JSONObject
                                monGroups += jobj.getString("name") + if(i < monGroups_arr.length() -1) ", " else ""
                                str_genId += jobj.getString("id") + if(i < monGroups_arr.length() -1) ", " else ""
                            }
                        }
                        // Follows the same "-"/empty rule as last_polled_time.
                        var downTimeStart = it.optString("down_start_time", "-").let { downTime ->
                            if (downTime != "-" && downTime != "") parseDateTimeString(downTime) else downTime
                        }
                        var reason = it.optString("down_reason")
                        var dura = it.optString("duration")
                        // For a past alarm, the reason, duration and status come from the caller's
                        // values rather than from the response.
                        if(isCurrentAlarm.not()){
                            reason = downReason
                            dura = downDuration
                            status = last24HrsStatus
                        }
                        // The arguments are positional up to the named trailing ones, so their
                        // order must match the AlarmDetails constructor.
                        val alarmDetails = AlarmDetails(
                            null,
                            null,
                            monname,
                            technician_id.value,
                            motype,
                            status,
                            dispLabel,
                            displayName,
                            lastPolledTime,
                            monGroups,
                            downTimeStart,
                            dura,
                            reason,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            rcaFlag = alarm_created_manually,
                            monitorId = monitorId,
                            monitor_group_id_array = str_genId
                        )
                        checkList.add(alarmDetails)
                        // The emitted list is the whole checkList, including any entries the
                        // caller added before this call.
                        if (checkList.isNotEmpty()) {
                            alarmDetailsResponseState.emit(ResponseState.SUCCESS(checkList))
                        }
                    }
                }

            } else {
                val errorMsg = getErrorMessage(alarmResponse.errorBody()?.string(), context)
                alarmDetailsResponseState.emit(ResponseState.FAILURE(errorMsg))
            }
        } else {
            val errorMsg = getErrorMessage(alarmResponse.errorBody()?.string(), context)
            alarmDetailsResponseState.emit(ResponseState.FAILURE(errorMsg))
        }
    } catch (ex: Exception) {
        println(ex.message)
        // The exception message is only printed to standard output. The user sees the message
        // getErrorMessage builds from a null body.
        alarmDetailsResponseState.emit(ResponseState.FAILURE(getErrorMessage(null, context)))
    }
}
