package com.adventnet.webmon.android.monitors

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** From the shell, the Monitors tab lists the server's monitors with their status counts. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorsListTest {
    @Test
    fun monitorsTabListsServerMonitors() {
        // Frames only as the clock moves: the sign-in loader's endless animation otherwise never lets the looper idle.
        ShadowChoreographer.setPaused(true)
        val activity = SignIn.toShell()
        assertTrue(Screen.click(Host.app.getString(R.string.s247_monitors)))
        var texts = Host.texts(activity)
        repeat(40) { if ("Shop website" !in texts) { Host.settle(500); Thread.sleep(100); texts = Host.texts(activity) } }
        Host.screenshot(activity, "monitors-list")
        // The seed's monitors with their types, and the total of the seed's ten monitors.
        for (t in listOf("Shop website", "Website", "Checkout API", "REST API", "db-server-01", "Server", "10"))
            assertTrue("$t not in $texts", t in texts)
    }
}

/** A monitor of the list opens its own screen; an APM monitor's chosen name may hold a slash. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApmMonitorFromListTest {
    @Test
    fun apmMonitorWithSlashInNameOpens() {
        val monitors = Host.server.store().getAsJsonArray("monitors")
        monitors.add(monitors[0].asJsonObject.deepCopy().apply {
            addProperty("monitor_id", "1099"); addProperty("name", "Shop/API"); addProperty("monitor_type", "APM-Insight-Application")
        })
        ShadowChoreographer.setPaused(true)
        SignIn.toShell()
        assertTrue(Screen.click(Host.app.getString(R.string.s247_monitors)))
        Screen.waitForText("Shop website")
        Screen.tap("Shop/API")
        Screen.waitFor("the APM screen's requests") { Host.server.requests().any { it.contains("/apm/") && it.contains("1099") } }
    }
}
