package com.adventnet.webmon.android.details

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** A Windows server's tools open on its event logs; "view event logs" lists the server's logs of the chosen level. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventLogsTest {
    @Test
    fun toolsListEventLogsOfLevel() {
        val a = DetailsSteps.openDetails("app-server-02")
        assertTrue(DetailsSteps.clickTopRightIcon(a))
        val tools = Host.app.getString(R.string.s247_monitors_tools)
        DetailsSteps.waitFor(a, tools)
        assertTrue(DetailsSteps.click(a, tools))
        val view = Host.app.getString(R.string.s247_monitor_details_view_event_logs)
        val tabs = DetailsSteps.waitFor(a, view)
        assertTrue("$tabs", Host.app.getString(R.string.s247_monitor_detail_service_viewer).uppercase() in tabs)
        assertTrue(DetailsSteps.click(a, view))
        val texts = DetailsSteps.waitFor(a, "Windows Update")
        Host.screenshot(a, "details-event-logs")
        // The default level (the first of the list, Information): its log only, not the warning or the error.
        assertTrue("$texts", texts.any { "The Windows Update service entered the stopped state." in it })
        assertTrue("$texts", texts.none { "near capacity" in it || "repeated failures" in it })
    }
}
