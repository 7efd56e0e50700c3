/*
 * Gson reads the error_info object's "Parameter missing" key (with a space) into this nullable
 * string.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ChatModelErrorInfo(
    @SerializedName("Parameter missing")
    var parameterMissing: String? = null
)
