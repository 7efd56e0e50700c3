/*
 * Loads the technicians an alarm can be assigned to and reports progress through
 * technicianResponseState: LOADING first, then SUCCESS with parsed AssignTechnician entries or
 * FAILURE with a message. The request goes through getScoped. A failed status, an empty body or a
 * response that checkMessage rejects all end in the same no-data failure. Invited entries are
 * dropped, and only the first entry for each zuid is kept.
 */
package com.adventnet.webmon.android.ui.alarms

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.checkMessage
import com.adventnet.webmon.android.util.ResponseState
import org.json.JSONObject

internal suspend fun AlarmDetailViewModel.fetchTechnicianListImpl(instance: InstanceClass) {
    technicianResponseState.emit(ResponseState.LOADING())

    val res = getScoped(instance.urlUtils.getTechnicianList())
    try {
        val requestFailedMsg = instance.context.getString(R.string.s247_common_no_data_available)
        if (!res.isSuccessful) {
            technicianResponseState.emit(ResponseState.FAILURE(requestFailedMsg))
            return
        }
        // Parse technician list
        val jsonRes = res.body()
        if (jsonRes.isNullOrEmpty()) {
            technicianResponseState.emit(ResponseState.FAILURE(requestFailedMsg))
            return
        }

        val response = JSONObject(jsonRes)
        if (!checkMessage(response)) {
            technicianResponseState.emit(ResponseState.FAILURE(requestFailedMsg))
            return
        }
        try {
            val jsonTechnicianArray = response.getJSONArray("data")
            val technicianList : ArrayList<AssignTechnician> = ArrayList()
            for (i in 0 until jsonTechnicianArray.length()) {
                val technician_jsonObject = jsonTechnicianArray.getJSONObject(i)
                val displayName : String = technician_jsonObject.optString("display_name")
                val user_role = technician_jsonObject.optInt("user_role")
                // userId stays an empty string when zuid is missing, so all such entries share one
                // key in the duplicate check and only the first of them is kept.
                var userId = ""
                if(technician_jsonObject.has("zuid"))
                {
                    userId = technician_jsonObject.optString("zuid")
                }
                val technician_id = technician_jsonObject.optString("user_id")
                val emailId = technician_jsonObject.optString("email_address")
                val is_invited = technician_jsonObject.optBoolean("is_invited")
                val monitorGroups : ArrayList<MonitorGroup> = ArrayList()
                if (technician_jsonObject.has("monitor_groups")) {
                    val monitorGrpJsonArray = technician_jsonObject.getJSONArray("monitor_groups")
                    for(j in 0 until monitorGrpJsonArray.length()) {
                        // Each group element is cast to String; a non-string element throws, the
                        // inner catch takes it, and the whole list fails.
                        val groupName = monitorGrpJsonArray.get(j) as String
                        val monitorGroup = MonitorGroup(
                                group_id = groupName)
                        monitorGroups.add(monitorGroup)
                    }
                }
                // Example: entries A (zuid 1), B (zuid 1) and C (invited) yield only A, since B
                // repeats A's zuid and C is invited.
                if (!is_invited) {
                    // Skip technicians already added with the same zuid
                    if(technicianList.any { it.zuid == userId })
                        continue
                    val technician: AssignTechnician = AssignTechnician(displayName, emailId, technician_id, user_role, userId,monitorGroups)
                    technicianList.add(technician)
                }
            }
            // An array holding only invited or duplicate entries ends as the no-data failure
            // rather than an empty success.
            if (technicianList.isNotEmpty()) {
                technicianResponseState.emit(ResponseState.SUCCESS(technicianList))
            } else {
                val noDataAvailableMsg = instance.context.getString(R.string.s247_common_no_data_available)
                technicianResponseState.emit(ResponseState.FAILURE(noDataAvailableMsg))
            }
        } catch (e: Exception) {
            technicianResponseState.emit(ResponseState.FAILURE(e.message!!))
            errorMessage.emit(e.message!!)
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}
