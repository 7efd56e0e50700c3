/*
 * Gson-mapped configuration error, with its start and end, status and a status for each location.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * configErrorStart has no default, so every constructor call must pass it; the JSON key
 * domain_name fills hostname.
 */
data class ConfigurationError(
    @SerializedName("reason")
    var reason: String? = null,
    @SerializedName("website")
    var website: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("domain_name")
    var hostname: String? = null,
    @SerializedName("config_error_start")
    var configErrorStart: String,
    @SerializedName("config_error_end")
    var configErrorEnd: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("location_status")
    var locationStatus: ArrayList<LocationStatus>? = arrayListOf()

)
