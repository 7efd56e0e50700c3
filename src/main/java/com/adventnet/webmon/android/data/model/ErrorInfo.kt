/*
 * Same shape as ChatModelErrorInfo: the "Parameter missing" key is read into a nullable string.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ErrorInfo(
    @SerializedName("Parameter missing")
    var parameterMissing: String? = null
)
