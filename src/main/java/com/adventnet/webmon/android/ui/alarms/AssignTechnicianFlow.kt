/*
 * Assigns a technician to a monitor's alarm, or clears the assignment when zuid is empty, and
 * reports the result through assignTechnicianSnackBar and assignTechnicianResponseState. After a
 * confirmed response it logs an Apptics event, choosing it by whether the account is an operator
 * account. It then refreshes the alarms widget and calls onSuccess. Monitor details are reloaded
 * afterwards using the outageId already held by the view model.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.checkMessage
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

internal suspend fun AlarmDetailViewModel.assignTechnicianFlow(monID : String, zuid : String, isOperatorAccount : Boolean, onSuccess: () -> Unit){
    assignTechnicianResponseState.emit(ResponseState.LOADING())
    // The body is built by string interpolation, so monID and zuid are inserted verbatim without
    // escaping.
    val jsonObject = "{monitor_id: \"${monID}\", technician_zuid: \"${zuid}\"}"
    // This call sits outside the try block, so an exception from it propagates to the caller and
    // leaves the state at LOADING.
    val response = putScoped(jsonObject, instances.urlUtils.assignTechnician())
    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()){
            val jsonObject = JSONObject(response.body()!!)
            if (checkMessage(jsonObject)){
                // An empty zuid means the technician is being removed rather than assigned.
                if (zuid.isEmpty())
                {
                    if (isOperatorAccount) {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Unpicked_Alarm)
                    } else {
                        val heremapobj = HashMap<String, String>()
                        heremapobj["FromPage"] = "alarmDetails"
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Technician_Cleared, heremapobj)
                    }
                    assignTechnicianSnackBar.emit(context.getString(R.string.s247_alarm_technician_cleared))
                    assignTechnicianResponseState.emit(ResponseState.SUCCESS(listOf(context.getString(R.string.s247_alarm_technician_cleared))))
                }
                else {
                    // technician_id is updated before the events and messages, so observers see
                    // the new technician by the time the success message arrives.
                    technician_id.emit(zuid)
                    if(isOperatorAccount){
                        AppticsEventDetails.sendEventToApptics(com.adventnet.webmon.android.util.AppticsEventDetails.Picked_Alarms)
                    }else{
                        val heremapobj = HashMap<String, String>()
                        heremapobj["FromPage"] = "alarmDetails"
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Technician_Assigned, heremapobj)
                    }
                    assignTechnicianSnackBar.emit(context.getString(R.string.s247_alarms_assigned))
                    assignTechnicianResponseState.emit(ResponseState.SUCCESS(listOf(context.getString(R.string.s247_alarms_assigned))))
                }
                // The widget refresh and onSuccess run for both the assign path and the clear
                // path.
                instances.zGeneralUtils.updateAlarmsWidget(context)
                onSuccess()
            } else {
                val errorMessage = getErrorMessage(response.body(), context)
                assignTechnicianSnackBar.emit(errorMessage)
                assignTechnicianResponseState.emit(ResponseState.FAILURE(errorMessage))
            }
            // Monitor details reload for any successful non-empty response, even
            // when checkMessage fails.
            fetchMonitorDetails(monID,outageId)
        }else {
            // On HTTP failure only the snackbar is shown; assignTechnicianResponseState is not
            // updated and stays LOADING.
            val errorMessage = getErrorMessage(response.errorBody()?.string(), context)
            assignTechnicianSnackBar.emit(errorMessage)
        }
    } catch (e: Exception){
        println(e.localizedMessage)
    }
}
