package com.adventnet.webmon.android.monitors

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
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
 * Job 6: a new account (no monitors) signs up, lands on the add-first-monitor screen, types its
 * website and submits it; the server adds it and the shell's monitors list shows it.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirstMonitorTest {
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val roots = mutableListOf<RootForTest>()
        fun find(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i)) }
        find(activity.window.decorView)
        roots.forEach { it.measureAndLayoutForTest() }
        val all = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { all += n; n.children.forEach { walk(it) } }
        roots.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    private fun waitFor(activity: Activity, text: String, tries: Int = 30): List<String> {
        var texts = emptyList<String>()
        repeat(tries) {
            nodes(activity)
            texts = Host.texts(activity)
            if (texts.any { text in it }) return texts
            Host.settle(500)
        }
        return texts
    }

    @Test
    fun signUpAddsFirstMonitorByUrl() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.server.store().add("monitors", JsonArray())
        Host.pointAppAtServer()
        val app = Host.app
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val a = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Host.settle(1000)
        assertTrue(Host.click(a, app.getString(R.string.s247_sign_up)))
        val hello = app.getString(R.string.s247_splash_screen_hello)
        val greeted = waitFor(a, hello)
        assertTrue(greeted.toString(), greeted.any { hello in it })
        // The welcome screen hands over to the add-monitor screen; typing in its website field
        // brings up Submit in place of the feature pages.
        var field: SemanticsNode? = null
        repeat(30) { if (field == null) { field = nodes(a).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }; if (field == null) Host.settle(500) } }
        field!!.config[SemanticsActions.SetText].action?.invoke(AnnotatedString("http://www.example.org"))
        val submit = app.getString(R.string.s247_submit)
        var texts = waitFor(a, submit, 10)
        assertTrue(texts.toString(), Host.click(a, submit))
        // After the server's "added" message the app opens the shell; its monitors tab lists the new monitor.
        texts = waitFor(a, app.getString(R.string.s247_common_more), 60)
        assertTrue(texts.toString(), Host.click(a, app.getString(R.string.s247_monitors)))
        texts = waitFor(a, "http://www.example.org", 20)
        Host.screenshot(a, "first-monitor-added")
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("POST") && it.contains("/monitors/quick_add") })
        assertTrue(texts.toString(), texts.containsAll(listOf("http://www.example.org", "Website")))
    }
}
