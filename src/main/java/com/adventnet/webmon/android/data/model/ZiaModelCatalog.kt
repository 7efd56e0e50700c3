/*
 * Built by ZiaMapper.parseModelCatalog, which puts OpenAI-group models first and leaves both lists
 * empty when the response lacks data.
 */
package com.adventnet.webmon.android.data.model

data class ZiaModelCatalog(
    val models: List<ZiaModel>,
    val suggestedPrompts: List<String>,
)
