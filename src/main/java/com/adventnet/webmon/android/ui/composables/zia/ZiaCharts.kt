/*
 * Draws chart models as Compose charts: pie or donut, grouped bars, and line, area or scatter
 * plots. A section stacks one block per chart, and each block picks a chart composable from the
 * chart's renderer kind. Each chart composable derives its data, axis and measured text inside
 * `remember` blocks keyed on its inputs, then paints on a `Canvas`. Shared helpers map values to
 * pixels and build axes, so tick labels, gridlines and bars line up. The pie's selection state is
 * shared by the tap handler, the grow animations, the callout and the clickable legend.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ZiaChart
import com.adventnet.webmon.android.data.model.ZiaChartKind
import com.adventnet.webmon.android.data.model.ZiaChartPoint
import com.adventnet.webmon.android.data.model.formatChartNumber
import com.adventnet.webmon.android.data.model.renderer
import com.adventnet.webmon.android.ui.theme.hairline
import com.adventnet.webmon.android.ui.theme.secondaryText
import com.adventnet.webmon.android.ui.theme.zohoPuvi
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.launch

/**
 * Fixed canvas height for pies; `pieGeometry` derives the radius from the canvas size, so changing
 * this also changes the radius.
 */
private val PIE_HEIGHT = 200.dp
private val BAR_HEIGHT = 320.dp
private val SERIES_HEIGHT = 220.dp
/**
 * How far a selected slice's radius grows at full animation. The same value sets the extra tap
 * margin in `hitSlice` and the reach of the gap lines.
 */
private val SLICE_GROW = 10.dp
/**
 * Widest a bar category label may be before it is ellipsized; it also drives the rotated-label
 * overhang and the baseline below.
 */
private val BAR_LABEL_MAX = 120.dp
// Fill of the tap callout bubble.
private val CALLOUT_GREY = Color(0xFF6B6B6B)
/**
 * These match the 60° rotation of the bar category labels and are used to size the rotated labels'
 * horizontal and vertical extents.
 */
private val SIN_60 = sin(Math.toRadians(60.0))
private val COS_60 = cos(Math.toRadians(60.0))

/** Stacks the given charts vertically, each preceded by a spacer. */
@Composable
fun ZiaChartsSection(charts: List<ZiaChart>) {
    // The first chart gets a 16dp top gap and every later chart gets 24dp.
    charts.forEachIndexed { index, chart ->
        Spacer(Modifier.height(if (index == 0) 16.dp else 24.dp))
        ZiaChartBlock(chart)
    }
}

/**
 * Renders a [ZiaChart] with the chart type picked by its renderer, or a
 * no-data message when it has no points.
 */
@Composable
private fun ZiaChartBlock(chart: ZiaChart) {
    // Keyed on the chart, so the renderer is recomputed only when a different chart (by equality)
    // arrives.
    val renderer = remember(chart) { chart.renderer() }
    Column(Modifier.fillMaxWidth()) {
        // `hasPoints` is checked before dispatch; the pie still runs its own empty check after
        // dropping non-positive values.
        if (!chart.hasPoints) {
            ZiaChartNoPoints()
        } else when (renderer.kind) {
            ZiaChartKind.PIE -> ZiaPieChart(chart, false)
            ZiaChartKind.DONUT -> ZiaPieChart(chart, true)
            ZiaChartKind.BAR -> ZiaBarChart(chart)
            ZiaChartKind.LINE -> ZiaSeriesChart(chart, SeriesStyle.LINE)
            ZiaChartKind.AREA -> ZiaSeriesChart(chart, SeriesStyle.AREA)
            ZiaChartKind.SCATTER -> ZiaSeriesChart(chart, SeriesStyle.SCATTER)
        }
    }
}

// region Pie / Donut

@Composable
private fun ZiaPieChart(chart: ZiaChart, donut: Boolean) {
    // Only positive values become slices, because zero or negative values would give empty or
    // backward sweeps.
    val points = remember(chart) { chart.allPoints.filter { it.value > 0.0 } }
    val total = remember(points) { points.sumOf { it.value } }
    // Guards the divisions by `total` in `sliceSweeps` and in the label percentages.
    if (points.isEmpty() || total <= 0.0) {
        ZiaChartNoPoints()
        return
    }

    val palette = chartPalette()
    // Colors cycle through the palette by index. For example, with 10 slices and 8 colors, slices
    // 8 and 9 reuse colors 0 and 1.
    val colors = remember(points, palette) { List(points.size) { palette[it % palette.size] } }
    val sweeps = remember(points, total) { sliceSweeps(points.map { it.value }, total) }

    // Tap-to-select state: selecting a slice grows it and shows its callout.
    val selected = remember(chart) { mutableStateOf<Int?>(null) }
    // One 0→1 growth fraction per slice, recreated when the point list changes so the list sizes
    // stay equal to `sweeps`.
    val growth = remember(points) { points.map { Animatable(0f) } }

    // Restarts on each selection change. Each animatable runs in its own child coroutine, so all
    // slices animate at once: the selected one goes to 1 and the rest go to 0 over 220ms. Any
    // restart interrupts an animation in flight, which continues from its current value.
    LaunchedEffect(selected.value, growth) {
        growth.forEachIndexed { index, anim ->
            launch {
                anim.animateTo(
                    targetValue = if (selected.value == index) 1f else 0f,
                    animationSpec = tween(220),
                )
            }
        }
    }

    val textMeasurer = rememberTextMeasurer()
    val scheme = MaterialTheme.colorScheme
    val labelStyle = TextStyle(
        color = scheme.secondaryText,
        fontSize = 10.sp,
        fontFamily = zohoPuvi,
    )
    val selectedLabelStyle = labelStyle.copy(color = scheme.onBackground, fontWeight = FontWeight.Bold)
    val calloutStyle = TextStyle(
        color = Color.White,
        fontSize = 11.sp,
        fontFamily = zohoPuvi,
        lineHeight = 14.sp,
    )
    val leaderColor = scheme.secondaryText.copy(alpha = 0.55f)
    val summary = remember(chart, points) { chartSummary(chart, points) }

    Canvas(
        Modifier
            .fillMaxWidth()
            .height(PIE_HEIGHT)
            // Offscreen layer so the gaps we punch between slices composite as
            // transparency rather than showing the background behind them.
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .semantics(mergeDescendants = false) { contentDescription = summary }
            .pointerInput(points) {
                // Geometry is rebuilt from the pointer scope's density and size with the same
                // function the drawing uses, so hit areas match the drawn pie.
                detectTapGestures { offset ->
                    val geo = pieGeometry(this, Size(size.width.toFloat(), size.height.toFloat()))
                    val hit = hitSlice(offset, geo, sweeps, donut, SLICE_GROW.toPx())
                    // Tapping the already selected slice clears the selection, and so does tapping
                    // outside while something is selected (`hit` is null). Tapping another slice
                    // selects it.
                    selected.value = if (hit == selected.value) null else hit
                }
            },
    ) {
        val geo = pieGeometry(this, size)
        val center = geo.center
        val radius = geo.radius
        val selectedIndex = selected.value
        // Reading each `Animatable.value` inside the draw block makes the canvas redraw on every
        // animation frame.
        val grow = growth.map { it.value }

        // Angles accumulate clockwise from 12 o'clock, but `drawArc` measures from 3 o'clock,
        // hence the -90. A first slice of 90° is drawn from -90 to 0, that is from 12 to 3
        // o'clock.
        var startAngle = 0f
        sweeps.forEachIndexed { index, sweep ->
            val r = radius + grow[index] * SLICE_GROW.toPx()
            val topLeft = Offset(center.x - r, center.y - r)
            drawArc(
                color = colors[index],
                startAngle = startAngle - 90f,
                sweepAngle = sweep,
                useCenter = true,
                topLeft = topLeft,
                size = Size(r * 2, r * 2),
            )
            startAngle += sweep
        }

        // Clear a thin gap between slices, wider next to the selected slice.
        if (sweeps.size > 1) {
            var a = 0f
            sweeps.forEachIndexed { index, sweep ->
                val prev = (index - 1 + sweeps.size) % sweeps.size
                val touches = selectedIndex == index || selectedIndex == prev
                val direction = angleToVector(a)
                val outer = radius + SLICE_GROW.toPx()
                // The color is irrelevant: `BlendMode.Clear` erases pixels in the offscreen layer.
                // The line reaches 2dp past the fully grown radius so it cuts even a grown slice
                // edge to edge.
                drawLine(
                    Color.Black,
                    start = center,
                    end = center + direction * (outer + 2.dp.toPx()),
                    strokeWidth = if (touches) 2.dp.toPx() else 0.7.dp.toPx(),
                    blendMode = BlendMode.Clear,
                )
                a += sweep
            }
        }
        if (donut) {
            // The 0.55 hole ratio must match the one in `hitSlice`; otherwise taps in the ring and
            // the drawn ring disagree.
            drawCircle(Color.Black, radius * 0.55f, center, blendMode = BlendMode.Clear)
        }

        // External labels with leader lines, dodged vertically per hemisphere.
        drawPieLabels(
            textMeasurer = textMeasurer,
            points = points,
            sweeps = sweeps,
            total = total,
            geo = geo,
            selectedIndex = selectedIndex,
            growth = grow,
            style = labelStyle,
            selectedStyle = selectedLabelStyle,
            leaderColor = leaderColor,
        )

        // Callout for a tapped slice.
        if (selectedIndex != null) {
            val point = points[selectedIndex]
            // The callout points at the slice's middle angle. For example, sweeps [90, 180, 90]
            // with slice 1 selected give 90 + 90 = 180, which points straight down.
            val midAngle = sweeps.take(selectedIndex).sum() + sweeps[selectedIndex] / 2
            val r = radius + grow[selectedIndex] * SLICE_GROW.toPx()
            drawSliceCallout(textMeasurer, point, midAngle, r, center, calloutStyle)
        }
    }

    Spacer(Modifier.height(8.dp))
    // Legend clicks toggle the same `selected` state as canvas taps, so both stay in sync and
    // drive the same animation.
    ZiaChartLegend(
        items = points.map { it.category },
        colors = colors,
        selected = selected.value,
        onItemClick = { index -> selected.value = if (selected.value == index) null else index },
    )
}

/** Leader-line labels around a pie/donut, with per-hemisphere dodge. */
private fun DrawScope.drawPieLabels(
    textMeasurer: TextMeasurer,
    points: List<ZiaChartPoint>,
    sweeps: List<Float>,
    total: Double,
    geo: PieGeometry,
    selectedIndex: Int?,
    growth: List<Float>,
    style: TextStyle,
    selectedStyle: TextStyle,
    leaderColor: Color,
) {
    // Labels are collected first so their vertical positions can be dodged before anything is
    // drawn.
    val labels = ArrayList<PieLabel>()
    var startAngle = 0f
    points.forEachIndexed { index, point ->
        val sweep = sweeps[index]
        val percent = (point.value / total * 100).toFloat()
        // Slices under 0.5% of the total get no label, to avoid cluttering thin slices.
        if (percent >= 0.5f) {
            val mid = angleToVector(startAngle + sweep / 2)
            val r = geo.radius + growth[index] * SLICE_GROW.toPx()
            // The elbow sits a fixed 22dp beyond the base radius. The anchor sits at 99% of the
            // grown radius, so the leader starts just inside the slice edge as it grows.
            val elbow = geo.center + mid * (geo.radius + 22.dp.toPx())
            val anchor = geo.center + mid * (r * 0.99f)
            // The side is chosen by the sign of the direction's x; a vector pointing exactly up or
            // down counts as right.
            val isRight = mid.x >= 0f
            val labelStyle = if (selectedIndex == index) selectedStyle else style
            val text = textMeasurer.measure(
                formatPercent(percent),
                style = labelStyle,
                maxLines = 1,
            )
            // Each label's `y` starts at the elbow height and is adjusted in place by the dodge
            // passes below.
            labels.add(PieLabel(index, anchor, elbow, isRight, elbow.y, text))
        }
        startAngle += sweep
    }

    // Dodge each hemisphere independently so right labels don't dodge left ones.
    val minGap = 13.dp.toPx()
    // `filter` builds a new list of the same label objects, so the in-place `y` changes reach
    // `labels`. The forward pass pushes each label at least `minGap` below the one above. The
    // backward pass pulls labels up so the last ends 6dp above the bottom. The final pass clamps
    // to 6dp from the top, so the top clamp wins when a side is too crowded.
    for (right in listOf(true, false)) {
        val side = labels.filter { it.right == right }.sortedBy { it.y }
        for (i in 1 until side.size) {
            // For example, elbow heights 50, 55, 60 with a 39px gap become 50, 89, 128.
            side[i].y = maxOf(side[i].y, side[i - 1].y + minGap)
        }
        for (i in side.indices.reversed()) {
            val below = if (i == side.lastIndex) size.height - 6.dp.toPx() else side[i + 1].y - minGap
            side[i].y = minOf(side[i].y, below)
        }
        for (i in side.indices) {
            side[i].y = maxOf(side[i].y, 6.dp.toPx())
        }
    }

    for (label in labels) {
        // The leader runs from the anchor to the elbow's x at the dodged y, then 12dp horizontally
        // outward to the landing point.
        val landing = if (label.right) label.elbow.x + 12.dp.toPx() else label.elbow.x - 12.dp.toPx()
        val path = Path().apply {
            moveTo(label.anchor.x, label.anchor.y)
            lineTo(label.elbow.x, label.y)
            lineTo(landing, label.y)
        }
        drawPath(path, leaderColor, style = Stroke(width = 1.dp.toPx()))

        val w = label.text.size.width.toFloat()
        // Right-side text starts 4dp past the landing. Left-side text is shifted left by its
        // width, capped at 40dp, from 4dp before the landing.
        val textX = if (label.right) landing + 4.dp.toPx() else landing - 4.dp.toPx() - minOf(w, 40.dp.toPx())
        // The text is centred vertically on the dodged y, so the leader meets its middle.
        drawText(label.text, topLeft = Offset(textX, label.y - label.text.size.height / 2f))
    }
}

/** Tap callout for a selected pie slice: rounded-rect bubble + downward arrow. */
private fun DrawScope.drawSliceCallout(
    textMeasurer: TextMeasurer,
    point: ZiaChartPoint,
    sliceAngle: Float,
    radius: Float,
    center: Offset,
    style: TextStyle,
) {
    // The bubble shows two lines: the category and the formatted value, capped at 160dp wide with
    // an ellipsis.
    val text = point.category + "\n" + formatChartNumber(point.value)
    val textStyle = style.copy(textAlign = TextAlign.Center)
    val layout = textMeasurer.measure(
        text,
        style = textStyle,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        constraints = Constraints(maxWidth = 160.dp.roundToPx()),
    )

    // Anchor part-way out along the slice's angle; the bubble sits above it
    // with the arrow tip pointing at the anchor.
    val anchor = center + angleToVector(sliceAngle) * (radius * 0.55f)
    val padH = 8.dp.toPx()
    val padV = 5.dp.toPx()
    val arrowLen = 6.dp.toPx()
    val boxW = layout.size.width + padH * 2
    val boxH = layout.size.height + padV * 2
    var boxX = anchor.x - boxW / 2
    // The bubble is kept 2dp inside the canvas edges. `maxOf` keeps the upper bound from falling
    // below the lower one when the bubble is wider than the canvas, since `coerceIn` throws on an
    // inverted range.
    boxX = boxX.coerceIn(2.dp.toPx(), maxOf(2.dp.toPx(), size.width - boxW - 2.dp.toPx()))
    // The top is clamped to 0, so near the top edge the bubble can sit lower than the arrow tip
    // alone would place it.
    val boxY = (anchor.y - arrowLen - boxH).coerceAtLeast(0f)
    val box = Rect(boxX, boxY, boxX + boxW, boxY + boxH)
    val corner = 7.dp.toPx()

    // Build the rounded bubble + arrow as one outline so the soft shadow follows
    // the same perimeter.
    val outline = Path().apply {
        addRoundRect(RoundRect(box, CornerRadius(corner)))
        val arrowMin = box.left + corner + arrowLen
        // The arrow's base is kept clear of the rounded corners. `maxOf` again prevents an
        // inverted range for narrow bubbles.
        val arrowX = anchor.x.coerceIn(arrowMin, maxOf(arrowMin, box.right - corner - arrowLen))
        moveTo(arrowX - arrowLen, box.bottom)
        // The tip is clamped to the bubble's horizontal span, so the arrow stays under the bubble
        // even after the bubble was shifted by edge clamping.
        lineTo(anchor.x.coerceIn(box.left, box.right), box.bottom + arrowLen)
        lineTo(arrowX + arrowLen, box.bottom)
        close()
    }

    // Soft shadow, offset 1dp below the bubble.
    val shadow = Path().apply {
        addPath(outline, offset = Offset(0f, 1.dp.toPx()))
    }
    // The shadow is drawn first and the bubble on top, so only a 1dp sliver of shadow shows below
    // the outline.
    drawPath(shadow, Color.Black.copy(alpha = 0.18f))
    drawPath(outline, CALLOUT_GREY)

    drawText(layout, topLeft = Offset(box.left + padH, box.top + padV))
}

/** Index of the slice under [tap], or null when it lands outside the pie or in the donut hole. */
private fun hitSlice(
    tap: Offset,
    geo: PieGeometry,
    sweeps: List<Float>,
    donut: Boolean,
    extra: Float,
): Int? {
    val dx = tap.x - geo.center.x
    val dy = tap.y - geo.center.y
    // The distance from the centre decides whether the tap is on the pie at all.
    val distance = sqrt(dx * dx + dy * dy)
    // The `extra` margin (the full grow amount) applies to every slice, so a grown slice stays
    // tappable across its whole area.
    if (distance > geo.radius + extra) return null
    if (donut && distance < geo.radius * 0.55f) return null
    // `atan2` in screen coordinates measures clockwise from 3 o'clock; adding 90 moves the origin
    // to 12 o'clock, and +360 then %360 keeps it in [0, 360). A tap straight right gives 0 + 90 =
    // 90, and a tap straight up gives -90 + 90 = 0.
    val angle = ((Math.toDegrees(atan2(dy, dx).toDouble()) + 90.0 + 360.0) % 360.0).toFloat()
    var start = 0f
    for ((index, sweep) in sweeps.withIndex()) {
        if (angle >= start && angle < start + sweep) return index
        start += sweep
    }
    // This is reached only when float drift leaves the angle uncovered by the sweeps, which then
    // goes to the last slice. It returns null when there are no slices.
    return sweeps.lastIndex.takeIf { it >= 0 }
}

/**
 * Each side keeps 72dp of width for labels and the top and bottom keep 24dp each; the radius is
 * the smaller fit but never under 44dp. For example, 360×200dp gives min(108, 76) = 76dp, and a
 * 200dp-wide canvas gives 28, raised to 44dp.
 */
private fun pieGeometry(density: Density, size: Size): PieGeometry {
    val (cx, cy, radius) = with(density) {
        val reserve = 72.dp.toPx()
        val r = minOf(size.width / 2 - reserve, size.height / 2 - 24.dp.toPx()).coerceAtLeast(44.dp.toPx())
        Triple(size.width / 2, size.height / 2, r)
    }
    return PieGeometry(Offset(cx, cy), radius)
}

// endregion

// region Bar

@Composable
private fun ZiaBarChart(chart: ZiaChart) {
    // Empty series are dropped so they take no bar slot or legend color.
    val series = remember(chart) { chart.series.filter { it.points.isNotEmpty() } }
    // Categories keep first-seen order across all series, deduplicated, and each category becomes
    // one bar group.
    val categories = remember(series) { series.flatMap { s -> s.points.map { it.category } }.distinct() }
    // `grid[series][category]` holds the value, or null where a series lacks that category. If a
    // series repeats a category, `associate` keeps its last value.
    val grid = remember(series, categories) {
        series.map { s ->
            val byCategory = s.points.associate { it.category to it.value }
            categories.map { category -> byCategory[category] }
        }
    }
    val axis = remember(grid) {
        val all = grid.flatten().filterNotNull()
        // Zero is always inside the axis, so bars grow from a visible zero line. With no values
        // the range is 0..0, which `niceAxis` widens to 0..1.
        niceAxis(minOf(0.0, all.minOrNull() ?: 0.0), maxOf(0.0, all.maxOrNull() ?: 0.0))
    }
    val palette = chartPalette()
    val colors = List(series.size) { palette[it % palette.size] }

    val scheme = MaterialTheme.colorScheme
    val hairline = scheme.hairline
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val tickStyle = TextStyle(
        color = scheme.secondaryText,
        fontSize = 10.sp,
        fontFamily = zohoPuvi,
        lineHeight = 13.sp,
    )
    val labelStyle = TextStyle(
        color = scheme.secondaryText,
        fontSize = 11.sp,
        fontFamily = zohoPuvi,
    )
    // Category labels are single-line and ellipsized at BAR_LABEL_MAX; they are re-measured only
    // when the categories, style or density change.
    val categoryLayouts = remember(categories, tickStyle, density) {
        categories.map {
            textMeasurer.measure(
                it, style = tickStyle, maxLines = 1, softWrap = false,
                overflow = TextOverflow.Ellipsis,
                constraints = Constraints(maxWidth = with(density) { BAR_LABEL_MAX.roundToPx() }),
            )
        }
    }
    val tickLayouts = remember(axis, tickStyle) {
        axis.ticks.map { textMeasurer.measure(formatAxisValue(it), style = tickStyle, maxLines = 1) }
    }
    // When the chart has no y-axis name, a string resource is used, so the bar chart always has a
    // y title.
    val yAxisTitle = chart.yAxis ?: stringResource(R.string.s247_problem_chart_value)
    val yTitleLayout = remember(yAxisTitle, labelStyle) {
        textMeasurer.measure(yAxisTitle, style = labelStyle, maxLines = 1)
    }
    // Category labels are rotated 60°; reserve room for their overhang past the
    // last group and below the baseline.
    val catMax = categoryLayouts.maxOfOrNull { it.size.width } ?: 0
    // All category labels share one style and a single line, so the first label's height stands
    // for all of them.
    val catHeight = categoryLayouts.firstOrNull()?.size?.height ?: 0
    // The horizontal reach of a label rotated 60°. For example, 100×20px gives 100·0.5 +
    // 20·0.866/2 ≈ 58.7px.
    val labelOverhang = (catMax * COS_60 + catHeight * SIN_60 / 2).toFloat()
    val padTop = with(density) { 8.dp.toPx() }
    // The baseline is raised by the rotated label's vertical extent (w·sin60 + h·cos60) plus 10dp.
    // A 100×20px label needs 86.6 + 10 ≈ 96.6px plus 10dp.
    val baseline = with(density) {
        BAR_HEIGHT.toPx() - (catMax * SIN_60 + catHeight * COS_60).toFloat() - 10.dp.toPx()
    }

    // The accessibility summary uses every point of the chart, not the filtered series.
    val summary = remember(chart) { chartSummary(chart, chart.allPoints) }
    val xTitle = chart.xAxis ?: stringResource(R.string.s247_alarms_category)

    Column(Modifier.fillMaxWidth().semantics { contentDescription = summary }) {
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // Plot area = total width minus the fixed Y-axis region (title +
            // numeric labels + padding). When there are more than 4 categories,
            // each group gets a quarter of the plot width and the rest scroll.
            val tickMax = tickLayouts.maxOfOrNull { it.size.width } ?: 0
            // The rotated title's height becomes its width on screen, hence `size.height`. The
            // region adds 6dp gaps around the widest tick label.
            val yRegion = with(density) {
                (yTitleLayout.size.height + 6.dp.toPx() + tickMax + 6.dp.toPx()).toDp()
            }
            val plotWidth = maxWidth - yRegion
            // The space reserved for the last label's overhang is never less than 24dp.
            val overhangDp = with(density) { maxOf(24.dp.toPx(), labelOverhang).toDp() }
            // For example, with a 300dp plot, 6 categories get 75dp each and scroll over 450dp
            // plus the overhang. 3 categories share 300dp minus the overhang. `max(…, 1)` avoids
            // dividing by zero categories.
            val groupWidth: Dp =
                if (categories.size > 4) plotWidth / 4
                else (plotWidth - overhangDp) / max(categories.size, 1)
            val scrollWidth = groupWidth * categories.size + overhangDp

            Row(Modifier.fillMaxWidth().height(BAR_HEIGHT), verticalAlignment = Alignment.Top) {
                // Fixed Y-axis column: vertical title + numeric tick labels.
                Canvas(Modifier.width(yRegion).fillMaxHeight()) {
                    // The title is centred between `padTop` and `baseline`, the same bounds the
                    // bar canvas uses, so ticks line up with the gridlines across the two
                    // canvases.
                    drawRotatedTitle(yTitleLayout, padTop, baseline)
                    axis.ticks.forEachIndexed { i, value ->
                        val tickLayout = tickLayouts[i]
                        // Tick labels are right-aligned 6dp from the axis region's edge and
                        // centred on their value's y.
                        val tickX = size.width - 6.dp.toPx() - tickLayout.size.width
                        val tickY = barYOf(baseline, axis, padTop, value) - tickLayout.size.height / 2f
                        drawText(tickLayout, topLeft = Offset(tickX, tickY))
                    }
                }
                // Scrolling bar area; its own scrollable content width so more
                // category groups than fit can be reached by scrolling.
                Box(Modifier.weight(1f).horizontalScroll(rememberScrollState())) {
                Canvas(Modifier.width(scrollWidth).fillMaxHeight()) {
                val groupW = groupWidth.toPx()
                // Gridlines stop at the last group; the overhang area to the right stays unlined.
                val plotRight = groupW * categories.size

                // Horizontal gridlines (no axis line).
                axis.ticks.forEach { value ->
                    val y = barYOf(baseline, axis, padTop, value)
                    drawLine(hairline, Offset(0f, y), Offset(plotRight, y), strokeWidth = 1.dp.toPx())
                }

                // Bars fill 60% of a group, split evenly by series. For example, with a 75dp group
                // and 2 series: a 45dp inner width, 22.5dp slots, and bars 20.5dp wide offset 1dp
                // by the shared gap.
                val groupInner = groupW * 0.6f
                val barWidth = groupInner / series.size
                val gap = if (series.size > 1) 2.dp.toPx() else 0f
                val corner = CornerRadius(3.dp.toPx())

                categories.indices.forEach { ci ->
                    val groupStart = ci * groupW
                    series.forEachIndexed { si, _ ->
                        val v = grid[si][ci] ?: return@forEachIndexed
                        val left = groupStart + (groupW - groupInner) / 2 + si * barWidth + gap / 2
                        val yV = barYOf(baseline, axis, padTop, v)
                        // A bar spans from the zero line to its value, so negative values hang
                        // below zero.
                        val top = minOf(yV, barYOf(baseline, axis, padTop, 0.0))
                        val bot = maxOf(yV, barYOf(baseline, axis, padTop, 0.0))
                        // Bars thinner than half a pixel are skipped.
                        if (bot - top < 0.5f) return@forEachIndexed
                        val rect = Rect(left, top, left + barWidth - gap, bot)
                        // Only the end away from zero is rounded: the top for positive bars and
                        // the bottom for negative bars.
                        val rr = if (v >= 0) {
                            RoundRect(rect, topLeft = corner, topRight = corner, bottomLeft = CornerRadius.Zero, bottomRight = CornerRadius.Zero)
                        } else {
                            RoundRect(rect, topLeft = CornerRadius.Zero, topRight = CornerRadius.Zero, bottomLeft = corner, bottomRight = corner)
                        }
                        drawPath(Path().apply { addRoundRect(rr) }, colors[si])
                    }
                    // Tick + rotated category label under the group's center.
                    val cx = groupStart + groupW / 2
                    drawLine(hairline, Offset(cx, baseline), Offset(cx, baseline + 4.dp.toPx()), strokeWidth = 1.dp.toPx())
                    val catLayout = categoryLayouts[ci]
                    val labelAnchor = Offset(cx, baseline + 8.dp.toPx())
                    // The rotation of 60° clockwise is around the anchor, and the text starts at
                    // the group centre, so it slants down and right from the tick.
                    withTransform({ rotate(60f, labelAnchor) }) {
                        drawText(catLayout, topLeft = Offset(cx, labelAnchor.y - catLayout.size.height / 2f))
                    }
                }
                }
                }
            }
        }
        Text(
            xTitle,
            modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
            textAlign = TextAlign.Center,
            style = labelStyle,
        )
        Spacer(Modifier.height(8.dp))
        // A series without a name falls back to the chart name and then to empty. The legend
        // appears only if at least one name is non-empty.
        val legendNames = series.map { it.name ?: chart.name ?: "" }
        if (legendNames.any { it.isNotEmpty() }) ZiaChartLegend(legendNames, colors)
    }
}

// endregion

// region Series (line / area / scatter)

@Composable
private fun ZiaSeriesChart(chart: ZiaChart, style: SeriesStyle) {
    // Empty series are dropped so they get no color or legend entry.
    val series = remember(chart) { chart.series.filter { it.points.isNotEmpty() } }
    // Order numerically when any point carries an x value; otherwise the key is
    // the point index.
    val ordered = remember(series) {
        val numeric = series.any { s -> s.points.any { it.x != null } }
        series.map { s ->
            s.points
                .mapIndexed { i, p -> (if (numeric) p.x else null)?.let { it to p} ?: (i.toDouble() to p) }
                .sortedBy { it.first }
        }
    }
    val xTickValues = remember(ordered) {
        val numeric = series.any { s -> s.points.any { it.x != null } }
        // Keys from all series are merged and sorted, so equal keys share one tick. A non-numeric
        // tick is labelled with the category of the first point at that index.
        ordered.flatten().groupBy { it.first }.toSortedMap()
            .map { (x, list) -> x to (if (numeric) formatChartNumber(x) else list.first().second.category) }
    }
    // The plotted x range runs from the smallest to the largest key.
    val xMin = xTickValues.first().first
    val xMax = xTickValues.last().first
    val axis = remember(ordered) {
        val ys = ordered.flatten().map { it.second.value }
        // As with bars, zero is forced into the range, so area fills always have a baseline inside
        // the plot.
        niceAxis(minOf(0.0, ys.minOrNull() ?: 0.0), maxOf(0.0, ys.maxOrNull() ?: 0.0))
    }
    val palette = chartPalette()
    val colors = List(series.size) { palette[it % palette.size] }

    val scheme = MaterialTheme.colorScheme
    val hairline = scheme.hairline
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val tickStyle = TextStyle(
        color = scheme.secondaryText,
        fontSize = 10.sp,
        fontFamily = zohoPuvi,
        lineHeight = 13.sp,
    )
    val labelStyle = TextStyle(
        color = scheme.secondaryText,
        fontSize = 11.sp,
        fontFamily = zohoPuvi,
    )
    val yTickLayouts = remember(axis, tickStyle) {
        axis.ticks.map { textMeasurer.measure(formatAxisValue(it), style = tickStyle, maxLines = 1) }
    }
    val xTickLayouts = remember(xTickValues, tickStyle, density) {
        xTickValues.map { (_, label) ->
            textMeasurer.measure(
                label, style = tickStyle, maxLines = 1, softWrap = false,
                overflow = TextOverflow.Ellipsis,
                constraints = Constraints(maxWidth = with(density) { 80.dp.roundToPx() }),
            )
        }
    }
    val yAxisTitle = chart.yAxis
    val yTitleLayout = remember(yAxisTitle, labelStyle) {
        yAxisTitle?.let { textMeasurer.measure(it, style = labelStyle, maxLines = 1) }
    }

    val summary = remember(chart) { chartSummary(chart, chart.allPoints) }
    val xTitle = chart.xAxis

    Column(Modifier.fillMaxWidth().semantics { contentDescription = summary }) {
        Canvas(Modifier.fillMaxWidth().height(SERIES_HEIGHT)) {
            // The left margin holds the optional rotated title plus 6dp, then the widest y tick
            // label plus 6dp. Labels end at `left`, and the plot starts 6dp further right.
            val left = (if (yTitleLayout != null) yTitleLayout.size.height + 6.dp.toPx() else 0f) +
                (yTickLayouts.maxOfOrNull { it.size.width } ?: 0) + 6.dp.toPx()
            val right = 14.dp.toPx()
            val top = 8.dp.toPx()
            // The bottom leaves room for one row of x tick labels plus 8dp.
            val bottom = size.height - (xTickLayouts.firstOrNull()?.size?.height ?: 0) - 8.dp.toPx()
            val plotLeft = left + 6.dp.toPx()
            val plotRight = size.width - right
            // A single x value gives a span of 1 to avoid dividing by zero; `seriesXOf` then
            // centres the point.
            val xSpan = if (xMax > xMin) xMax - xMin else 1.0

            if (yTitleLayout != null) drawRotatedTitle(yTitleLayout, top, bottom)

            // Y gridlines + tick labels.
            axis.ticks.forEachIndexed { i, value ->
                val tl = yTickLayouts[i]
                val y = seriesYOf(bottom, axis, top, value)
                drawText(tl, topLeft = Offset(left - tl.size.width, y - tl.size.height / 2f))
                drawLine(hairline, Offset(plotLeft, y), Offset(plotRight, y), strokeWidth = 1.dp.toPx())
            }

            // X ticks, thinned out so the labels fit across the plot width.
            val maxXLabelW = xTickLayouts.maxOfOrNull { it.size.width } ?: 0
            // `step` is how many labels fit side by side, each with an 8dp gap, and `every` is the
            // thinning stride. For example, a 290px plot with 50px labels and a 20px gap fits 4;
            // then 10 ticks give a stride of 3, drawing ticks 0, 3, 6 and 9.
            val step = ((plotRight - plotLeft) / (maxXLabelW + 8.dp.toPx())).toInt().coerceAtLeast(1)
            val every = ceil(xTickValues.size.toDouble() / step).toInt().coerceAtLeast(1)
            xTickValues.forEachIndexed { i, (xv, _) ->
                if (i % every != 0) return@forEachIndexed
                val x = seriesXOf(xMin, xMax, plotLeft, xSpan, plotRight, xv)
                drawLine(hairline, Offset(x, bottom), Offset(x, bottom + 4.dp.toPx()), strokeWidth = 1.dp.toPx())
                val tl = xTickLayouts[i]
                // Each label is centred under its tick but clamped inside the canvas, so edge
                // labels are not cut off.
                val tx = (x - tl.size.width / 2f).coerceIn(0f, (size.width - tl.size.width).coerceAtLeast(0f))
                drawText(tl, topLeft = Offset(tx, bottom + 6.dp.toPx()))
            }

            // Series paths and point markers.
            val zeroY = seriesYOf(bottom, axis, top, 0.0.coerceIn(axis.min, axis.max))
            ordered.forEachIndexed { si, points ->
                val color = colors[si]
                val pixels = points.map { (xv, p) ->
                    Offset(seriesXOf(xMin, xMax, plotLeft, xSpan, plotRight, xv), seriesYOf(bottom, axis, top, p.value))
                }
                // A line needs at least two points; scatter draws markers only.
                if (style != SeriesStyle.SCATTER && pixels.size > 1) {
                    val line = smoothPath(pixels)
                    if (style == SeriesStyle.AREA) {
                        // The area is the smoothed curve, closed down to the zero line at the last
                        // and first x positions.
                        val fill = Path().apply {
                            addPath(line)
                            lineTo(pixels.last().x, zeroY)
                            lineTo(pixels.first().x, zeroY)
                            close()
                        }
                        drawPath(fill, color.copy(alpha = 0.25f))
                    }
                    drawPath(line, color, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
                }
                // Scatter markers are drawn at 4dp radius; line and area markers at 3dp sit on top
                // of the stroke.
                val radius = (if (style == SeriesStyle.SCATTER) 4 else 3).dp.toPx()
                pixels.forEach { drawCircle(color, radius, it) }
            }
        }
        if (xTitle != null) {
            Text(
                xTitle,
                modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
                textAlign = TextAlign.Center,
                style = labelStyle,
            )
        }
        Spacer(Modifier.height(8.dp))
        // The legend is shown only if at least one series has a name; unnamed series show an empty
        // label.
        if (series.any { it.name != null }) ZiaChartLegend(series.map { it.name ?: "" }, colors)
    }
}

// endregion

// region Legend + shared helpers

@Composable
private fun ZiaChartLegend(
    items: List<String>,
    colors: List<Color>,
    selected: Int? = null,
    onItemClick: ((Int) -> Unit)? = null,
) {
    val scheme = MaterialTheme.colorScheme
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        items.forEachIndexed { index, label ->
            val alpha = if (selected == null || selected == index) 1f else 0.5f
            // Entries are clickable only when a callback is given, as it is for the pie legend.
            val clickable = if (onItemClick != null) Modifier.clickable { onItemClick(index) } else Modifier
            Row(
                modifier = Modifier.alpha(alpha).then(clickable),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Colors are indexed modulo their count, matching the chart's palette cycling.
                Box(Modifier.size(9.dp).background(colors[index % colors.size]))
                Text(
                    label,
                    color = scheme.onBackground,
                    fontSize = 12.sp,
                    fontFamily = zohoPuvi,
                    lineHeight = 16.sp,
                    modifier = Modifier.padding(start = 5.dp),
                )
            }
        }
    }
}

/**
 * Shown in place of a chart when there are no points, or when none are positive in a pie.
 */
@Composable
private fun ZiaChartNoPoints() {
    val text = stringResource(R.string.s247_common_no_data_available)
    Text(
        text,
        color = MaterialTheme.colorScheme.secondaryText,
        fontSize = 13.sp,
        fontFamily = zohoPuvi,
        lineHeight = 18.sp,
    )
}

/** Draws the Y-axis title rotated -90°, centered between [padTop] and [baseline]. */
private fun DrawScope.drawRotatedTitle(
    layout: TextLayoutResult,
    padTop: Float,
    baseline: Float,
) {
    // A zero-width layout means an empty title, so nothing is drawn.
    if (layout.size.width == 0) return
    // The anchor's x is half the text height, so after the -90° turn the text's left edge lands at
    // x = 0. It reads bottom to top, centred between the two bounds.
    val anchor = Offset(layout.size.height / 2f, (padTop + baseline) / 2)
    withTransform({ rotate(-90f, anchor) }) {
        drawText(
            layout,
            topLeft = Offset(anchor.x - layout.size.width / 2f, anchor.y - layout.size.height / 2f),
        )
    }
}

/** Builds a smooth (Catmull-Rom → cubic) path through the given points. */
private fun smoothPath(points: List<Offset>): Path {
    val path = Path()
    path.moveTo(points.first().x, points.first().y)
    // Each segment from p1 to p2 uses Catmull-Rom tangents turned into cubic control points: p1 +
    // (p2−p0)/6 and p2 − (p3−p1)/6. At the ends, p0 and p3 are clamped to the first and last
    // points. The list must be non-empty; callers pass at least two points.
    for (i in 0 until points.lastIndex) {
        val p0 = points[(i - 1).coerceAtLeast(0)]
        val p1 = points[i]
        val p2 = points[i + 1]
        val p3 = points[(i + 2).coerceAtMost(points.lastIndex)]
        path.cubicTo(
            p1.x + (p2.x - p0.x) / 6f, p1.y + (p2.y - p0.y) / 6f,
            p2.x - (p3.x - p1.x) / 6f, p2.y - (p3.y - p1.y) / 6f,
            p2.x, p2.y,
        )
    }
    return path
}

/**
 * Unit vector for an angle measured in degrees clockwise from 12 o'clock, i.e.
 * `Offset(sin θ, -cos θ)`. Angle 0 points straight up, 90 to the right, etc.
 */
private fun angleToVector(deg: Float): Offset {
    // Subtracting 90 converts the clockwise-from-top angle to the standard one from 3 o'clock;
    // with screen y pointing down, 90° gives (1, 0), to the right.
    val rad = Math.toRadians((deg - 90f).toDouble())
    return Offset(cos(rad).toFloat(), sin(rad).toFloat())
}

/** Per-slice sweep angles; the last slice takes up the rounding drift so they sum to 360. */
private fun sliceSweeps(values: List<Double>, total: Double): List<Float> {
    // For example, values [1, 1, 1] with total 3 give 120 each, and the last becomes 360 − 240 =
    // 120. Float rounding in the other sweeps is absorbed by the last one, so `hitSlice` covers
    // the whole circle.
    val sweeps = values.map { (it / total * 360.0).toFloat() }.toMutableList()
    if (sweeps.isNotEmpty()) {
        val drift = 360f - sweeps.dropLast(1).sum()
        sweeps[sweeps.lastIndex] = drift
    }
    return sweeps
}

/**
 * Linear map where `axis.min` lands on `bottom` and `axis.max` on `top`. For example, with axis
 * 0..100, bottom 300 and top 8, the value 50 maps to 300 − 0.5·292 = 154.
 */
private fun barYOf(bottom: Float, axis: NiceAxis, top: Float, value: Double): Float =
    bottom - (((value - axis.min) / (axis.max - axis.min)) * (bottom - top)).toFloat()

/**
 * Same mapping as `barYOf`, used by the series chart with its own plot bounds.
 */
private fun seriesYOf(bottom: Float, axis: NiceAxis, top: Float, value: Double): Float =
    bottom - (((value - axis.min) / (axis.max - axis.min)) * (bottom - top)).toFloat()

/**
 * Linear map from the key range onto left..right; when every key is equal, the point is centred.
 */
private fun seriesXOf(xMin: Double, xMax: Double, left: Float, span: Double, right: Float, value: Double): Float =
    if (xMax > xMin) left + ((value - xMin) / span * (right - left)).toFloat() else (left + right) / 2

/** Rounded numeric axis covering [minIn]..[maxIn] with about [tickCount] steps. */
private fun niceAxis(minIn: Double, maxIn: Double, tickCount: Int = 4): NiceAxis {
    var lo = minIn
    var hi = maxIn
    // A zero-width range is widened. If positive, it starts at 0; if negative, it ends at 0; if
    // both ends are 0, it becomes 0..1. Callers always include 0, so only 0..0 reaches the last
    // case.
    if (hi - lo < 1e-9) { if (hi > 0) lo = 0.0 else if (lo < 0) hi = 0.0 else hi = 1.0 }
    val raw = (hi - lo) / tickCount
    val mag = 10.0.pow(floor(kotlin.math.log10(raw)))
    val norm = raw / mag
    // The raw step is scaled to a 1, 2, 2.5, 5 or 10 multiple of its power of ten. For example,
    // 0..87: raw 21.75, magnitude 10, norm 2.175 → 2.5, so the step is 25 and the ticks are 0, 25,
    // 50, 75, 100. For −30..0: raw 7.5 → 10, so the ticks are −30, −20, −10, 0.
    val step = mag * (when {
        norm <= 1 -> 1.0
        norm <= 2 -> 2.0
        norm <= 2.5 -> 2.5
        norm <= 5 -> 5.0
        else -> 10.0
    })
    // The axis ends are snapped outward to whole steps, so the data always lies within them.
    val start = floor(lo / step) * step
    val end = ceil(hi / step) * step
    val n = ((end - start) / step).roundToInt()
    val ticks = (0..n).map { start + it * step }
    return NiceAxis(start, end, ticks)
}

private fun formatAxisValue(value: Double): String {
    val abs = abs(value)
    return when {
        // Large values are scaled and rounded to one decimal before formatting. For example,
        // 2,500,000 passes 2.5 and gets an M suffix, and 12,345 passes 12.3 and gets a K.
        abs >= 1_000_000_000 -> "${formatChartNumber((value / 1_000_000_000 * 10).roundToInt() / 10.0)}B"
        abs >= 1_000_000 -> "${formatChartNumber((value / 1_000_000 * 10).roundToInt() / 10.0)}M"
        // Values below 10,000 are rounded to two decimals without a suffix, so 3.14159 is passed
        // as 3.14.
        abs >= 10_000 -> "${formatChartNumber((value / 1_000 * 10).roundToInt() / 10.0)}K"
        else -> formatChartNumber((value * 100).roundToInt() / 100.0)
    }
}

/**
 * Under 10% one decimal is shown, so 4.3 gives "4.3%", and above that a whole number, so 37.6
 * gives "38%". `String.format` uses the default locale, so the decimal separator can vary.
 */
private fun formatPercent(percent: Float): String =
    if (percent < 10f) "%.1f%%".format(percent) else "${percent.roundToInt()}%"

/** Chart colors from the `zia_chart_colors` resource array, in order. */
@Composable
private fun chartPalette(): List<Color> {
    // The palette is read from resources once per context and reused across recompositions.
    val context = LocalContext.current
    return remember(context) {
        context.resources.getIntArray(R.array.zia_chart_colors).map { Color(it) }
    }
}

/** A readable description of the chart's data, surfaced as a TalkBack label. */
private fun chartSummary(chart: ZiaChart, points: List<ZiaChartPoint>): String =
    listOfNotNull(chart.name)
        .plus(points.map { "${it.category}: ${formatChartNumber(it.value)}" })
        .joinToString(". ")

// endregion
