/*
 * Deletes one outage alarm of a monitor on the server and, once the server accepts it, removes it
 * locally and reloads the alarm lists. The launched coroutine shows the progress dialog, sends the
 * delete request and hides the dialog again. Every outcome, success included, is reported to the
 * user through errorMessage.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.launch
import org.json.JSONObject

fun NavigationViewModel.deleteAlarmAction(monitorId: String, outageId: String) {
    viewModelScope.launch {
        progressDialogState.emit(true)
        val response = instance.remoteDataSource.getDeleteAPIResponseString(
            instance.urlUtils.getAlarmDeleteUrl(monitorId, outageId)
        )

        try {
            // A reply counts as a success candidate only if it is successful and its body is
            // present and non-empty.
            if (response.isSuccessful && response.body() != null && response.body()
                    ?.isNotEmpty() == true
            ) {
                progressDialogState.emit(false)
                val jsonObject = response.body()?.let { JSONObject(it) }
                // Local data changes only when checkMessage accepts the parsed reply.
                if (checkMessage(jsonObject)) {
                    // The local row goes first, then both alarm lists are fetched again.
                    instance.appDatabase.appDao().deleteAlarmByOutageId(outageId)
                    fetchAlarmsDataFromServer(false)
                    fetchLast24HoursAlarmsFromServer()
                    progressDialogState.emit(false)
                    // The success text goes out on the same channel as failures.
                    errorMessage.emit(instance.context.getString(R.string.s247_alarms_deleted_message))
                } else {
                    errorMessage.emit(getErrorMessage(response.body(), instance.context))
                }
            } else {
                progressDialogState.emit(false)
                // When the error body is absent, getErrorMessage receives null.
                errorMessage.emit(getErrorMessage(response.errorBody()?.string(), instance.context))
            }
        } catch (e: Exception) {
            // Parse and database failures end here: they are printed and a generic error message is
            // shown; the progress dialog was already hidden.
            println(e.localizedMessage)
            errorMessage.emit(getErrorMessage(null, instance.context))
        }
    }
}
