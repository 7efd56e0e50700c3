package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * One selectable ZIA model: `id` identifies the model, `name` is its display label.
 */
data class ZiaModelOption(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String = ""
)
