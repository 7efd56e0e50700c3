/*
 * Wraps one nullable serverinfo string read from JSON with Gson.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class Info(

    @SerializedName("serverinfo")
    var serverinfo: String? = null


)
