/*
 * Groups a list of Options under a vendorKey and a group label. Gson fills it from JSON, and each
 * field starts empty when its key is absent.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Models(@SerializedName("vendorKey") var vendorKey: String="",
                  @SerializedName("options") var options: ArrayList<Options> = ArrayList(),
                  @SerializedName("group") var group: String="")
