/*
 * Gson-mapped benchmark value paired with its Group entries.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * group starts as an empty list rather than null.
 */
data class BenchmarkDetails(
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("group")
    var group: ArrayList<Group> = ArrayList()
)
