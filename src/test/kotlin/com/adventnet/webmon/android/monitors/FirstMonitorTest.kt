package com.adventnet.webmon.android.monitors

import android.content.Intent
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.google.gson.JsonArray
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A new account (no monitors) signs up, lands on the add-first-monitor screen, types its
 * website and submits it; the server adds it and the shell's monitors list shows it.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirstMonitorTest {
    @Test
    fun signUpAddsFirstMonitorByUrl() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.server.store().add("monitors", JsonArray())
        Host.pointAppAtServer()
        val app = Host.app
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val a = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Screen.tap(app.getString(R.string.s247_sign_up))
        Screen.waitForText(app.getString(R.string.s247_splash_screen_hello))
        // The welcome screen hands over to the add-monitor screen; typing in its website field
        // brings up Submit in place of the feature pages.
        Screen.waitFor("website field") { Screen.fieldText() != null }
        Screen.type("http://www.example.org")
        Screen.tap(app.getString(R.string.s247_submit))
        // After the server's "added" message the app opens the shell; its monitors tab lists the new monitor.
        waitOutAddedMessage()
        Screen.waitForText(app.getString(R.string.s247_common_more))
        Screen.tap(app.getString(R.string.s247_monitors))
        Screen.waitFor("the new monitor") { it.containsAll(listOf("http://www.example.org", "Website")) }
        Host.screenshot(a, "first-monitor-added")
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("POST") && it.contains("/monitors/quick_add") })
    }
}

/** The server refuses the first monitor (the plan's limit): its reason is shown. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirstMonitorRefusedTest {
    @Test
    fun refusedFirstMonitorShowsTheServersReason() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.server.store().add("monitors", JsonArray())
        // the account's plan allows no monitors: the server answers the quick add with its reason
        Host.server.store().getAsJsonObject("account").addProperty("monitor_limit", 0)
        Host.pointAppAtServer()
        val app = Host.app
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Screen.tap(app.getString(R.string.s247_sign_up))
        Screen.waitForText(app.getString(R.string.s247_splash_screen_hello))
        Screen.waitFor("website field") { Screen.fieldText() != null }
        Screen.type("http://www.example.org")
        Screen.tap(app.getString(R.string.s247_submit))
        // the error dialog tells the server's reason, not a generic error
        Screen.waitForText("Monitor count exceeds the allowed limit for the package")
    }
}
