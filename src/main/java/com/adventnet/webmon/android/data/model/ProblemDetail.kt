/*
 * Holds one problem's details as plain strings; the six leading fields must be given, while the
 * rest default to an empty string.
 */
package com.adventnet.webmon.android.data.model

data class ProblemDetail(
    val problemId: String,
    val startTime: String,
    val priority: String,
    val problemTitle: String,
    val problemStatus: String,
    val smartGroupId: String,
    val endTime: String = "",
    val environment: String = "",
    val technicianId: String = "",
    val smartGroupName: String = "",
    val streamDirection: String = ""
)
