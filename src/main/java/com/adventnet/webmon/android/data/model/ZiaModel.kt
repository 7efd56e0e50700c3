package com.adventnet.webmon.android.data.model

/** A selectable ZIA model. */
data class ZiaModel(
    val id: String,
    val name: String,
    val group: String, // display bucket, e.g. "OpenAI"
    val vendor: String = "",
    val service: String = "",
)
