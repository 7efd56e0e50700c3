package com.adventnet.webmon.android.charts

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Every window's views (a sheet is a window of its own). */
private fun windows(): List<View> {
    val wmg = Class.forName("android.view.WindowManagerGlobal")
    return (wmg.getDeclaredField("mViews").apply { isAccessible = true }.get(wmg.getMethod("getInstance").invoke(null)) as List<*>).map { it as View }
}

/** Taps the first node of any window with this test tag or text (or its nearest clickable parent), once it shows. */
private fun tap(label: String): Boolean {
    repeat(40) {
        val roots = mutableListOf<RootForTest>()
        fun find(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i)) }
        windows().forEach(::find)
        roots.forEach { it.measureAndLayoutForTest() }
        val all = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { all += n; n.children.forEach(::walk) }
        roots.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        var n: SemanticsNode? = all.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == label }
            ?: all.firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } == label }
        while (n != null) {
            n.config.getOrNull(SemanticsActions.OnClick)?.let { it.action?.invoke(); Host.settle(800); return true }
            n = n.parent
        }
        Host.settle(300)
    }
    return false
}

private fun charts(v: View, out: MutableList<ZChart> = mutableListOf()): List<ZChart> {
    if (v is ZChart) out += v
    if (v is ViewGroup) for (i in 0 until v.childCount) charts(v.getChildAt(i), out)
    return out
}

/** An anomaly's details: an anomalous monitor opened from the Alarms tab's anomalies draws its anomaly counts as bars. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnomalyChartTest {
    @Test
    fun anomalyDetailsChartShowsServerCounts() {
        val a = SignIn.toShell()
        assertTrue(tap("ALARMS_TYPE_FILTER"))
        assertTrue(tap("Anomalies"))
        assertTrue(Host.texts(a).toString(), tap("db-server-01"))
        var shown = charts(a.window.decorView)
        repeat(40) { if (shown.isEmpty() || shown[0].data == null) { Host.settle(300); shown = charts(a.window.decorView) } }
        Host.screenshot(a, "anomaly-chart")
        // The server's per-day counts for the monitor, one bar each (the chart lists them newest first).
        val counts = Host.server.store().getAsJsonObject("anomalies").getAsJsonObject("details").getAsJsonObject("monitors")
            .getAsJsonObject("1003").getAsJsonArray("anomaly_chart_data").map { it.asJsonArray[1].asDouble }
        val bars = shown.single().data.dataSets.single()
        assertEquals(ZChart.ChartType.BAR, bars.chartType)
        assertEquals(counts.reversed(), bars.values.map { (it as Entry).y })
    }
}
