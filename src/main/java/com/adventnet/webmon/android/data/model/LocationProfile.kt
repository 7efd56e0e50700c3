/*
 * Holds one primary location and a list of secondary locations, mapped by Gson from snake_case
 * JSON keys.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class LocationProfile(
    @SerializedName("secondary_locations")
    var secondaryLocations: ArrayList<SecondaryLocations> = ArrayList(),
    @SerializedName("primary_location")
    var primaryLocation: PrimaryLocation? = PrimaryLocation()
)
