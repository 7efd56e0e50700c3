package com.adventnet.webmon.android.charts

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.model.datasetoption.BubbleDataSetOption
import com.zoho.charts.model.datasetoption.ScatterDataSetOption
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.plotdata.ScatterPlotOption
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.shape.ArcShape
import com.zoho.charts.shape.BubblePlotObject
import com.zoho.charts.shape.MarkerShape
import com.zoho.charts.shape.PiePlotObject
import com.zoho.charts.shape.ScatterPlotObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The chart views on screen, in tree order. */
private fun charts(v: View, out: MutableList<ZChart> = mutableListOf()): List<ZChart> {
    if (v is ZChart) out += v
    if (v is ViewGroup) for (i in 0 until v.childCount) charts(v.getChildAt(i), out)
    return out
}

/** Clicks [text] once it shows (a list may not be laid out at the first try); false if it never does. */
private fun clickWhenShown(a: Activity, text: String): Boolean {
    repeat(40) {
        if (Host.texts(a).any { it == text } && Screen.click(text)) return true
        Host.settle(300)
    }
    return false
}

/**
 * An APM application opened from the Monitors tab (monitor types → APM applications → one
 * of them) draws its charts from the server's series: each series' points, in order; a tap on a
 * point names its time and value (util/LineTapWithLabelHandler).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2600dp")
class ApmChartsTest {
    @Test
    fun apmDetailsChartsShowServerSeries() {
        val a = openShopBackend()
        val series = Host.server.store().getAsJsonObject("apm").getAsJsonObject("charts")
        var shown = charts(a.window.decorView)
        repeat(40) { if (shown.size < series.size()) { Host.settle(300); shown = charts(a.window.decorView) } }
        Host.screenshot(a, "apm-charts")
        // Every drawn series by its label, with its points' values.
        val drawn = shown.flatMap { it.data.dataSets }.associate { s -> s.label to s.values.map { (it as Entry).y } }
        for ((name, chart) in series.entrySet()) {
            val legends = chart.asJsonObject.getAsJsonArray("legends").map { it.asString }
            val rows = chart.asJsonObject.getAsJsonArray("chart_data").map { it.asJsonArray }
            if (name == "exception_split_up") {
                // One stacked bar per exception: its count.
                for (r in rows) assertEquals(name, listOf(r[1].asDouble), drawn[r[0].asString])
            } else {
                legends.forEachIndexed { i, l -> assertEquals(name, rows.map { it[i + 1].asDouble }, drawn[l]) }
            }
        }
        // A tap on the response-time line's peak: the label above the chart names its time and
        // the series' value shows beside its legend.
        val chart = shown[0]
        val line = chart.data.dataSets[0]
        val peak = line.values.map { it as Entry }.maxBy { it.y }
        val x = chart.xTransformer.getPixelForValue(peak.x)
        val y = chart.getYTransformer(line.axisIndex).getPixelForValue(peak.y)
        val t = SystemClock.uptimeMillis()
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        Host.settle(500)
        val card = chart.parent.parent as View
        assertEquals(peak.getxString(), card.findViewById<TextView>(R.id.label).text.toString())
        assertEquals("${peak.y}%", card.findViewWithTag<TextView>("textBox_${line.label}").text.toString())
    }
}

/** Signs in and opens the APM application "shop-backend" (Monitors → monitor types → APM applications). */
private fun openShopBackend(): Activity {
    // An account of 500 monitors or more opens the Monitors tab on its monitor types.
    val monitors = Host.server.store().getAsJsonArray("monitors")
    for (i in 1..500) monitors.add(monitors[0].asJsonObject.deepCopy().apply { addProperty("monitor_id", "${70000 + i}") })
    val a = SignIn.toShell()
    Screen.click(Host.app.getString(R.string.s247_monitors))
    assertTrue(Host.texts(a).toString(), clickWhenShown(a, "APM Insight Application"))
    assertTrue(Host.texts(a).toString(), clickWhenShown(a, "shop-backend"))
    return a
}

/**
 * On the Transactions tab a sort picked in the sorting sheet reloads the transactions (not
 * the traces) with that sort, and the card then names the picked sort.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2600dp")
class ApmTransactionsSortTest {
    @Test
    fun apmTransactionsSortReloadsTransactions() {
        openShopBackend()
        Screen.tap(Host.app.getString(R.string.s247_apm_transaction).uppercase())
        val avg = Host.app.getString(R.string.s247_apm_average_response_time)
        Screen.waitFor("transactions") { it.contains("POST /checkout") && it.contains(avg) }
        Screen.tap(avg)
        // The sheet's row: the last "Count" on screen (the rows of the list above show one each).
        val count = Screen.nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } == Host.app.getString(R.string.s247_common_count) }
        var n: SemanticsNode? = count
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.waitFor("transactions sorted by count") { t ->
            t.contains("POST /checkout") && !t.contains(avg) &&
                Host.server.requests().any { it.contains("/transactions?") && it.contains("sort=throughput") }
        }
    }
}

/** A 400 px square chart of these data sets on linear axes, set up as the app's chart screens do. */
private fun chartOf(vararg sets: DataSet<Entry>): ZChart {
    val c = object : ZChart(Host.app) {}
    val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
    c.measure(spec, spec)
    c.layout(0, 0, 400, 400)
    c.xAxis.scaleType = AxisBase.ScaleType.LINEAR
    c.createYAxis().scaleType = AxisBase.ScaleType.LINEAR
    c.setData(ChartData(sets.toList()), true)
    c.notifyDataSetChanged(false)
    return c
}

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartShapesTest {
    /** A tap on a slice of a pie's second data set picks that slice. */
    @Test
    fun pieTapOnSecondDataSetPicksItsSlice() {
        val second = DataSet(mutableListOf(Entry(0.0, 6.0)), "b", ZChart.ChartType.PIE)
        val c = chartOf(DataSet(mutableListOf(Entry(0.0, 1.0), Entry(1.0, 1.0)), "a", ZChart.ChartType.PIE), second)
        val arcs = (c.plotObjects[ZChart.ChartType.PIE] as PiePlotObject).pieSeries.shapeList.map { it as ArcShape }
        val arc = arcs.single { it.data === second.values[0] }
        // A point on the ring that only this slice holds.
        val r = (arc.radius + arc.innerArcRadius) / 2
        val p = (0 until 360).map { Math.toRadians(it.toDouble()) }
            .map { floatArrayOf(arc.center.x + r * Math.cos(it).toFloat(), arc.center.y + r * Math.sin(it).toFloat()) }
            .first { pt -> arcs.filter { it.contains(pt[0], pt[1]) } == listOf(arc) }
        assertSame(arc, c.getShapeByTouchPoint(p[0], p[1]))
    }

    /** A scatter chart pads its x axis by its shapes' size, so the outermost points are not cut in half. */
    @Test
    fun scatterChartPadsAxisByShapeSize() {
        val set = DataSet(mutableListOf(Entry(0.0, 0.0), Entry(10.0, 10.0)), "s", ZChart.ChartType.SCATTER)
        set.dataSetOption = object : ScatterDataSetOption() {}.apply { shapeProperties.size = FSize.getInstance(40f, 40f) }
        val c = chartOf(set)
        assertTrue("${c.xAxis.mAxisMinimum}..${c.xAxis.mAxisMaximum}", c.xAxis.mAxisMinimum < 0 && c.xAxis.mAxisMaximum > 10)
    }

    /** A scatter chart with a shape size range sizes its shapes within it and pads by that size. */
    @Test
    fun scatterChartWithShapeSizeRangeSizesItsShapes() {
        val set = DataSet(mutableListOf(Entry(0.0, 0.0), Entry(10.0, 10.0)), "s", ZChart.ChartType.SCATTER)
        set.dataSetOption = object : ScatterDataSetOption() {}
        val c = chartOf(set)
        (c.plotOptions[ZChart.ChartType.SCATTER] as ScatterPlotOption).apply { minimumShapeSizeInPixel = 20f; maximumShapeSizeInPixel = 20f; maxWidthZoomRestrictionPixel = 200f }
        c.notifyDataSetChanged(false)
        assertEquals(20f, (set.dataSetOption as ScatterDataSetOption).shapeProperties.size.width)
        assertTrue("${c.xAxis.mAxisMinimum}..${c.xAxis.mAxisMaximum}", c.xAxis.mAxisMinimum < 0 && c.xAxis.mAxisMaximum > 10)
    }

    /** A scatter chart draws each point as a marker of its data set's shape. */
    @Test
    fun scatterChartDrawsAMarkerForEachPoint() {
        val set = DataSet(mutableListOf(Entry(0.0, 0.0), Entry(10.0, 10.0)), "s", ZChart.ChartType.SCATTER)
        set.dataSetOption = object : ScatterDataSetOption() {}.apply { shapeProperties.size = FSize.getInstance(40f, 40f) }
        val c = chartOf(set)
        val markers = (c.plotObjects[ZChart.ChartType.SCATTER] as ScatterPlotObject).scatterSeries.shapeList.map { it as MarkerShape }
        assertEquals(set.values, markers.map { it.data })
        assertEquals(40f, markers[0].boundSize.width)
    }

    /** A bubble chart draws a bubble whose size is missing at the smallest size, and the others as well. */
    @Test
    fun bubbleWithoutSizeIsDrawnAtTheSmallestSize() {
        val set = DataSet(mutableListOf(Entry(0.0, 0.0).apply { objectData.add(null) }, Entry(10.0, 10.0).apply { objectData.add(5.0) }), "b", ZChart.ChartType.BUBBLE)
        set.dataSetOption = object : BubbleDataSetOption() {}
        val c = chartOf(set)
        val bubbles = (c.plotObjects[ZChart.ChartType.BUBBLE] as BubblePlotObject).bubbleSeries.shapeList.map { it as MarkerShape }
        assertEquals(set.values, bubbles.map { it.data })
        assertEquals(listOf(10f, 60f), bubbles.map { it.boundSize.width })
    }
}
