/*
 * Groups event aggregates three ways: by monitor, by monitor type and by attribute.
 */
package com.adventnet.webmon.android.data.model

data class ProblemEventStats(val monitors: List<EventAggr>, val monitorTypes: List<EventAggr>, val attributes: List<EventAggr>)
