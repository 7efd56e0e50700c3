/*
 * A single selectable option with a display name. The id stays null when its key is absent.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class Options(@SerializedName("name") var name: String="",
                   @SerializedName("id") var id: String?=null)
