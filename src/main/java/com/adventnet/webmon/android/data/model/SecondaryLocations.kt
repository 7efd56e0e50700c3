/*
 * Gson-mapped name and id pair, both null when absent.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class SecondaryLocations(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("id")
    var id: String? = null,
)
