/*
 * Loads the technician list for assignment: it sets technicianResponseState to loading, fetches
 * the list URL, parses each entry into an AssignTechnician with its monitor group ids, and emits
 * success with the list or a no-data failure. Invited entries are dropped, and any thrown
 * exception is sent both as a failure state and on errorMessage.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.ui.alarms.MonitorGroup
import com.adventnet.webmon.android.util.ResponseState
import org.json.JSONObject

internal suspend fun NavigationViewModel.fetchTechnicianListWork() {
    technicianResponseState.emit(ResponseState.LOADING())
    val response = instance.remoteDataSource.getResponseString(instance.urlUtils.getTechnicianList())
    // The message is read before the try block, so every no-data branch below shares the same
    // text.
    val noDataMessage = instance.context.getString(R.string.s247_common_no_data_available)
    try {
        // An unsuccessful call, an empty body or a failed checkMessage emits the no-data failure.
        if (response.isSuccessful && response.body()?.isNotEmpty() == true) {
            val json = response.body()?.let { JSONObject(it) }
            if (checkMessage(json)) {
                val technicianJsonArray = json!!.getJSONArray("data")
                if (technicianJsonArray != null) {
                    val technicianList = ArrayList<AssignTechnician>()
                    for (index in 0 until technicianJsonArray.length()) {
                        val technicianJson = technicianJsonArray.getJSONObject(index)
                        val name = technicianJson.optString("display_name")
                        val role = technicianJson.optInt("user_role")
                        // zuid stays empty when the key is missing, so entries without it all
                        // share that empty value in the duplicate check below.
                        var zuid = ""
                        if (technicianJson.has("zuid")) {
                            zuid = technicianJson.optString("zuid")
                        }
                        val userId = technicianJson.optString("user_id")
                        val emailAddress = technicianJson.optString("email_address")
                        val isTechnicianInvited = technicianJson.optBoolean("is_invited")
                        val groupsList = ArrayList<MonitorGroup>()
                        if (technicianJson.has("monitor_groups")) {
                            val groupJsonArray = technicianJson.getJSONArray("monitor_groups")
                            for (groupIndex in 0 until groupJsonArray.length()) {
                                // Group ids are read as JSON strings; the cast to String fails for
                                // other value types, and that exception is handled by the catch
                                // below.
                                groupsList.add(MonitorGroup(group_id = groupJsonArray[groupIndex] as String))
                            }
                        }
                        val technician =
                            AssignTechnician(name, emailAddress, userId, role, zuid, groupsList)
                        // Only entries not marked is_invited are kept, and only the first of any
                        // zuid survives, e.g. two entries with zuid "a" keep the earlier one.
                        if (!isTechnicianInvited) {
                            // Skip technicians whose zuid is already in the list
                            var isNewListItem = true
                            for (item in technicianList) {
                                if (item.zuid == zuid) {
                                    isNewListItem = false
                                    break
                                }
                            }
                            if (isNewListItem) technicianList.add(technician)
                        }
                    }
                    // An empty result, e.g. when every entry was invited, is reported as no data
                    // rather than as an empty success.
                    if (technicianList.isNotEmpty()) {
                        technicianResponseState.emit(ResponseState.SUCCESS(technicianList))
                    } else {
                        technicianResponseState.emit(ResponseState.FAILURE(noDataMessage))
                    }
                }
            } else {
                technicianResponseState.emit(ResponseState.FAILURE(noDataMessage))
            }
        } else {
            technicianResponseState.emit(ResponseState.FAILURE(noDataMessage))
        }
    } catch (e: Exception) {
        technicianResponseState.emit(ResponseState.FAILURE(e.message!!))
        errorMessage.emit(e.message.orEmpty())
    }
}
