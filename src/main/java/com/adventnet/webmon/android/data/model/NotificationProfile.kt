/*
 * Gson fills id and value from same-named JSON keys; missing keys stay null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class NotificationProfile(
		@SerializedName("id") var id: String? = null,
		@SerializedName("value") var value: String? = null)
