/*
 * The chosen filter values as string sets: open and ack priorities, closed statuses, environments
 * and smart groups.
 */
package com.adventnet.webmon.android.ui.composables

data class ProblemFilterSelection(
    val openPriorities: Set<String>,
    val ackPriorities: Set<String>,
    val closedStatuses: Set<String>,
    val environments: Set<String>,
    val smartGroups: Set<String>
)
