/*
 * Holds the reply summary, title, suggested follow-up questions and external links; strings and
 * lists default to empty rather than null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaChatResponseBody (
    @SerializedName("summary") var summary: String = "",
    @SerializedName("next_question") var nextQuestion: ArrayList<String> = arrayListOf(),
    @SerializedName("externalLinks") var externalLinks: ZiaExternalLinks? = ZiaExternalLinks(),
    @SerializedName("title") var title: String = ""
)
