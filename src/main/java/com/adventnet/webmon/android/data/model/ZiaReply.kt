/*
 * Holds one reply's session id, title, body, charts, links, suggestions and optional progress;
 * approval is not required by default.
 */
package com.adventnet.webmon.android.data.model

data class ZiaReply(
    val sessionId: String?,
    val title: String,
    val body: String,
    val charts: List<ZiaChart>,
    val links: List<ZiaLink>,
    val linksTitle: String,
    val suggestions: List<String>,
    val progress: ZiaProgress?,
    val approvalRequired: Boolean = false
)
