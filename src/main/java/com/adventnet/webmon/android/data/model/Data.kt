/*
 * Payload of a model-list reply. It holds the models array and the default service name, which
 * stays null when absent.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("models")
    var modelsList: ArrayList<ModelsList> = ArrayList(),

    @SerializedName("default_service")
    var defaultService: String? = null
)
