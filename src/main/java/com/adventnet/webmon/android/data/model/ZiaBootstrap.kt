/*
 * Gson-mapped bootstrap response: a nullable code plus an optional ZiaBootstrapData payload.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaBootstrap(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("data")
    var data: ZiaBootstrapData? = null
)
