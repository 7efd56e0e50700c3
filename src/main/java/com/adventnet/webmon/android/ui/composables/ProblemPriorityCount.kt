/*
 * One priority's display label with its separate open and ack counts.
 */
package com.adventnet.webmon.android.ui.composables

data class ProblemPriorityCount(
    val label: String,
    val priority: String,
    val openCount: Int,
    val ackCount: Int
)
