/*
 * Holds one named link, read from the JSON keys "link" and "name".
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class Links(@SerializedName("link") var link: String="",
                 @SerializedName("name") var name: String="")
