/*
 * Pairs a chart kind with a flag marking it as inferred.
 */
package com.adventnet.webmon.android.data.model

data class ZiaChartRenderer(
    val kind: ZiaChartKind,
    val inferred: Boolean,
)
