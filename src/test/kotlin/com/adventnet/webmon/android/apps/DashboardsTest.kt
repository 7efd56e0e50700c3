package com.adventnet.webmon.android.apps

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

// Jobs 56 (MSP customers' dashboard) and 59 (Zia) from the program's start.

private fun poll(a: Activity, what: () -> Boolean) {
    // background work runs on real threads: give it real time as well as looper time; a draw
    // lays out lazy lists that new data filled (as the next frame on a device would)
    repeat(60) {
        a.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        if (what()) return
        Host.settle(300); Thread.sleep(200)
    }
    error("not reached: " + Host.texts(a) + " " + Host.server.requests().takeLast(12))
}

/** Clicks the first thing described as [desc] (an icon button: Host.click reads texts only). */
private fun clickDescribed(a: Activity, desc: String): Boolean {
    val roots = mutableListOf<RootForTest>()
    fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
    walk(a.window.decorView)
    for (r in roots) {
        val all = mutableListOf<SemanticsNode>()
        fun nodes(n: SemanticsNode) { all += n; n.children.forEach { nodes(it) } }
        nodes(r.semanticsOwner.unmergedRootSemanticsNode)
        var n: SemanticsNode? = all.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(desc) == true }
        while (n != null) {
            n.config.getOrNull(SemanticsActions.OnClick)?.let { it.action?.invoke(); Host.settle(); return true }
            n = n.parent
        }
    }
    return false
}

/** Job 56: an MSP admin lands on the customers' dashboard; picking a customer lists that customer's alarms only. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MspDashboardTest {
    @Test
    fun pickedCustomerScopesTheMonitors() {
        Host.server.store().getAsJsonObject("account").addProperty("user_role", "MSP_ADMIN")
        // the device's media storage, where the sign-in stores the alert tone before reading the role
        ShadowEnvironment.addExternalDir("media")
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.pointAppAtServer()
        val app = Host.app
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val a = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Host.settle(1000)
        Host.click(a, app.getString(R.string.s247_sign_in))
        poll(a) { "Globex Ltd" in Host.texts(a) && "Acme Corp" in Host.texts(a) }
        Host.screenshot(a, "msp_dashboard")
        val more = app.getString(R.string.s247_common_more)
        poll(a) { more in Host.texts(a) || Host.click(a, "Globex Ltd") && more in Host.texts(a) }
        // the shell opens on the picked customer's alarms only
        poll(a) { "Globex portal" in Host.texts(a) }
        val t = Host.texts(a)
        assertFalse(t.toString(), "Checkout API" in t || "Acme blog" in t)
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { "/msp/customers" in it })
    }
}

/** Job 59: the Zia button opens Zia; its chat shows the server's agents, answers a prompt and lists it in history. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZiaChatTest {
    @Test
    fun promptAnsweredAndKeptInHistory() {
        val a = SignIn.toShell()
        val app = Host.app
        poll(a) { clickDescribed(a, app.getString(R.string.s247_zia_bot_text)) }
        poll(a) { clickDescribed(a, "Get started with Zia") }
        poll(a) { "Triage an alarm" in Host.texts(a) && "Which monitors are down?" in Host.texts(a) }
        Host.click(a, "Which monitors are down?")
        // the server's answer, made from its monitors
        poll(a) { Host.texts(a).any { it.startsWith("You have ") && " down, " in it } }
        // the asked question is the newest session of the server's history
        clickDescribed(a, "Chat history")
        poll(a) { "Why is Checkout API down?" in Host.texts(a) && Host.texts(a).count { it == "Which monitors are down?" } == 2 }
    }
}
