/*
 * Draws the monitor detail charts in Compose. Both LineChartZoho overloads turn their input into
 * rows of strings plus legend names and pass them to DetailsLineChart. DetailsLineChart scales
 * every series against one shared maximum, strokes each on a Canvas and lists the legends beneath.
 * ChartInfo lays out four labelled values through ChartInfoCell. Series and legend text take their
 * colour from the same index into seriesColors, so a line and its name match.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.LocationChartDataValues
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

// Line charts and the statistics row of the monitor details chart widgets, written from their
// caller (chartWidgetsContent). Each chart_data row is [time, value1, value2, ...]; every value
// column is drawn as one line, named by the matching legend.

private val seriesColors = listOf(
    Color(0xFF2E7D32), Color(0xFF1565C0), Color(0xFFEF6C00), Color(0xFF6A1B9A),
    Color(0xFFC62828), Color(0xFF00838F)
)

/** Chart of one ChartValues widget. */
@Composable
fun LineChartZoho(
    topicNames: ArrayList<ArrayList<String>>,
    formatter: String,
    percentile95: Double?,
    average: Double?,
    selectedType: String,
    maximum: Double?,
    viewModel: MonitorDetailViewModel,
    topic: String,
    locationName: ArrayList<String>?,
    isShortlyRefreshedWidget: Boolean
) {
    // topicNames are passed as the chart rows, so each inner list is read as [time, value...]. A
    // null locationName gives no legends, and the legend row then shows topic instead.
    DetailsLineChart(topicNames, locationName.orEmpty(), topic)
}

/** Chart of location chart data: one LocationChartDataValues or a list of them. */
@Composable
fun LineChartZoho(
    data: Any?,
    selectedType: String,
    viewModel: MonitorDetailViewModel,
    formatter: String,
    topic: String
) {
    // Accepts a single location or a list (non-location entries dropped). Any other input, null
    // included, leaves nothing to draw.
    val locations = when (data) {
        is LocationChartDataValues -> listOf(data)
        is List<*> -> data.filterIsInstance<LocationChartDataValues>()
        else -> emptyList()
    }
    for (location in locations) {
        // Each location gets its own chart. A null label gives an empty legend list, so topic is
        // shown.
        DetailsLineChart(location.chartData, listOfNotNull(location.label), topic)
    }
}

/** Average, minimum, maximum and 95th percentile under a chart. */
@Composable
fun ChartInfo(
    context: Context,
    avg: String,
    min: String,
    max: String,
    per95: Double?,
    detailsType: String,
    viewModel: MonitorDetailViewModel
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ChartInfoCell(context.getString(R.string.s247_monitor_average_resopnse_time), avg)
        ChartInfoCell(context.getString(R.string.s247_webmonitor_minimum), min)
        ChartInfoCell(context.getString(R.string.s247_webmonitor_maximum), max)
        // A missing percentile shows "NA". Otherwise Double.toString is used, so 95.0 appears as
        // "95.0".
        ChartInfoCell(context.getString(R.string.s247_monitor_detail_percentile), per95?.toString() ?: "NA")
    }
}

@Composable
private fun ChartInfoCell(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = value, color = MaterialTheme.colorScheme.onPrimary, fontSize = 14.sp)
        Text(text = label, color = MaterialTheme.colorScheme.onSecondary, fontSize = 11.sp)
    }
}

@Composable
private fun DetailsLineChart(rows: List<List<String>>, legends: List<String>, topic: String) {
    // Column i (from 1) of every row is one series; values that are not numbers leave a gap.
    val seriesCount = rows.maxOfOrNull { it.size - 1 } ?: 0
    // A row too short for a column, or a non-numeric cell, yields null. For example, rows
    // [["t1","3","x"],["t2","5"]] give series [[3.0,5.0],[null,null]].
    val series = (1..seriesCount).map { column -> rows.map { it.getOrNull(column)?.toDoubleOrNull() } }
    // One maximum is shared by all series so they share a scale. With no values, or none above
    // zero, it falls back to 1.0, which avoids dividing by zero.
    val maxValue = series.flatten().filterNotNull().maxOrNull()?.takeIf { it > 0 } ?: 1.0
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Canvas(modifier = Modifier.fillMaxWidth().height(160.dp)) {
            // Points are spread evenly over the width: 5 rows on 400 px give stepX 100. A single
            // row gives 0, so its point sits at x 0.
            val stepX = if (rows.size > 1) size.width / (rows.size - 1) else 0f
            series.forEachIndexed { index, values ->
                val path = Path()
                var started = false
                values.forEachIndexed { i, v ->
                    if (v == null) {
                        // A gap ends the current stroke; the next value starts a new subpath with
                        // moveTo instead of joining across the gap.
                        started = false
                    } else {
                        // Canvas y grows downward, so the value is flipped: v 2.5 with maxValue
                        // 5.0 and height 160 px gives y 80.
                        val point = Offset(i * stepX, size.height - (v / maxValue * size.height).toFloat())
                        if (started) path.lineTo(point.x, point.y) else path.moveTo(point.x, point.y)
                        started = true
                    }
                }
                // Colours cycle, so a seventh series reuses the first colour.
                drawPath(path, seriesColors[index % seriesColors.size], style = Stroke(width = 2.dp.toPx()))
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The legend count need not match the series count; names and lines are paired only by
            // index.
            val names = if (legends.isNotEmpty()) legends else listOf(topic)
            names.forEachIndexed { index, name ->
                Text(text = name, color = seriesColors[index % seriesColors.size], fontSize = 12.sp)
            }
        }
    }
}
