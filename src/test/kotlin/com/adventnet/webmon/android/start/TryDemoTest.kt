package com.adventnet.webmon.android.start

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.util.ZPreferenceUtils
import org.junit.Assert.assertEquals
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

/** A user's own time zone is back once the demo is left from the settings page. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TryDemoExitTest {
    @Test
    fun exitingDemoRestoresTheUsersTimeZone() {
        SignIn.onboarding()
        val app = Host.app
        ZPreferenceUtils(app).apply {
            writeValueToPreferences("time_zone", "Europe/Paris")
            timeZoneNameValue = "Europe/Paris"
        }
        Screen.tap(app.getString(R.string.s247_try_demo))
        Screen.waitFor("demo shell") { app.getString(R.string.s247_common_more) in it }
        Screen.tap(app.getString(R.string.s247_common_more))
        Screen.tap(app.getString(R.string.s247_app_settings))
        Screen.tap(app.getString(R.string.s247_demo_exit_label))
        val prefs = ZPreferenceUtils(app)
        Screen.waitFor("demo left") { !prefs.isDemoMode() }
        assertEquals("Europe/Paris", prefs.timeZone())
        assertEquals("Europe/Paris", prefs.timeZoneNameValue)
    }
}
