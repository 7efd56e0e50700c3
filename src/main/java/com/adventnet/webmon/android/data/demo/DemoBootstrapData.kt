package com.adventnet.webmon.android.data.demo

import com.google.gson.annotations.SerializedName

/** Bootstrap response `data` object. */
data class DemoBootstrapData(
    @SerializedName("user") val user: DemoUser? = null,
    @SerializedName("globals") val globals: DemoGlobals? = null,
)
