/*
 * Carries a location's reason, name and config_error_start value as strings; any key absent from
 * the JSON stays null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class LocationStatus(
    @SerializedName("reason")
    var reason: String? = null,
    @SerializedName("location_name")
    var locationName: String? = null,
    @SerializedName("config_error_start")
    var configErrorStart: String? = null
)
