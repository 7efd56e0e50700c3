package com.adventnet.webmon.android.start

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** "Try demo" bootstraps from the demo host and lands on the shell with the demo account. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TryDemoTest {
    @Test
    fun tryDemoBootstrapsAndShowsShell() {
        val a = SignIn.onboarding()
        val app = Host.app
        Screen.tap(app.getString(R.string.s247_try_demo))
        // the calls after the bootstrap carry the demo token: the shell's alarms tab is filled, not refused
        Screen.waitFor("demo shell with alarms") { "Checkout API" in it && app.getString(R.string.s247_common_more) in it }
        Host.screenshot(a, "demo-shell")
        val reqs = Host.server.requests()
        assertTrue(reqs.toString(), reqs.any { it.startsWith("GET /app/api/client_data/demo") })
    }
}
