/*
 * Holds a group's display name, response time and availability, all kept as nullable strings read
 * from JSON.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("displayname")
    var displayname: String? = null,

    @SerializedName("responsetime")
    var responsetime: String? = null,

    @SerializedName("availability")
    var availability: String? = null

)
