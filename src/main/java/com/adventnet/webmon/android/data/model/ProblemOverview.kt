/*
 * Carries the summary details of a problem. Only the title, priority and status are required, and
 * every other field defaults to an empty string.
 */
package com.adventnet.webmon.android.data.model

data class ProblemOverview(
    val problemTitle: String,
    val priority: String,
    val problemStatus: String,
    val smartGroupName: String = "",
    val environment: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val description: String = "",
    val technicianId: String = "",
    val technicianName: String = ""
)
