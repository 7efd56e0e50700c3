/*
 * Holds the problem events that Gson reads from the JSON "data" field.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ProblemEventsResponse(@SerializedName("data") val data: List<ProblemEvent> = emptyList())
