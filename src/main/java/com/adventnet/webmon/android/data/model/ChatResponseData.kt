/*
 * Wraps the "response" object of a chat reply, defaulting to an empty Response.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ChatResponseData(
    @SerializedName("response")
    var response: Response? = Response()
)
