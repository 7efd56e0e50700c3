package com.adventnet.webmon.android.data.model

/**
 * One datum: a numeric [value] against a category (string [label]) and/or numeric [x].
 */
data class ZiaChartPoint(
    val label: String?,
    val x: Double?,
    val value: Double
) {
    /** Category key — the label, or the numeric x. */
    val category: String get() = label ?: x?.let { formatChartNumber(it) } ?: ""
}
