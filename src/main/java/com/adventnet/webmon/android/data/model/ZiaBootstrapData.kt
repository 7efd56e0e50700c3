package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Bootstrap payload: suggested prompts plus the available AI providers/models.
 */
data class ZiaBootstrapData(
    @SerializedName("suggested_prompts")
    var suggestedPrompts: ArrayList<String> = ArrayList(),
    @SerializedName("model_services")
    var modelServices: ZiaModelServices? = null
)
