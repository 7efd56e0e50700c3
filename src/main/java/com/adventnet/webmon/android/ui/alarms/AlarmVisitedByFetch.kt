/*
 * Loads who has acknowledged a monitor's alarm and publishes the result through
 * alarmVisitedByResponseState as LOADING, then SUCCESS or FAILURE. The request sends an empty JSON
 * object through remoteDataSource. Each acknowledgement's zuid is then filled in from the
 * technician list already held in technicianResponseState, so names and emails stay empty unless
 * that list was loaded first.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

internal suspend fun AlarmDetailViewModel.fetchAlarmVisitedBy(monitorId : String){
     alarmVisitedByResponseState.emit(ResponseState.LOADING())
    // This call sits outside the try block, so an exception from it reaches the caller and the
    // state stays LOADING.
    val response = instances.run {
        remoteDataSource.getPutAPIResponseString("{}",urlUtils.getAlarmVisitedByUrl(monitorId))
    }
    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()){
            val jsonObject = JSONObject(response.body()!!)
            if (checkMessage(jsonObject)){
                // If data or acknowledgements is missing, nothing more is emitted and the state
                // stays LOADING.
                val array = jsonObject.optJSONObject("data")?.optJSONArray("acknowledgements")
                if (array != null) {
                    val list = mutableListOf<AssignTechnician>()
                    for (i in 0 until array.length()){
                        val obj = array.optJSONObject(i)
                        var zuid = ""
                        var displayName = ""
                        var emailAddress = ""
                        var userRole = 0
                        var id = ""
                        if (obj.has("zuid")){
                            zuid = obj.getString("zuid")
                        }
                        (technicianResponseState.value.list as? List<AssignTechnician>)?.filter {
                            it.zuid == zuid
                        }?.forEach {
                            displayName = (it.display_name)
                            emailAddress = (it.email_address)
                            userRole = (it.user_role)
                            id = (it.zuid)
                        }
                        // Example: zuid "42" matching technician A gives display_name A, zuid "42"
                        // and user_id "42"; with no match it gives an empty name and zuid but
                        // user_id "42".
                        list.add(
                            AssignTechnician(
                                display_name = displayName,
                                email_address = emailAddress,
                                zuid = id,
                                user_role = userRole,
                                user_id = zuid
                            )
                        )
                    }
                    alarmVisitedByResponseState.emit(ResponseState.SUCCESS(list))
                }
            }else{
                val errorMessage = getErrorMessage(response.errorBody()?.string(), context)
                alarmVisitedByResponseState.emit(ResponseState.FAILURE(errorMessage))
            }
        }else{
            val errorMessage = getErrorMessage(response.errorBody()?.string(), context)
            alarmVisitedByResponseState.emit(ResponseState.FAILURE(errorMessage))
        }
    }catch (e : Exception){
        println(e.localizedMessage)
    }
}
