/*
 * Groups one graph's node list with its list of links.
 */
package com.adventnet.webmon.android.data.model

data class ProblemStreamGraph(
    val nodes: List<ProblemStreamNode>,
    val links: List<StreamLink>,
)
