/*
 * Maps the JSON fields of a problem note to properties through Gson, and each property defaults to
 * an empty string.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ProblemNote(
    @SerializedName("note_id") val noteId: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("posted_by") val postedBy: String = "",
    @SerializedName("note_time") val noteTime: String = ""
)
