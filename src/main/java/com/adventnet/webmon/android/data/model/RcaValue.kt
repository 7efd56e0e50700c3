/*
 * Wrapper for a JSON object holding one string "value", used for names, counts and rates.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class RcaValue(
    @SerializedName("value") val value: String = ""
)
