/*
 * Describes one monitoring location read from snake_case JSON keys via Gson.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so absent keys stay null.
 */
data class AllLocations(
    @SerializedName("continent")
    var continent: String? = null,

    @SerializedName("city_name")
    var cityName: String? = null,

    @SerializedName("country_name")
    var countryName: String? = null,

    @SerializedName("display_name")
    var displayName: String? = null,

    @SerializedName("location_id")
    var locationId: String? = null
)
