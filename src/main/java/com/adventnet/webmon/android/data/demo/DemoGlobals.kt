package com.adventnet.webmon.android.data.demo

import com.google.gson.annotations.SerializedName

/**
 * Global demo settings. All fields are optional.
 */
data class DemoGlobals(
    @SerializedName("demo_account") val demoAccount: DemoAccount? = null,
    @SerializedName("data_center") val dataCenter: String? = null,
    @SerializedName("host_url") val hostUrl: String? = null,
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("ws_url") val wsUrl: String? = null
)
