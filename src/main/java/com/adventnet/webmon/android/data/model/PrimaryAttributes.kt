/*
 * Gson-mapped label and value pair in which both Strings may be null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class PrimaryAttributes(
    @SerializedName("label") var label: String? = null,
    @SerializedName("value") var value: String? = null
)
