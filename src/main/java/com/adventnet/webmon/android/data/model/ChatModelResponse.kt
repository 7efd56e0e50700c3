/*
 * Bundles a vendor key, service and group with their list of Options; all four fields are required
 * and none has a default.
 */
package com.adventnet.webmon.android.data.model

data class ChatModelResponse(
    val vendorKey: String,
    val service: String,
    val group: String,
    val models: ArrayList<Options>
)
