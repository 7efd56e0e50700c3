/*
 * Gson-mapped server description; every field is a nullable string, so core count and RAM stay
 * unparsed text.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys come only from the SerializedName strings, not from the property names.
 */
data class ServerAssets(
    @SerializedName("os")
    var os: String? = null,
    @SerializedName("cpu_cores")
    var cpuCores: String? = null,
    @SerializedName("ip_address")
    var ipAddress: String? = null,
    @SerializedName("hostname")
    var hostname: String? = null,
    @SerializedName("cpu_processor")
    var cpuProcessor: String? = null,
    @SerializedName("os_architecture")
    var osArchitecture: String? = null,
    @SerializedName("total_ram")
    var totalRam: String? = null,
)
