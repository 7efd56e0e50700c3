/*
 * Gson fills name and id from same-named JSON keys; either may stay null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class OnCallSchedule(@SerializedName("name") var name: String? = null,
                          @SerializedName("id") var id: String? = null)
