/*
 * Gson-mapped model of one service entry: a service key, an optional label and its list of vendor
 * entries.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaServiceEntry(
    @SerializedName("service")
    var service: String = "",

    @SerializedName("label")
    var label: String? = null,

    @SerializedName("vendors")
    var vendors: ArrayList<ZiaVendorEntry> = ArrayList()
)
