/*
 * Holds an agent's progress steps, with each sub-agent's progress nested beneath it.
 */
package com.adventnet.webmon.android.data.model

data class ZiaProgress(
    val agentName: String,
    val steps: String,
    val subAgents: List<ZiaSubAgentProgress> = emptyList()
) {
    /**
     * True only when the top-level steps and every sub-agent's steps are blank.
     */
    val isEmpty: Boolean
        get() = steps.isBlank() && (subAgents.isEmpty() || subAgents.all { it.steps.isBlank() })
}
