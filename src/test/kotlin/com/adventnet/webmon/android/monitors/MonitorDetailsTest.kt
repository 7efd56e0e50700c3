package com.adventnet.webmon.android.monitors

import android.app.Activity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 23: a tap on a monitor in the Monitors tab opens its details, drawn from the server's template and APIs. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorDetailsTest {
    private fun waitFor(activity: Activity, text: String): List<String> {
        var texts = Host.texts(activity)
        repeat(60) { if (texts.none { text in it }) { Host.settle(500); texts = Host.texts(activity) } }
        return texts
    }

    @Test
    fun monitorTapShowsDetailsWidgets() {
        val activity = SignIn.toShell()
        assertTrue(Host.click(activity, Host.app.getString(R.string.s247_monitors)))
        waitFor(activity, "Shop website")
        assertTrue(Host.click(activity, "Shop website"))
        // The status widget (the details API's name) and the related-monitors widget of the URL template.
        val texts = waitFor(activity, "Related monitors")
        Host.screenshot(activity, "monitor-details")
        assertTrue("$texts", texts.containsAll(listOf("Summary", "Outages", "Shop website", "Related monitors")))
    }
}
