/*
 * Pairs a name with up and down counts read by Gson. Missing keys stay null, not zero.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class SnapshotDetails(
    @SerializedName("name") var name: String? = null,
    @SerializedName("up") var up: Int? = null,
    @SerializedName("down") var down: Int? = null
)
