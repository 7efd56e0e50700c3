/*
 * Turns an already fetched monitor-group response into one list per top-level group, holding that
 * group followed by its subgroups and their subgroups. The lists are sorted by top-level name and
 * emitted on muteAlertMonitorGroupsFlow. A non-success response becomes a FAILURE on that flow. A
 * parse exception instead sends a fixed string to errorMessage and leaves
 * muteAlertMonitorGroupsFlow untouched.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject
import retrofit2.Response

internal suspend fun NavigationViewModel.fetchMonitorGroupsList(monitorGroupsResponse: Response<String>) {
    // Reused buffer for the group being built, copied into monitorGroupList and cleared after each
    // top-level entry.
    val monitorDetailsList = arrayListOf<MonitorDetails>()
    val monitorGroupList = arrayListOf<List<MonitorDetails>>()
    try {
        if (monitorGroupsResponse.isSuccessful && monitorGroupsResponse.body() != null && monitorGroupsResponse.body()?.isNotEmpty() == true) {
            val response = JSONObject(monitorGroupsResponse.body().toString())
            val groupJsonArray = response.optJSONArray("data")
            // A missing or empty "data" array adds nothing, so an empty list is still emitted as
            // SUCCESS below.
            if (groupJsonArray != null && groupJsonArray.length() > 0) {
                val length: Int = groupJsonArray.length()
                for (i in 0 until length) {
                    val monitorJsonObject = groupJsonArray.optJSONObject(i)
                    val monitorGroupId: String = monitorJsonObject.optString("group_id")
                    val monitorGroupName: String = monitorJsonObject.optString("display_name")
                    // The top-level group is always added first, so each inner list is non-empty
                    // and starts with its parent.
                    monitorDetailsList.add(MonitorDetails(monitorGroupId, monitorGroupName))
                    if (monitorJsonObject.has("subgroups")) {
                        val subGroupArray = monitorJsonObject.optJSONArray("subgroups")
                        if (subGroupArray != null && subGroupArray.length() > 0) {
                            val subGroupLength = subGroupArray.length()
                            // For a group A with subgroup B, which holds C, and a second subgroup
                            // D, the depth-first order gives [A, B, C, D].
                            for (j in 0 until subGroupLength) {
                                val monitorGroupId: String = subGroupArray.optJSONObject(j).optString("group_id")
                                val monitorGroupName: String = subGroupArray.optJSONObject(j).optString("display_name")
                                monitorDetailsList.add(MonitorDetails(monitorGroupId, monitorGroupName))
                                if (subGroupArray.optJSONObject(j).has("subgroups")) {
                                    val nestedSubGroupArray = subGroupArray.optJSONObject(j).optJSONArray("subgroups")
                                    if (nestedSubGroupArray != null && nestedSubGroupArray.length() > 0) {
                                        val nestedSubGroupLength = nestedSubGroupArray.length()
                                        // Only three levels are read; any "subgroups" inside these
                                        // nested entries are ignored.
                                        for (k in 0 until nestedSubGroupLength) {
                                            val nestedGroupId: String = nestedSubGroupArray.optJSONObject(k).optString("group_id")
                                            val nestedGroupName: String = nestedSubGroupArray.optJSONObject(k).optString("display_name")
                                            monitorDetailsList.add(MonitorDetails(nestedGroupId, nestedGroupName))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // toList copies the buffer, so the clear on the next line does not empty the
                    // list just stored.
                    monitorGroupList.add(monitorDetailsList.toList())
                    monitorDetailsList.clear()
                }
            }
            if (monitorGroupList.size > 1)
                // Sorting uses the top-level group's name, with plain case-sensitive string order;
                // lists with equal names keep their response order.
                monitorGroupList.sortBy { it[0].name }
            muteAlertMonitorGroupsFlow.emit(ResponseState.SUCCESS(monitorGroupList))
        } else
            muteAlertMonitorGroupsFlow.emit(ResponseState.FAILURE(getErrorMessage(monitorGroupsResponse.errorBody()?.string(), instance.context)))
    } catch (e: Exception) {
        println(e.message.toString())
        // Collectors of muteAlertMonitorGroupsFlow receive nothing on this path; the error arrives
        // only through errorMessage.
        errorMessage.emit(instance.context.getString(R.string.s247_error_start_stop))
    }
}
