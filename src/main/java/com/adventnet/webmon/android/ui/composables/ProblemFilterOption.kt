package com.adventnet.webmon.android.ui.composables

/**
 * One row of a problem filter facet (closed status, environment or smart group): the value it
 * filters on, its label and how many problems carry it.
 */
data class ProblemFilterOption(
    val id: String,
    val name: String,
    val count: Int
)

/** ProblemFilterData names its facet rows FacetCount; they are these options. */
typealias FacetCount = ProblemFilterOption
