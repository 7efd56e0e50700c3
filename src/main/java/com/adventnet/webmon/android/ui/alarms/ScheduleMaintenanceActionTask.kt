/*
 * Carries out the maintenance action chosen on the alarm detail screen for one monitor: it either
 * marks the current outage as maintenance with a PUT, or creates a short maintenance window with a
 * POST. run reads the view model's selected-time value, emits LOADING on
 * scheduleMaintenanceResponseState and then calls the matching path. Each path checks the response
 * and emits SUCCESS or FAILURE on that same flow. Only after a SUCCESS emit does it send an
 * analytics event with customProps.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// Body of the coroutine launched by AlarmDetailViewModel.scheduleMaintenanceAction.
class ScheduleMaintenanceActionTask(
    private val viewModel: AlarmDetailViewModel,
    private val monitorId: String,
    private val customProps: HashMap<String, Any>,
    private val outageId: String?
) {

    suspend fun run() {
        // Matching uses the exact display strings; any other value, null included, emits nothing
        // and sends no request.
        when (viewModel.scheduleMaintenanceSelectedTime.value) {
            "Mark as maintenance" -> {
                // LOADING is emitted before the suspending request, so observers can show progress
                // while it runs.
                viewModel.scheduleMaintenanceResponseState.emit(ResponseState.LOADING())
                markAsMaintenance()
            }
            "5 Mins", "15 Mins", "30 Mins", "60 Mins" -> {
                viewModel.scheduleMaintenanceResponseState.emit(ResponseState.LOADING())
                scheduleMaintenance()
            }
        }
    }

    /**
     * Sends an empty JSON object as the PUT body to the mark-as-maintenance URL; a null outageId
     * is passed as an empty string.
     */
    private suspend fun markAsMaintenance() {
        //mark as maintenance
        val ep = viewModel.instances.remoteDataSource.getPutAPIResponseString(
            "{}",
            viewModel.instances.urlUtils.markAlarmAsMaintenance(monitorId, outageId ?: "")
        )
        // Only response handling is inside the try; the request call above is outside it, so its
        // exceptions propagate to run's caller.
        try {
            val responseString = ep.body()
            // An HTTP failure and a null or empty body are treated alike: the message comes from
            // the error body, with the generic string as fallback.
            if (!ep.isSuccessful || responseString.isNullOrEmpty()) {
                val errorMessage =
                    getErrorMessage(ep.errorBody()?.string(), viewModel.context)
                        ?: viewModel.context.getString(R.string.s247_common_error_occurred)
                viewModel.scheduleMaintenanceResponseState.emit(ResponseState.FAILURE(errorMessage))
                return
            } else {
                // checkMessage judges the parsed body; a body that is not valid JSON throws here
                // and lands in the catch.
                if (checkMessage(JSONObject(responseString))) {
                    // The monitor name comes from the first item of alarmDetailsResponseState when
                    // it is AlarmDetails; otherwise an empty name is formatted in.
                    viewModel.scheduleMaintenanceResponseState.emit(
                        ResponseState.SUCCESS(
                            listOf(
                                String.format(
                                    viewModel.context.getString(R.string.s247_alarm_detail_marked_maintenance_message),
                                    (viewModel.alarmDetailsResponseState.value.list?.get(0) as? com.adventnet.webmon.android.data.model.AlarmDetails)?.monname ?: ""
                                )
                            )
                        )
                    )

                } else {
                    // This outcome emits FAILURE and errorMessage with the message read from the
                    // response body, or a generic message when none can be read.
                    val errorMessage =
                        getErrorMessage(responseString, viewModel.context)
                            ?: viewModel.context.getString(R.string.s247_common_error_occurred)
                    viewModel.scheduleMaintenanceResponseState.emit(ResponseState.FAILURE(errorMessage))
                    // The message also goes to errorMessage, which the HTTP-failure branch above
                    // does not do.
                    viewModel.errorMessage.emit(errorMessage)
                    return
                }
            }
        } catch (e: Exception) {
            // An exception is only printed: no further state is emitted and the return skips the
            // analytics event.
            println(e.localizedMessage)
            return
        }
        // Reached only after the SUCCESS emit; an analytics error is printed and does not change
        // the emitted state.
        try {
            //Create Event for apptics
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Marked_Alarm_As_Maintenance,
                customProps
            )
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }

    private suspend fun scheduleMaintenance() {
        //scheduleMaintenance
        val calendar1: Calendar = Calendar.getInstance()
        // The start is two minutes from now; at 10:59 it is 11:01, and with "15 Mins" the end
        // becomes 11:16.
        calendar1.add(Calendar.MINUTE, 2)
        // Locale.US keeps the digits in ASCII whatever the device locale; date and time are sent
        // as separate fields.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The start values are formatted before the duration is added, because calendar1 is
        // changed in place below.
        val started_date = simpleDateFormat.format(calendar1.time)
        val simpleDateFormat2 = SimpleDateFormat("HH:mm", Locale.US)
        val started_time = simpleDateFormat2.format(calendar1.time)
        // Calendar.add rolls the date over: a start of 23:50 with "15 Mins" ends at 00:05 on the
        // next date.
        when (viewModel.scheduleMaintenanceSelectedTime.value) {
            "5 Mins" -> {
                calendar1.add(Calendar.MINUTE, 5)
            }
            "15 Mins" -> {
                calendar1.add(Calendar.MINUTE, 15)
            }
            "30 Mins" -> {
                calendar1.add(Calendar.MINUTE, 30)
            }
            "60 Mins" -> {
                calendar1.add(Calendar.MINUTE, 60)
            }
        }
        val end_date = simpleDateFormat.format(calendar1.time)
        val end_time = simpleDateFormat2.format(calendar1.time)
        // display_name is the selected label itself, and monitors holds only this one monitor.
        val postData =
            "{\"display_name\": \"${viewModel.scheduleMaintenanceSelectedTime.value}\" , \"maintenance_type\": \"3\" , \"selection_type\": \"2\" , \"monitors\": [\"$monitorId\"], \"start_date\": \"$started_date\",\"start_time\": \"$started_time\",\"end_date\": \"$end_date\",\"end_time\": \"$end_time\", \"perform_monitoring\" : true }"
        val responseEp = viewModel.instances.remoteDataSource.getPostResponseString(
            postData,
            viewModel.instances.urlUtils.serverMaintenance
        )

        try {
            // The response is handled as in markAsMaintenance: an HTTP failure or empty body takes
            // its message from the error body.
            val responseString = responseEp.body()
            if (!responseEp.isSuccessful || responseString.isNullOrEmpty()) {
                val errorMessage =
                    getErrorMessage(responseEp.errorBody()?.string(), viewModel.context)
                        ?: viewModel.context.getString(R.string.s247_common_error_occurred)
                viewModel.scheduleMaintenanceResponseState.emit(ResponseState.FAILURE(errorMessage))
                return
            } else {
                if (checkMessage(JSONObject(responseString))) {
                    // The success message is a fixed string that does not name the monitor.
                    viewModel.scheduleMaintenanceResponseState.emit(
                        ResponseState.SUCCESS(
                            listOf(viewModel.context.getString(R.string.s247_maintenance_triggered))
                        )
                    )
                } else {
                    // Unlike the failure above, this message is read from the response body.
                    val errorMessage =
                        getErrorMessage(responseString, viewModel.context)
                            ?: viewModel.context.getString(R.string.s247_common_error_occurred)
                    viewModel.scheduleMaintenanceResponseState.emit(ResponseState.FAILURE(errorMessage))
                    viewModel.errorMessage.emit(errorMessage)
                    return
                }
            }
        } catch (e: Exception) {
            // As above, a parsing exception is only printed, and the analytics event is skipped.
            println(e.localizedMessage)
            return
        }
        // Runs only when SUCCESS was emitted; the same event name as marking an alarm as
        // maintenance is sent.
        try {
            //Create Event for apptics
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Marked_Alarm_As_Maintenance,
                customProps
            )
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }
}
