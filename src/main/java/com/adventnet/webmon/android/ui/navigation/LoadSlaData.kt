/*
 * Fetches an SLA report for one period, parses it into SLA objects and publishes the outcome on
 * one of three NavigationViewModel flows: composite, availability or response time. Two parameters
 * steer the work separately: url names the report for the URL builder and picks the target flow,
 * while type picks which report array in the JSON is read. Every outcome ends in one emit on the
 * chosen flow: SUCCESS with the parsed list, or FAILURE with no network, an empty result, an HTTP
 * error or an exception. emitFailure is the shared fallback for the offline and exception paths.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Overalltarget
import com.adventnet.webmon.android.data.model.SLA
import com.adventnet.webmon.android.ui.alarms.MonitorGroup
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.ResponseState

import org.json.JSONArray
import org.json.JSONObject

suspend fun NavigationViewModel.loadSlaData(
    url: String, period: String, type: String
) {
    // When offline, the request is never made and the flow picked by url gets the no-internet
    // message at once.
    if (!context.isConnected()) {
        emitFailure(url, context.getString(R.string.s247_common_no_internet_connection))
        return
    }

    try {
        val slaUrl = instance.urlUtils.getSlaDataUrl(url, period)
        val response = instance.remoteDataSource.getResponseString(slaUrl)

        // A successful status with a null or empty body goes to the error branch below instead of
        // parsing to an empty list.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {

            val slaList = mutableListOf<SLA>()
            val sla = response.body()?.let { JSONObject(it) }?.optJSONObject("data")

            // The substring checks run in order on the lowercased type, so composite wins when
            // several match. For example, "Availability_Composite" becomes
            // "availability_composite" and reads compositeslareport. Any type that matches neither
            // word falls back to responsetimeslareport. A missing key or a missing data object
            // leaves reportArray null, so no SLA is built.
            val reportArray: JSONArray? = when {
                type.lowercase().contains("composite") ->
                    sla?.takeIf { it.has("compositeslareport") }
                        ?.optJSONArray("compositeslareport")

                type.lowercase().contains("availability") ->
                    sla?.takeIf { it.has("availabilityslareport") }
                        ?.optJSONArray("availabilityslareport")

                else ->
                    sla?.takeIf { it.has("responsetimeslareport") }
                        ?.optJSONArray("responsetimeslareport")
            }


            reportArray?.let {
                for (i in 0 until it.length()) {
                    // getJSONObject throws if an element is not an object, and the outer catch
                    // then routes its message through emitFailure.
                    val slaData = it.getJSONObject(i)

                    // The opt getters never throw on a missing key. optString gives an empty
                    // string, optDouble gives NaN and optInt gives 0, so partial records still
                    // become SLA entries.
                    val totalTime = slaData.optString("TotalDownTime")
                    val expected = slaData.optDouble("expected")
                    val achieved = slaData.optDouble("achieved")
                    val monitorId = slaData.optString("monitor_id")
                    val monitorName = slaData.optString("monitor_name")
                    val slaId = slaData.optString("sla_id")
                    val slaName = slaData.optString("sla_name")
                    val targetName = slaData.optString("targetname")
                    val businessId = slaData.optString("businessid")
                    val monitorType = slaData.optString("monitor_type")
                    val operatorKey = slaData.optInt("operatorKey")
                    val colour = slaData.optString("colour")
                    val totalMaintenance = slaData.optString("totalmaintenancetime")
                    val totalTimestamps = slaData.optString("totaltime")

                    val monitorGroups = mutableListOf<MonitorGroup>()
                    // The has check plus optJSONArray skips the list when the key is absent or
                    // holds a non-array, leaving monitorGroups empty rather than failing.
                    if (slaData.has("monitor_groups")) {
                        slaData.optJSONArray("monitor_groups")?.let { groups ->
                            for (j in 0 until groups.length()) {
                                val group = groups.getJSONObject(j)
                                monitorGroups.add(
                                    MonitorGroup(
                                        display_name = group.optString("group_name"),
                                        group_id = group.optString("group_id")
                                    )
                                )
                            }
                        }
                    }

                    val overallTargets = mutableListOf<Overalltarget>()
                    if (slaData.has("overalltargets")) {
                        slaData.optJSONArray("overalltargets")?.let { targets ->
                            for (k in 0 until targets.length()) {
                                val target = targets.getJSONObject(k)
                                // Per-target achieved and target are read with optInt, unlike the
                                // record-level expected and achieved, which are Doubles.
                                overallTargets.add(
                                    Overalltarget(
                                        achieved = target.optInt("achieved"), colour = target.optString(
                                            "colour"
                                        ), name = target.optString("name"), operator = target.optString(
                                            "operator"
                                        ), operatorkey = target.optInt("operatorKey"), t0 = target.optString(
                                            "t0"
                                        ), t1 = target.optString("t1"), t2 = target.optString("t2"), t3 = target.optString(
                                            "t3"
                                        ), target = target.optInt("target")
                                    )
                                )
                            }
                        }
                    }

                    // TotalDownTime carries the parsed value, while totaldowntime is always passed
                    // an empty string.
                    slaList.add(
                        SLA(
                            monitor_id = monitorId,
                            monitor_name = monitorName,
                            monitor_type = monitorType,
                            TotalDownTime = totalTime,
                            expected = expected,
                            achieved = achieved,
                            sla_id = slaId,
                            sla_name = slaName,
                            targetname = targetName,
                            businessid = businessId,
                            monitor_groups = monitorGroups,
                            operatorKey = operatorKey,
                            totalmaintenancetime = totalMaintenance,
                        totaltime = totalTimestamps,
                            totaldowntime = "",
                            colour = colour,
                            overalltargets = overallTargets
                        )
                    )
                }
            }


            // An empty list, whether from a missing array or a zero-length one, is reported as a
            // FAILURE with the no-SLA message rather than as a SUCCESS with no items.
            if (slaList.isNotEmpty()) {
                // Only the exact values composite, availability and response emit here. Any other
                // url leaves all three flows untouched on this path.
                when {
                    url == "composite" -> slaCompositeResponseState.emit(ResponseState.SUCCESS(slaList))
                    url == "availability" -> slaAvailabilityResponseState.emit(
                        ResponseState.SUCCESS(
                            slaList
                        )
                    )

                    url == "response" -> slaResponseTimeResponseState.emit(ResponseState.SUCCESS(slaList))
                }
            } else {
                // This uses the same exact-match rule as the success branch, so a url outside the
                // three values gets no no-SLA message.
                when {
                    url == "composite" -> slaCompositeResponseState.emit(
                        ResponseState.FAILURE(
                            instance.context.resources.getString(
                                R.string.s247_no_sla
                            )
                        )
                    )

                    url == "availability" -> slaAvailabilityResponseState.emit(
                        ResponseState.FAILURE(
                            instance.context.resources.getString(
                                R.string.s247_no_sla
                            )
                        )
                    )

                    url == "response" -> slaResponseTimeResponseState.emit(
                        ResponseState.FAILURE(
                            instance.context.resources.getString(
                                R.string.s247_no_sla
                            )
                        )
                    )
                }
            }
        } else {
            // getErrorMessage receives the raw error body text, or null when there is none, and
            // turns it into the FAILURE text. Only one branch runs, so the body is read once. As
            // above, an unmatched url emits nothing here.
            when {
                url == "composite" -> slaCompositeResponseState.emit(
                    ResponseState.FAILURE(
                        getErrorMessage(
                            response.errorBody()?.string(), instance.context
                        )
                    )
                )

                url == "availability" -> slaAvailabilityResponseState.emit(
                    ResponseState.FAILURE(
                        getErrorMessage(
                            response.errorBody()?.string(), instance.context
                        )
                    )
                )

                url == "response" -> slaResponseTimeResponseState.emit(
                    ResponseState.FAILURE(
                        getErrorMessage(
                            response.errorBody()?.string(), instance.context
                        )
                    )
                )
            }
        }
    } catch (e: Exception) {
        // This covers parse errors, network exceptions and anything thrown by the URL builder. If
        // the exception has no localized message, the no-results string is used instead.
        emitFailure(url, e.localizedMessage ?: context.getString(R.string.s247_common_no_results_found))
    }
}

/**
 * Unlike the when blocks in loadSlaData, this sends any url other than composite or availability
 * to the response-time flow, so offline and exception failures are always emitted somewhere.
 */
private suspend fun NavigationViewModel.emitFailure(url: String, message: String) {
    when (url) {
        "composite" -> slaCompositeResponseState.emit(ResponseState.FAILURE(message))
        "availability" -> slaAvailabilityResponseState.emit(ResponseState.FAILURE(message))
        else -> slaResponseTimeResponseState.emit(ResponseState.FAILURE(message))
    }
}
