/*
 * Holds one JSON object's "key" and "api" strings, mapped by Gson through the SerializedName
 * names.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class APIsArray(@SerializedName("key")
                     var key: String,
                     @SerializedName("api")
                     var api:String
    )
