/*
 * Loads the monitoring locations when the device is online and appends each one to the view
 * model's allLocationsList. The response is read only if it succeeded, has a non-empty body and
 * passes checkMessage, and then only through data.locations. The list is not cleared here, so each
 * call adds to what it already holds. Any exception is printed and swallowed.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.AllLocations
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.isConnected
import org.json.JSONObject

suspend fun fetchAllLocations(model: MonitorDetailViewModel) {
    // Offline returns quietly and emits no state, unlike fetchMonitorDetails.
    if (!isConnected(model.context)) return

    val response = model.remoteDataSource.getResponseString(
        model.urlUtils.getLocationTemplateUrl()
    )
    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val rootJson = if (response.body() != null) JSONObject(response.body()!!) else null
            if (checkMessage(rootJson)) {
                val dataJson = rootJson?.optJSONObject("data")
                val locationJsonArray = dataJson?.optJSONArray("locations")
                if (locationJsonArray != null) {
                    for (i in 0 until locationJsonArray.length()) {
                        val locations = locationJsonArray.getJSONObject(i)
                        // getString throws if a key is missing, which ends the loop in the catch;
                        // entries added before that stay in the list.
                        val cityName = locations.getString("city_name")
                        val countryName = locations.getString("country_name")
                        val continentName = locations.getString("continent")
                        val displayName = locations.getString("display_name")
                        val locationId = locations.getString("location_id")
                        model.allLocationsList.add(
                            AllLocations(
                                continent = continentName,
                                cityName = cityName,
                                countryName = countryName,
                                displayName = displayName,
                                locationId = locationId
                            )
                        )
                    }
                }

            }
        }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
}
