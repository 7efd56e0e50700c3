/*
 * Sends a PUT request that assigns a technician to a monitor, or clears the assignment when zuid
 * is empty, then reports the outcome through the view model's shared flows. A reply counts as
 * success only when the HTTP call succeeds, the body is non-empty and checkMessage accepts the
 * parsed JSON. On success the code sends an analytics event chosen by account type and by whether
 * zuid is empty, calls onSuccess, hides the progress dialog and emits the same text to the snack
 * bar and as a SUCCESS state. Each failure path emits one error message to both the snack bar and
 * a FAILURE state.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

suspend fun NavigationViewModel.assignTechnician(monId: String, zuid: String,isOperatorAccount:Boolean, onSuccess: () -> Unit) {
    try {
        // Values are interpolated unescaped into a JSON-style body with unquoted keys, so an empty
        // zuid produces technician_zuid: "".
        val jsonString = """{monitor_id: "${monId}", technician_zuid: "${zuid}"}"""
        val response = instance.remoteDataSource.getPutAPIResponseString(
            jsonString,
            instance.urlUtils.assignTechnician()
        )
        // A successful status with a null or empty body also goes to the else branch, which reads
        // errorBody instead.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val jsonObject = JSONObject(response.body())
            // When checkMessage rejects the reply, the reply's message is reported as a failure.
            if (checkMessage(jsonObject)) {
                // An empty zuid means the technician was cleared, and operator accounts log the
                // unpicked event instead of the cleared one.
                if (zuid.isEmpty()) {
                    if(isOperatorAccount){
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Unpicked_Alarm)
                    }else {
                        // Only events for non-operator accounts carry the FromPage property.
                        val properties: HashMap<String, String> = HashMap()
                        properties.put("FromPage", "alarmsList")
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Technician_Cleared, properties)
                    }
                    progressDialogState.emit(false)
                    onSuccess()
                    assignTechnicianSnackBar.emit(instance.context.getString(R.string.s247_alarm_technician_cleared))
                    assignTechnicianResponseState.emit(
                        ResponseState.SUCCESS(listOf(instance.context.getString(R.string.s247_alarm_technician_cleared)))
                    )
                } else {
                    if(isOperatorAccount){
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Picked_Alarms)
                    }else {
                        val properties: HashMap<String, String> = HashMap()
                        properties.put("FromPage", "alarmsList")
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Technician_Assigned, properties)
                    }
                    onSuccess()
                    progressDialogState.emit(false)
                    assignTechnicianResponseState.emit(
                        ResponseState.SUCCESS(listOf(instance.context.getString(R.string.s247_alarms_assigned)))
                    )
                    assignTechnicianSnackBar.emit(instance.context.getString(R.string.s247_alarms_assigned))
                }
            } else {
                progressDialogState.emit(false)
                // Here the message is taken from the accepted HTTP body rather than from an error
                // body.
                val errorMessage = getErrorMessage(response.body(), instance.context)
                assignTechnicianSnackBar.emit(errorMessage)
                assignTechnicianResponseState.emit(ResponseState.FAILURE(errorMessage))
            }
        } else {
            // The error body can only be read once, so keep it for both emissions
            val errorBody = response.errorBody()?.string()
            assignTechnicianSnackBar.emit(
                getErrorMessage(
                    errorBody, instance.context
                )
            )
            assignTechnicianResponseState.emit(
                ResponseState.FAILURE(
                    getErrorMessage(
                        errorBody, instance.context
                    )
                )
            )
        }
    } catch (e: Exception) {
        // Failures here, including JSON parsing errors, are printed and emit a failure state.
        println(e.localizedMessage)
        progressDialogState.emit(false)
        // No reply body is at hand here, so null is passed to getErrorMessage.
        val errorMessage = getErrorMessage(null, instance.context)
        assignTechnicianSnackBar.emit(errorMessage)
        assignTechnicianResponseState.emit(ResponseState.FAILURE(errorMessage))
    }
}
