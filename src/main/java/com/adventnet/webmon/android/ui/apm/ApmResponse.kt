/*
 * Holds one APM monitor's status and metrics as strings, with only status kept as an Int; nothing
 * here parses or checks the values.
 */
package com.adventnet.webmon.android.ui.apm

data class ApmResponse(
    val reason: String,
    val timeStamp: String,
    val apmDownTime: String,
    val status: Int,
    val apdexScore: String,
    val satisfiedValue: String,
    val tolerableValue: String,
    val frustratedValue: String,
    val avgRespTimeValue: String,
    val throughputValue: String,
    val reqCountValue: String,
    val errorsValue: String,
    val exceptionsValueFatalCount: String,
    val exceptionsValueWarningCount: String,
    val dataThroughputInValue: String,
    val dataThroughputOutValue: String
)
