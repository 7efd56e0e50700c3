/*
 * Gson-mapped description of one check: its name, type, resource and numeric status.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON stays null.
 */
data class Checks(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("resource")
    var resource: String? = null,
    @SerializedName("status")
    var status: Int? = null

)
