package com.adventnet.webmon.android.details

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.google.gson.JsonArray
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** A chart's report icon opens the performance reports page, drawn from the template's report APIs. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PerformanceReportsTest {
    @Test
    fun chartReportIconOpensPerformanceReports() {
        val a = DetailsSteps.openDetails("db-server-01")
        DetailsSteps.waitFor(a, "CPU usage")
        val report = Host.app.getString(R.string.s247_performance_report)
        assertTrue(DetailsSteps.clickDescription(a, report))
        val texts = DetailsSteps.waitFor(a, "Memory usage")
        Host.screenshot(a, "details-performance-reports")
        // The report page's header and both report charts with the server's averages (CPU 81.0, memory 73.7).
        assertTrue("$texts", texts.containsAll(listOf(report, "CPU usage", "81.0", "Memory usage", "73.7")))
        assertTrue(Host.server.requests().any { it.startsWith("GET /app/api/mobile/monitors/1003/charts/memory") })
    }
}

/** A performance template with a single report chart still shows that chart. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PerformanceReportSingleChartTest {
    @Test
    fun reportOfASingleChartIsShown() {
        // The server's performance template holds only its CPU chart.
        val perf = Host.server.store().getAsJsonObject("templates").getAsJsonArray("SERVER").map { it.asJsonObject }.first { it["type"].asString == "performance_report" }
        val both = perf.getAsJsonArray("details")
        perf.add("details", JsonArray().apply { add(both[0]) })
        try {
            val a = DetailsSteps.openDetails("db-server-01")
            DetailsSteps.waitFor(a, "CPU usage")
            assertTrue(DetailsSteps.clickDescription(a, Host.app.getString(R.string.s247_performance_report)))
            // The report page draws the one chart with the server's CPU average.
            fun content() = DetailsSteps.nodes(a).any { n -> n.config.getOrNull(SemanticsProperties.TestTag) == "PERFORMANCE_REPORT_CONTENT" }
            val texts = DetailsSteps.until(a) { content() && "81.0" in it }
            assertTrue("$texts", content() && texts.containsAll(listOf("CPU usage", "81.0")))
        } finally {
            perf.add("details", both)
        }
    }
}
