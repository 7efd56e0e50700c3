/*
 * Holds a transaction's error and request figures as strings, along with trace references.
 */
package com.adventnet.webmon.android.data.model

data class ProblemCausalTxn(
    val name: String,
    val errorCount: String,
    val requestCount: String,
    val errorRate: String,
    val capturedAt: String = "",
    val monitorId: String = "",
    val traceId: String = "",
    val traceTime: String = "",
)
