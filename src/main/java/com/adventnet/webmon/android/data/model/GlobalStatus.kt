/*
 * Carries one location's status as read from JSON with Gson; every field is nullable and stays
 * null when its key is absent.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class GlobalStatus(
    @SerializedName("location_name")
    var locationName: String? = null,

    @SerializedName("primary_location")
    var primaryLocation : Boolean? = null,

    @SerializedName("location_id")
    var locationId: String? = null,

    @SerializedName("status")
    var status: String? = null
)
