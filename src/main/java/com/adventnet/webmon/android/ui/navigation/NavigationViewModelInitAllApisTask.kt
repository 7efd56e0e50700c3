/*
 * Handles the result of one API call, chosen by index, as part of a batch of startup requests.
 * Index 0 parses a technician list into AssignTechnician items and publishes LOADING, then SUCCESS
 * or FAILURE, on technicianResponseState. Index 1 parses monitor type data and stores it in
 * zPreferenceUtils along with a downloaded flag, without emitting any state. Any other index does
 * nothing.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.ui.alarms.MonitorGroup
import com.adventnet.webmon.android.util.ResponseState
import org.json.JSONObject
import retrofit2.Response

suspend fun NavigationViewModel.initAllApisTask(index: Int, response: Response<String>) {
    when(index) {
        0 -> {
            //1.API - Technician List
            technicianResponseState.emit(ResponseState.LOADING())
            // The same no-data text is used for every failure in this branch, including
            // exceptions, so a parse error and an empty list look alike downstream.
            val noDataMessage = instance.context.getString(R.string.s247_common_no_data_available)
            try {
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    // The non-null assertion relies on the isNullOrEmpty check above.
                    val jsonObject = JSONObject(response.body()!!)

                    // If checkMessage fails, FAILURE is emitted.
                    if (checkMessage(jsonObject)) {
                        val dataArray = jsonObject.getJSONArray("data")
                        val responseTechnicianNamesList: MutableList<AssignTechnician> = mutableListOf()
                        for (i in 0 until dataArray.length()) {
                            val dataObject = dataArray.getJSONObject(i)
                            // optBoolean gives false when the key is absent, so such users are
                            // kept.
                            val isClientPortalUser = dataObject.optBoolean("is_client_portal_user")

                            // Check if the user is not a client portal user
                            if (!isClientPortalUser) {
                                // getString throws when the key is absent, which ends the loop in
                                // the catch below, where FAILURE is emitted.
                                val displayName = dataObject.getString("display_name")
                                val role = dataObject.optInt("user_role")
                                // A missing zuid becomes an empty string rather than an exception.
                                val zuid =
                                    if (dataObject.has("zuid")) dataObject.getString("zuid") else ""
                                // Like display_name, a missing user_id throws and fails the whole
                                // response, not just this user.
                                val userId = dataObject.getString("user_id")
                                val emailAddress = dataObject.optString("email_address")
                                val isInvited = dataObject.optBoolean("is_invited")

                                // Extract monitor groups
                                val monitorGroups = if (dataObject.has("monitor_groups")) {
                                    val monitorGroupsArray =
                                        dataObject.getJSONArray("monitor_groups")
                                    val monitorGroupsList = mutableListOf<MonitorGroup>()
                                    for (j in 0 until monitorGroupsArray.length()) {
                                        // A non-string element makes the cast throw. That
                                        // exception is caught below, so the entire technician list
                                        // becomes a FAILURE.
                                        val monitorId = monitorGroupsArray.get(j) as String
                                        monitorGroupsList.add(
                                            MonitorGroup(
                                                group_id = monitorId
                                            )
                                        )
                                    }
                                    monitorGroupsList
                                } else {
                                    // A missing key gives null rather than an empty list, so an
                                    // empty array and an absent key stay distinguishable.
                                    null
                                }

                                // Invited users are skipped.
                                if (!isInvited) {
                                    responseTechnicianNamesList.add(
                                        AssignTechnician(
                                            display_name = displayName,
                                            email_address = emailAddress,
                                            user_id = userId,
                                            user_role = role,
                                            zuid = zuid,
                                            monitorGroups = monitorGroups
                                        )
                                    )
                                }

                            }
                        }

                        // The list collected from all processed users is emitted once
                        if (responseTechnicianNamesList.isNotEmpty()) {
                            // SUCCESS is emitted only once, after the loop, so observers never see
                            // a partial list.
                            technicianResponseState.emit(ResponseState.SUCCESS(responseTechnicianNamesList))
                        } else {
                            // Reached when the data array is empty or holds only portal or
                            // invited users.
                            technicianResponseState.emit(ResponseState.FAILURE(noDataMessage))
                        }
                    } else {
                        technicianResponseState.emit(ResponseState.FAILURE(noDataMessage))
                    }
                } else {
                    technicianResponseState.emit(ResponseState.FAILURE(noDataMessage))
                }
            } catch (e: Exception) {
                e.message
                // Any exception discards users already collected and replaces them with FAILURE.
                technicianResponseState.emit(ResponseState.FAILURE(noDataMessage))
            }
        }

        // This branch writes results only to preferences and emits no state.
        1 -> {
            //2.API - Monitor Type
            try{
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    val jsonObject = JSONObject(response.body())
                    // getJSONObject throws when "data" is missing. The catch then leaves the
                    // preference values as they were.
                    val dataObject = jsonObject.getJSONObject("data")
                    if (dataObject.has("monitor_types")) {
                        // Get the monitor_types JSON object
                        val monitorTypes = dataObject.getJSONObject("monitor_types")
                        // The whole monitor_types object is stored as its JSON text, to be parsed
                        // again wherever it is read.
                        instance.zPreferenceUtils.monitorGroupValues =
                            monitorTypes.toString()  //Save the monitor type values to preference
                        instance.zPreferenceUtils.isMonitorGroupLabelDownloaded = true
                    }else{
                        // The downloaded flag is cleared when monitor_types is absent or the
                        // response failed, but it is not cleared on an exception.
                        instance.zPreferenceUtils.isMonitorGroupLabelDownloaded = false
                    }
                } else {
                    instance.zPreferenceUtils.isMonitorGroupLabelDownloaded = false
                    println("Monitor type constants response failed")
                }
            }catch (e: Exception){
                // The message is only printed, and the flag and stored values keep their previous
                // state.
                val message = e.localizedMessage
                println(message)
            }

        }
    }
}
