/*
 * Gson-mapped comment entry holding the update time, who made the update and the reason.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * The time is kept as a raw string and is not parsed here.
 */
data class Comments(
    @SerializedName("updated_time")
    var updatedTime: String? = null,
    @SerializedName("updated_by")
    var updatedBy: String? = null,
    @SerializedName("reason")
    var reason: String? = null

)
