package com.adventnet.webmon.android.details

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** A Linux server's settings sheet opens its tools, whose process viewer lists the server's processes (request, then result). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProcessesTest {
    @Test
    fun toolsListServerProcesses() {
        val a = DetailsSteps.openDetails("db-server-01")
        assertTrue(DetailsSteps.clickTopRightIcon(a))
        val tools = Host.app.getString(R.string.s247_monitors_tools)
        DetailsSteps.waitFor(a, tools)
        assertTrue(DetailsSteps.click(a, tools))
        val texts = DetailsSteps.waitFor(a, "postgres")
        Host.screenshot(a, "details-processes")
        // A non-Windows server has the process viewer only; its rows come from the server's result.
        val viewer = Host.app.getString(R.string.s247_monitor_detail_process_viewer).uppercase()
        assertTrue("$texts", viewer in texts && "postgres" in texts && "61.00%" in texts)
        assertTrue("$texts", Host.app.getString(R.string.s247_monitors_event_logs).uppercase() !in texts)
    }
}
