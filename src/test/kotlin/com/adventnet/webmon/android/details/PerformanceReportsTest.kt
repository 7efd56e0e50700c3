package com.adventnet.webmon.android.details

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 25: a chart's report icon opens the performance reports page, drawn from the template's report APIs. */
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
