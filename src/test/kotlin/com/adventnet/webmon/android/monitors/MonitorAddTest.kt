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

/** The Monitors tab's add icon opens the add-monitor form; a website submitted there is added on the server and listed. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorAddTest {
    @Test
    fun addIconAddsWebsiteMonitor() {
        val activity = SignIn.toShell()
        val app = Host.app
        Screen.tap(app.getString(R.string.s247_monitors))
        Screen.waitForText("Shop website")
        Screen.tap(app.getString(R.string.s247_add_monitors_title))
        Screen.waitForText(app.getString(R.string.s247_submit))
        Screen.type("https://status.example.net")
        Screen.tap(app.getString(R.string.s247_submit))
        // The form shows the server's "added" message, then closes on the list read again: eleven monitors.
        waitOutAddedMessage()
        Screen.waitFor("eleven monitors") { t -> "11" in t && t.indexOf("Monitors view all") == t.indexOf("11") + 1 }
        Host.screenshot(activity, "add-monitor-done")
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("POST") && it.endsWith("/monitors/quick_add") })
    }
}
