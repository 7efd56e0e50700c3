/*
 * Immutable value for one graph node: display strings, root flag, direction, badge count, status
 * fields and attached problem details.
 */
package com.adventnet.webmon.android.data.model

data class ProblemStreamNode(
    val name: String,
    val label: String,
    val isRoot: Boolean,
    val direction: String,
    val badgeCount: Int,
    val priority: String,
    val status: String,
    val state: String,
    val environment: String,
    val smartGroupName: String,
    val confidence: String,
    val problems: List<ProblemDetail>,
)
