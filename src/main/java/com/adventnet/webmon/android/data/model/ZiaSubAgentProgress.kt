/*
 * Pairs an agent name with its steps text; it has no serialization annotations or defaults, so
 * both values must be supplied.
 */
package com.adventnet.webmon.android.data.model

data class ZiaSubAgentProgress(
    val agentName: String,
    val steps: String
)
