/*
 * Opens a Windows server's details, goes from the top bar's rightmost icon to its tools, then to
 * the service viewer tab. It checks that the listed services show their server-reported states and
 * that the services result endpoint was requested.
 */
package com.adventnet.webmon.android.details

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** A Windows server's tools have a service viewer, listing the server's services (request, then result). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServicesTest {
    @Test
    fun toolsListServerServices() {
        val a = DetailsSteps.openDetails("app-server-02")
        // The settings icon has no label, so it is found by position instead.
        assertTrue(DetailsSteps.clickTopRightIcon(a))
        val tools = Host.app.getString(R.string.s247_monitors_tools)
        // The sheet appears asynchronously; click returns false if its text has not shown yet.
        DetailsSteps.waitFor(a, tools)
        assertTrue(DetailsSteps.click(a, tools))
        // The tab label is matched upper-cased, as it shows on screen.
        val viewer = Host.app.getString(R.string.s247_monitor_detail_service_viewer).uppercase()
        DetailsSteps.waitFor(a, viewer)
        assertTrue(DetailsSteps.click(a, viewer))
        val texts = DetailsSteps.waitFor(a, "Print Spooler")
        Host.screenshot(a, "details-services")
        // Each service with its state as the server reports it.
        assertTrue("$texts", texts.containsAll(listOf("Print Spooler", "Running", "Windows Update", "Stopped")))
        // The service rows already showing means the result request has been made.
        assertTrue(Host.server.requests().any { it.startsWith("GET /app/api/mobile/task_manager/services/1004/result/") })
    }
}
