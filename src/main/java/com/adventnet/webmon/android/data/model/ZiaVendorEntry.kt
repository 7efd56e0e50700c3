/*
 * One vendor's entry: its key, group label and mutable list of model options, defaulting to empty
 * strings and an empty list when a key is absent.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaVendorEntry(
    @SerializedName("vendorKey") var vendorKey: String = "",
    @SerializedName("group") var group: String = "",
    @SerializedName("options") var options: ArrayList<ZiaModelOption> = arrayListOf()
)
