/*
 * Holds a group's name and id as nullable strings parsed from JSON.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class MonitorGroups(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("id")
    var id: String? = null
)
