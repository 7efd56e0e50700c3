/*
 * Schedules a maintenance window for the view model's monitor, lasting mins minutes. The function
 * emits a loading state, builds a JSON body holding the window's start and end, checks
 * connectivity, and posts the body to the maintenance URL. It then hides the dialog and emits
 * either a success text or an error text through errorMessage. onSuccess runs only when a
 * successful response carries a non-empty body.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import java.util.Calendar
import org.json.JSONObject

internal suspend fun MonitorDetailViewModel.scheduleMaintenanceRequest(
    mins: Int,
    onSuccess: () -> Unit
) {
    showConfirmationDialog.emit(ShowActionState.LOADING())

    val currentDate = Calendar.getInstance()

    // The maintenance window starts two minutes from now
    currentDate.add(Calendar.MINUTE, 2)
    // Each date and time string comes from the same Calendar, so a window that crosses midnight
    // still gets the right dates. Locale.US keeps the digits in a fixed format.
    val startDate = java.text.SimpleDateFormat(
        "yyyy-MM-dd",
        java.util.Locale.US
    ).format(currentDate.time)
    val startTime = java.text.SimpleDateFormat(
        "HH:mm",
        java.util.Locale.US
    ).format(currentDate.time)
    // For example, a call made at 23:59 gives a start of 00:01 on the next day, and with mins = 30
    // the end becomes 00:31 on that same day.
    currentDate.add(Calendar.MINUTE, mins)
    val endDate = java.text.SimpleDateFormat(
        "yyyy-MM-dd",
        java.util.Locale.US
    ).format(currentDate.time)
    val endTime = java.text.SimpleDateFormat(
        "HH:mm",
        java.util.Locale.US
    ).format(currentDate.time)
    // display_name carries the minute count as text, and monitors holds only this monitor's id.
    val data =
        """{"display_name": "$mins" , "maintenance_type": "3" , "selection_type": "2" , "monitors": ["$monitorId"], "start_date": "$startDate","start_time": "$startTime","end_date": "$endDate","end_time": "$endTime", "perform_monitoring" : true }"""

    // When offline, no request is sent and onSuccess is never called.
    if (!context.isConnected()) {
        showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
        errorMessage.emit(
            context.getString(R.string.s247_common_no_internet_connection)
        )
        return
    }
    // This call sits outside the try, so anything it throws is not handled by the catch below.
    val responseData =
        remoteDataSource.getPostResponseString(data, urlUtils.getServerMaintenance())
    try {
        if (responseData.isSuccessful) {
            val body = responseData.body()
            if (!body.isNullOrEmpty()) {
                // Only 5, 15, 30 and 60 send an analytics event; any other duration sends none.
                when (mins) {
                    5 -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Five_Mins)
                    }
                    15 -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Fifteen_Mins)
                    }
                    30 -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Thirty_Mins)
                    }
                    60 -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Sixty_Mins)
                    }
                }
                val responseString = responseData.body()
                if (checkMessage(responseString?.let { JSONObject(it) })) {
                    showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
                    errorMessage.emit(context.getString(R.string.s247_maintenance_triggered))
                } else {
                    showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
                    errorMessage.emit(
                        getErrorMessage(
                            responseString,
                            context
                        )
                    )
                }
                // Called after either branch, so a response that checkMessage rejects still counts
                // as success here.
                onSuccess.invoke()
                return
            }
        }
        // Reached when the response is unsuccessful or its body is null or empty.
        showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
        errorMessage.emit(
            getErrorMessage(
                responseData.errorBody()?.string(),
                context
            )
        )
    } catch (e: Exception) {
        // An unparseable body (JSONException) ends up here: it is printed, the dialog is hidden
        // and an error is shown, and onSuccess is not called.
        println(e.localizedMessage)
        showConfirmationDialog.emit(ShowActionState.HIDEDIALOG())
        errorMessage.emit(getErrorMessage(null, context))
    }
}
