package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/** Available ZIA services and the one used by default. */
data class ZiaModelServices(
    @SerializedName("default_service") var defaultService: String? = null,
    @SerializedName("services") var services: ArrayList<ZiaServiceEntry> = arrayListOf()
)
