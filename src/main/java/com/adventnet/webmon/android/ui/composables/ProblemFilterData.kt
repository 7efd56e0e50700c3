/*
 * Counts for the problem filters: an active total plus priority and facet count lists, all empty
 * by default.
 */
package com.adventnet.webmon.android.ui.composables

data class ProblemFilterData(
    val activeTotal: Int = 0,
    val priorityCounts: List<ProblemPriorityCount> = emptyList(),
    val closedStatuses: List<FacetCount> = emptyList(),
    val environments: List<FacetCount> = emptyList(),
    val smartGroups: List<FacetCount> = emptyList()
)
