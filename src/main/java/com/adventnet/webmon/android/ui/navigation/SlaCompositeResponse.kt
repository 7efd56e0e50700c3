/*
 * Parses a composite SLA report into SLA objects and publishes them on slaCompositeResponseState.
 * The body's "data" object holds a "compositeslareport" array, and each entry yields one SLA
 * together with its monitor groups and overall targets, read from nested arrays. Fields are read
 * with opt getters, so a missing key becomes an empty string, zero or NaN rather than an error. An
 * empty result emits the no-SLA message and an unsuccessful response emits the server's error. A
 * thrown exception, such as from malformed JSON, is only printed, and no state is emitted.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Overalltarget
import com.adventnet.webmon.android.data.model.SLA
import com.adventnet.webmon.android.ui.alarms.MonitorGroup
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal suspend fun NavigationViewModel.handleSlaCompositeResponse(response: Response<String>) {
    try {
        // Both an HTTP success and a non-blank body are needed; anything else falls through to the
        // errorBody branch.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            if (!response.body().isNullOrEmpty()) {
                val slaList = mutableListOf<SLA>()
                val reader = response.body()?.let { JSONObject(it) }
                val dataObject = reader?.optJSONObject("data")
                var slaReportArray: JSONArray? = null
                // Without "data" or "compositeslareport", slaReportArray stays null and the loop
                // is skipped, so slaList is empty and the no-SLA failure is emitted.
                if (dataObject != null && dataObject.has("compositeslareport")) {
                    slaReportArray = dataObject.optJSONArray("compositeslareport")
                }
                if (slaReportArray != null) {
                    for (i in 0 until slaReportArray.length()) {
                        // getJSONObject throws if an entry is not an object, which abandons the
                        // whole report, including entries already parsed.
                        val slaObject = slaReportArray.getJSONObject(i)
                        val TotalDownTime = slaObject.optString("TotalDownTime")
                        // optDouble returns NaN for a missing or non-numeric value, so expected
                        // and achieved can be NaN.
                        val expected = slaObject.optDouble("expected")
                        val achieved = slaObject.optDouble("achieved")
                        val monitor_id = slaObject.optString("monitor_id")
                        val monitor_name = slaObject.optString("monitor_name")
                        val sla_id = slaObject.optString("sla_id")
                        val sla_name = slaObject.optString("sla_name")
                        val targetname = slaObject.optString("targetname")
                        val businessid = slaObject.optString("businessid")
                        val monitor_type = slaObject.optString("monitor_type")
                        val operatorKey = slaObject.optInt("operatorKey")
                        val colour = slaObject.optString("colour")
                        val totalmaintenancetime = slaObject.optString("totalmaintenancetime")
                        val totaltime = slaObject.optString("totaltime")
                        val monitorList = mutableListOf<MonitorGroup>()
                        // The inner loop declares its own i, which shadows the outer index only
                        // inside this loop; the outer iteration is unaffected.
                        if (slaObject.has("monitor_groups")) {
                            val jsonObject = slaObject.optJSONArray("monitor_groups")
                            if (jsonObject != null) {
                                for (i in 0 until jsonObject.length()) {
                                    val monitorGroup = jsonObject.getJSONObject(i)
                                    val groupId = monitorGroup.optString("group_id")
                                    val groupName = monitorGroup.optString("group_name")
                                    // MonitorGroup receives the name first and the id second.
                                    monitorList.add(MonitorGroup(groupName, groupId))
                                }
                            }
                        }
                        val overalltargets = mutableListOf<Overalltarget>()
                        if (slaObject.has("overalltargets")) {
                            val overaltarget = slaObject.optJSONArray("overalltargets")
                            if (overaltarget != null) {
                                for (i in 0 until overaltarget.length()) {
                                    val overallTarget = overaltarget.getJSONObject(i)
                                    // These locals shadow the SLA-level achieved, colour and
                                    // operatorKey only inside this loop, so the SLA built below
                                    // still gets the entry's own values.
                                    val achieved = overallTarget.optInt("achieved")
                                    val colour = overallTarget.optString("colour")
                                    val name = overallTarget.optString("name")
                                    val `operator` = overallTarget.optString("operator")
                                    val operatorKey = overallTarget.optInt("operatorKey")
                                    val t0 = overallTarget.optString("t0")
                                    val t1 = overallTarget.optString("t1")
                                    val t2 = overallTarget.optString("t2")
                                    val t3 = overallTarget.optString("t3")
                                    val target = overallTarget.optInt("target")
                                    overalltargets.add(
                                        Overalltarget(
                                            achieved = achieved,
                                            colour = colour,
                                            name = name,
                                            operator = `operator`,
                                            operatorkey = operatorKey,
                                            t0 = t0,
                                            t1 = t1,
                                            t2 = t2,
                                            t3 = t3,
                                            target = target
                                        )
                                    )
                                }
                            }
                        }
                        // The arguments are positional, and most are Strings, so their order must
                        // follow the SLA constructor exactly; a swapped pair of strings would
                        // still compile. The fifteenth argument is always an empty string.
                        slaList.add(
                            SLA(
                                monitor_id,
                                monitor_name,
                                monitor_type,
                                TotalDownTime,
                                expected,
                                achieved,
                                sla_id,
                                sla_name,
                                targetname,
                                businessid,
                                monitorList,
                                operatorKey,
                                totalmaintenancetime,
                                totaltime,
                                "",
                                colour,
                                overalltargets
                            )
                        )
                    }
                }
                // A report that parses without error but has no entries is shown as "no SLA"
                // rather than as an empty success.
                if (slaList.isEmpty()) {
                    slaCompositeResponseState.emit(ResponseState.FAILURE(instance.context.resources.getString(R.string.s247_no_sla)))
                } else {
                    slaCompositeResponseState.emit(ResponseState.SUCCESS(slaList))
                }
            } else {
                slaCompositeResponseState.emit(ResponseState.FAILURE(instance.context.resources.getString(R.string.s247_no_sla)))
            }
        } else {
            // The message comes from errorBody, which may be null for a successful response with
            // an empty body.
            val errorMessage =
                getErrorMessage(response.errorBody()?.string(), instance.context)
            slaCompositeResponseState.emit(ResponseState.FAILURE(errorMessage))
        }
    } catch (e: Exception) {
        // Only the message is printed here, so observers of slaCompositeResponseState receive no
        // new state from this response.
        print(e.localizedMessage)
    }
}
