/*
 * Carries one monitor's entry in a problem's causal path, with its root-cause reasons.
 */
package com.adventnet.webmon.android.data.model

/**
 * Only rawMonitorType, events and errors have defaults, and all of them are empty.
 */
data class ProblemCausalPathDetail(
    val monitorName: String,
    val monitorId: String,
    val monitorType: String,
    val rawMonitorType: String = "",
    val attributeName: String,
    val targetMetric: String,
    val rootCauseReasons: List<String>,
    val events: List<ProblemCausalEvent> = emptyList(),
    val errors: List<ProblemCausalError> = emptyList(),
)
