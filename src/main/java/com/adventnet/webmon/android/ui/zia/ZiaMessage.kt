/*
 * Holds one Zia chat message as read-only properties: question, response, suggestions, charts,
 * progress, feedback state and whether approval is required.
 */
package com.adventnet.webmon.android.ui.zia

import com.adventnet.webmon.android.data.model.ZiaProgress

data class ZiaMessage(
    val title: String = "",
    val question: String = "",
    val response: String = "",
    val referenceLinks: List<Any>? = null,
    val referenceLinkTitle: String? = null,
    val nextQuestion: List<String> = emptyList(),
    val feedback: Boolean? = null,
    val id: String = System.nanoTime().toString(),
    val isError: Boolean = false,
    val charts: List<Any> = emptyList(),
    val progress: ZiaProgress? = null,
    val approvalRequired: Boolean = false
)
