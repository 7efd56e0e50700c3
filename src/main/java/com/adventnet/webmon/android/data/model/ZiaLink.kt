/*
 * One link as a display name and target string, both defaulting empty.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaLink (
    @SerializedName("link") var link: String = "",
    @SerializedName("name") var name: String = ""
)
