package com.adventnet.webmon.android.data.model

// One edge of a problem's up/downstream graph (ProblemStreamGraph.links): source and target
// are node names, as ProblemsMapper.parseStreamGraph reads them and ProblemUpDownStream draws them.
data class StreamLink(val source: String, val target: String)
