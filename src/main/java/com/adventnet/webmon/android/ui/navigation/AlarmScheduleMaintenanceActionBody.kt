/*
 * Sends one of two maintenance requests for the monitor selected in
 * scheduleMaintenanceSelectedTime, and then refreshes the alarm list. A duration label posts a new
 * maintenance window to the server. The label "Mark as maintenance" instead sends a PUT that marks
 * the monitor's current outage as maintenance. Both paths show the progress dialog first, then
 * hide it and emit either a success text or a server error through errorMessage. After any
 * response they reload alarms according to alarmsFilterState.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

internal suspend fun NavigationViewModel.alarmScheduleMaintenanceActionBody() {
            // Any action other than the exact label "Mark as maintenance" takes the scheduling
            // path, including labels the when below does not match.
            if (scheduleMaintenanceSelectedTime.value.action != "Mark as maintenance") {
                progressDialogState.emit(true)

                // Maintenance window starts two minutes from now
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MINUTE, 2)

                // Dates and times use US digits and the device's time zone.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Start date and time are formatted before the duration is added, so they keep the
                // start instant even though the same calendar is moved afterwards.
                val current_date: String = dateFormat.format(calendar.time)

                val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
                val current_time: String = timeFormat.format(calendar.time)

                // For example, at 10:00 the start is 10:02, and "15 Mins" moves the end to 10:17.
                // An unmatched label adds nothing, so the end equals the start.
                when (scheduleMaintenanceSelectedTime.value.action) {
                    "5 Mins" -> {
                        calendar.add(Calendar.MINUTE, 5)
                    }
                    "15 Mins" -> {
                        calendar.add(Calendar.MINUTE, 15)
                    }
                    "30 Mins" -> {
                        calendar.add(Calendar.MINUTE, 30)
                    }
                    "60 Mins" -> {
                        calendar.add(Calendar.MINUTE, 60)
                    }
                }

                // The end date is formatted again because adding the duration can cross midnight:
                // a start at 23:52 plus 15 minutes gives an end of 00:07 on the next day.
                val end_date: String = dateFormat.format(calendar.time)
                val end_time: String = timeFormat.format(calendar.time)

                // The JSON is built by string concatenation, and display_name is set to the action
                // label itself, such as "15 Mins".
                val postRequestBody =
                    "{\"display_name\": \"" + scheduleMaintenanceSelectedTime.value.action + "\" , " +
                            "\"maintenance_type\": \"3\" , " +
                            "\"selection_type\": \"2\" , " +
                            "\"monitors\": [\"" + scheduleMaintenanceSelectedTime.value.monitor?.monitorId + "\"], " +
                            "\"start_date\": \"" + current_date + "\"," + "\"start_time\": \"" + current_time + "\"," +
                            "\"end_date\": \"" + end_date + "\"," + "\"end_time\": \"" + end_time + "\", " +
                            "\"perform_monitoring\" : true " +
                            "}"

                val postApiResponseString = instance.remoteDataSource.getPostResponseString(postRequestBody, instance.urlUtils.serverMaintenance)

                try {
                    // A response counts as usable only when the HTTP status is successful and the
                    // body is non-empty. Anything else falls to the errorBody branch.
                    if (postApiResponseString.isSuccessful && !postApiResponseString.body().isNullOrEmpty()) {

                        // If the body is not valid JSON, parsing throws and control jumps to the
                        // catch block, which also skips the alarm refresh.
                        val jsonObject: JSONObject? = postApiResponseString.body()?.let { JSONObject(it) }
                        // The success text and analytics event are sent only when checkMessage
                        // accepts the parsed object. Otherwise the raw body is passed to
                        // getErrorMessage.
                        if (checkMessage(jsonObject))
                        {
                            progressDialogState.emit(false)
                            errorMessage.emit(instance.context.getString(R.string.s247_maintenance_triggered))
                            val map = HashMap<String, String?>()
                            map["FromPage"] = "alarmsList"
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Marked_Alarm_As_Maintenance, map)
                        }
                        else
                        {
                            progressDialogState.emit(false)
                            errorMessage.emit(getErrorMessage(
                                postApiResponseString.body(),
                                instance.context
                            ))
                        }
                    }
                    else
                    {
                        progressDialogState.emit(false)
                        errorMessage.emit(getErrorMessage(
                            postApiResponseString.errorBody()?.string(),
                            instance.context
                        ))
                    }

                    // Both success and failure responses trigger a reload. The "Alarm Filter
                    // Current" state reloads current alarms, and any other state reloads the last
                    // 24 hours.
                    if (alarmsFilterState.value == "Alarm Filter Current"){
                        fetchAlarmsDataFromServer(false)
                    }
                    else{
                        fetchLast24HoursAlarmsFromServer()
                    }
                } catch (e: Exception) {
                    // Exceptions are only printed, so no further message is emitted from this
                    // path.
                    println(e.localizedMessage)
                }
            }
            else
            {
                progressDialogState.emit(true)
                // The PUT sends an empty JSON object, and the target URL carries the monitor id
                // plus the outage id, using an empty string when the outage id is null. The !!
                // checks run before the try, so a null monitor or monitor id throws to the caller.
                val putApiResponseString = instance.remoteDataSource.getPutAPIResponseString("{}", instance.urlUtils.markAlarmAsMaintenance(
                    scheduleMaintenanceSelectedTime.value.monitor?.monitorId!!, scheduleMaintenanceSelectedTime.value.monitor!!.outageId ?: ""
                ))

                try {
                    if (putApiResponseString.isSuccessful && !putApiResponseString.body().isNullOrEmpty()) {
                        progressDialogState.emit(false)

                        if (checkMessage(putApiResponseString.body()?.let { JSONObject(it) })) {
                            // The success text is built by formatting the string resource with the
                            // selected monitor's name.
                            errorMessage.emit(String.format(context.getString(R.string.s247_alarm_detail_marked_maintenance_message), scheduleMaintenanceSelectedTime.value.monitor!!.name))
                        }
                        else {
                            progressDialogState.emit(false)
                            errorMessage.emit(getErrorMessage(
                                putApiResponseString.body(),
                                context
                            ))
                        }
                    }
                    else
                    {
                        progressDialogState.emit(false)
                        errorMessage.emit(getErrorMessage(
                            putApiResponseString.errorBody()?.string(),
                            context
                        ))
                    }

                    // The refresh here follows the same filter rule as the scheduling path.
                    if (alarmsFilterState.value == "Alarm Filter Current"){
                        fetchAlarmsDataFromServer(false)
                    }
                    else{
                        fetchLast24HoursAlarmsFromServer()
                    }
                } catch (e: Exception) {
                    println(e.localizedMessage)
                }
            }
    }
