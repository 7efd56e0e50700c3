/*
 * Top-level holder for the "rca" JSON object, which defaults to null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class RcaResultDto(
    @SerializedName("rca") val rca: RcaDto? = null
)
