/*
 * Gson-mapped name and id pair in which id is kept as a String that may be null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class PrimaryLocation(
    @SerializedName("name") var name: String? = null,
    @SerializedName("id") var id: String? = null
)
