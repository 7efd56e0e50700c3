package com.adventnet.webmon.android.start

import android.content.Intent
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Job 7: "Try demo" bootstraps from the demo host and lands on the shell with the demo account. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TryDemoTest {
    @Test
    fun tryDemoBootstrapsAndShowsShell() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.pointAppAtServer()
        val app = Host.app
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val a = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Host.settle(1000)
        assertTrue(Host.texts(a).toString(), Host.click(a, app.getString(R.string.s247_try_demo)))
        val tab = app.getString(R.string.s247_common_more)
        var n = 0
        while ("Checkout API" !in Host.texts(a) && n++ < 20) Host.settle(500)
        val texts = Host.texts(a)
        val reqs = Host.server.requests()
        Host.screenshot(a, "demo-shell")
        assertTrue(reqs.toString(), reqs.any { it.startsWith("GET /app/api/client_data/demo") })
        assertTrue(texts.toString(), tab in texts)
        // the calls after it carry the demo token: the alarms tab is filled, not refused
        assertTrue(texts.toString(), "Checkout API" in texts)
    }
}
