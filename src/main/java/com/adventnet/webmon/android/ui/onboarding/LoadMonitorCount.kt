/*
 * Fetches monitor status counts, turns them into a CounterWidgetDataClass, passes it to
 * setUrlStats, and for users who are neither MSP nor BU also chooses the start destination. MSP
 * users query the customers dashboard endpoint and get counts summed over every customer, while
 * other users read a single count-details object. Counts are kept as strings, so an empty string
 * means the field was never filled in. Any exception or unsuccessful response gives null, and then
 * neither setUrlStats nor the destination change happens.
 */
package com.adventnet.webmon.android.ui.onboarding

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.widget.CounterWidgetDataClass
import org.json.JSONObject

internal suspend fun OnBoardingViewModel.loadMonitorCount() {
    // Read once here to pick both the endpoint and the parsing branch; the destination check
    // further down reads it again.
    val isMsp = instanceClass.zPreferenceUtils.isMSPUser()
    val cwdc = try {
        val response = if (isMsp) {
            instanceClass.remoteDataSource.getResponseStringWithoutZaaid(
                instanceClass.urlUtils.getMSPCustomersDashboardApi()
            )
        } else {
            instanceClass.remoteDataSource.getResponseString(instanceClass.urlUtils.countDetails)
        }
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            var upCount = ""
            var downCount = ""
            var troubleCount = ""
            var maintenanceCount = ""
            var criticalCount = ""

            if (isMsp) {
                // MSP: Aggregate counts from each customer entry in "data" array
                response.body()?.let { JSONObject(it).optJSONArray("data") }
                    ?.let { data ->
                        var totalUp = 0
                        var totalDown = 0
                        var totalTrouble = 0
                        var totalCritical = 0
                        var totalMaintenance = 0
                        // Each customer must have all five status objects with numeric count
                        // strings. A missing key or a non-numeric count throws, and the catch
                        // below turns the whole result into null. Example: two customers with up
                        // counts "3" and "4" give upCount "7".
                        for (j in 0..<data.length()) {
                            val customer = data.getJSONObject(j)
                            val up = customer.getJSONObject("up").getString("count")
                            totalUp += Integer.parseInt(up)
                            val down = customer.getJSONObject("down").getString("count")
                            totalDown += Integer.parseInt(down)
                            val trouble = customer.getJSONObject("trouble").getString("count")
                            totalTrouble += Integer.parseInt(trouble)
                            val critical =
                                customer.getJSONObject("critical").getString("count")
                            totalCritical += Integer.parseInt(critical)
                            val maintenance =
                                customer.getJSONObject("maintenance").getString("count")
                            totalMaintenance += Integer.parseInt(maintenance)
                        }

                        // Only reached when "data" is an array. If it is missing, optJSONArray
                        // gives null, this block is skipped, and all counts stay as empty strings.
                        // An empty array gives "0" for each count.
                        upCount = totalUp.toString()
                        downCount = totalDown.toString()
                        troubleCount = totalTrouble.toString()
                        criticalCount = totalCritical.toString()
                        maintenanceCount = totalMaintenance.toString()
                    }
            } else {
                // Non-MSP: Extract direct counts from JSON object
                val json = response.body()
                // Repeats the outer emptiness check. If "data" is absent, the counts stay as empty
                // strings, which never equal "0", so a non-MSP, non-BU user is sent to the main
                // navigation.
                if (!json.isNullOrEmpty()) {
                    val jObj = JSONObject(json)
                    val dataObj = jObj.optJSONObject("data")
                    dataObj?.let {
                        upCount = dataObj.getJSONObject("up").getString("count")
                        downCount = dataObj.getJSONObject("down").getString("count")
                        troubleCount = dataObj.getJSONObject("trouble").getString("count")
                        maintenanceCount = dataObj.getJSONObject("maintenance").getString("count")
                        criticalCount = dataObj.getJSONObject("critical").getString("count")
                    }
                }
            }
            // lastUpdatedTime comes from the stored CounterWidgetUpdatedTime preference, or an
            // empty string when that preference is unset; this function never writes it.
            CounterWidgetDataClass(
                upCount = upCount,
                downCount = downCount,
                troubleCount = troubleCount,
                maintenanceCount = maintenanceCount,
                criticalCount = criticalCount,
                lastUpdatedTime = (instanceClass.zPreferenceUtils.readValueFromPreferences(
                    "CounterWidgetUpdatedTime", null
                ) ?: "")
            )
        } else {
            // Only a 401 emits a message; any other failed or empty response returns null
            // silently.
            if(response.code() == 401) {
                errorMessage.emit(context.getString(R.string.s247_unauthorized))
            }
            null
        }
    } catch (e: Exception) {
        // Network and parsing errors are printed and swallowed, which leaves cwdc null.
        println(e.localizedMessage)
        null
    }
    cwdc?.let { setUrlStats(it) }
    // For MSP and BU users no start destination is set here; only setUrlStats runs for them.
    if(!(instanceClass.zPreferenceUtils.isMSPUser() || instanceClass.zPreferenceUtils.isBuUser())) {
        cwdc?.let {
            // If all values are "0" and not a custom role user, redirect to welcome screen, else to main navigation
            if (cwdc.upCount == "0" && cwdc.downCount == "0" && cwdc.troubleCount == "0" && cwdc.maintenanceCount == "0" && cwdc.criticalCount == "0" && instanceClass.zPreferenceUtils.isCustomRoleUser().not()) {
                // monitor_count is stored as true for this all-zero case and as false otherwise.
                _startDestination.value = "welcome_Screen"
                instanceClass.zPreferenceUtils.writeValueToPreferences("monitor_count", true)
            } else {
                _startDestination.value = "navigation/false"
                instanceClass.zPreferenceUtils.writeValueToPreferences("monitor_count", false)
            }
        }
    }
}
