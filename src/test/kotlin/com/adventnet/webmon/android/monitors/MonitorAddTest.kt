package com.adventnet.webmon.android.monitors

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
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 22: the Monitors tab's add icon opens the add-monitor form; a website submitted there is added on the server and listed. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorAddTest {
    /** Semantics nodes of every window (sheets are windows of their own), after a layout pass. */
    private fun nodes(): List<SemanticsNode> {
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val views = wmg.getDeclaredField("mViews").apply { isAccessible = true }.get(wmg.getMethod("getInstance").invoke(null)) as List<*>
        val roots = mutableListOf<RootForTest>()
        fun find(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i)) }
        views.forEach { find(it as View) }
        roots.forEach { it.measureAndLayoutForTest() }
        val all = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { all += n; n.children.forEach { walk(it) } }
        roots.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    private fun textOf(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    private fun waitFor(text: String, tries: Int = 40): List<String> {
        var texts = nodes().mapNotNull { textOf(it) }
        repeat(tries) { if (texts.none { text in it }) { Host.settle(500); texts = nodes().mapNotNull { textOf(it) } } }
        return texts
    }

    /** Clicks the first [text] (or content description) in any window (or its nearest clickable parent), once it shows. */
    private fun click(text: String): Boolean {
        waitFor(text)
        var n: SemanticsNode? = nodes().firstOrNull { textOf(it) == text || text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } ?: return false
        while (n != null) {
            n.config.getOrNull(SemanticsActions.OnClick)?.let { it.action?.invoke(); Host.settle(); return true }
            n = n.parent
        }
        return false
    }

    @Test
    fun addIconAddsWebsiteMonitor() {
        val activity = SignIn.toShell()
        val app = Host.app
        assertTrue(click(app.getString(R.string.s247_monitors)))
        waitFor("Shop website")
        assertTrue(click(app.getString(R.string.s247_add_monitors_title)))
        waitFor(app.getString(R.string.s247_submit))
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString("https://status.example.net"))
        assertTrue(click(app.getString(R.string.s247_submit)))
        // The form shows the server's "added" message, then closes on the list read again: eleven monitors.
        val texts = waitFor("Monitors view all", 120)
        Host.screenshot(activity, "add-monitor-done")
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("POST") && it.endsWith("/monitors/quick_add") })
        assertTrue("$texts", texts.indexOf("Monitors view all") == texts.indexOf("11") + 1)
    }
}
