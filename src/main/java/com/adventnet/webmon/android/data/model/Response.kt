/*
 * A reply holding a summary, a title, an optional numeric layout, the follow-up question texts and
 * an ExternalLinks block.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor, and Gson keeps these
 * defaults for missing keys.
 */
data class Response(@SerializedName("summary") var summary: String="",
                    @SerializedName("layout") var layout: Int?=null,
                    @SerializedName("next_question") var nextQuestion: ArrayList<String> = ArrayList(),
                    @SerializedName("externalLinks") var externalLinks: ExternalLinks? = ExternalLinks(),
                    @SerializedName("title") var title: String="")
