package com.adventnet.webmon.android.data.model

/**
 * Resolves the [ZiaChartRenderer] for [this] chart.
 *
 * The chart type is matched by keyword (bar/line/area/pie/donut/scatter). When the type is blank or
 * unrecognized, the kind is inferred from the data shape and the renderer is flagged as inferred.
 */
fun ZiaChart.renderer(): ZiaChartRenderer {
    val chartType = type.orEmpty().lowercase()
    // Keywords are checked in this order, so a type such as "pie-donut" becomes DONUT and
    // "area-line" becomes AREA.
    val kind = when {
        chartType.isEmpty() -> null
        "donut" in chartType || "doughnut" in chartType -> ZiaChartKind.DONUT
        "pie" in chartType -> ZiaChartKind.PIE
        "area" in chartType -> ZiaChartKind.AREA
        "bar" in chartType || "column" in chartType || "histogram" in chartType -> ZiaChartKind.BAR
        "scatter" in chartType || "bubble" in chartType || "point" in chartType -> ZiaChartKind.SCATTER
        "line" in chartType || "spline" in chartType || "trend" in chartType -> ZiaChartKind.LINE
        else -> null
    }
    if (kind != null) {
        return ZiaChartRenderer(kind, false)
    }
    val multiSeries = series.count { it.points.isNotEmpty() }
    // With no recognised type, several non-empty series or any numeric x fall back to LINE;
    // otherwise BAR.
    val fallback = when {
        multiSeries > 1 -> ZiaChartKind.LINE
        allPoints.any { it.x != null } -> ZiaChartKind.LINE
        else -> ZiaChartKind.BAR
    }
    return ZiaChartRenderer(fallback, true)
}

/** Renders a numeric axis value without a trailing ".0" for whole numbers (2 dp otherwise). */
fun formatChartNumber(value: Double): String {
    // Whole values under 1e15 print as integers, e.g. 3.0 gives "3", while 2.5 formats to "2.50"
    // and trims to "2.5".
    if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) return value.toLong().toString()
    return String.format(java.util.Locale.ROOT, "%.2f", value).trimEnd('0').trimEnd('.')
}
