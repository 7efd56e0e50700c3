/*
 * Groups a titled list of links, both defaulting to empty when absent.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaExternalLinks (
    @SerializedName("links") var links: ArrayList<ZiaLink> = arrayListOf(),
    @SerializedName("title") var title: String = ""
)
