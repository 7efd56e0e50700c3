/*
 * A titled list of Links. Both fields default to empty values, so missing JSON keys leave them
 * empty.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ExternalLinks(
    @SerializedName("links")
    var links : ArrayList<Links> = ArrayList(),
    @SerializedName("title")
    var title : String = ""
)
