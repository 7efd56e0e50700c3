package com.adventnet.webmon.android.monitors

import android.view.View
import androidx.activity.ComponentActivity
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 20: a long press on a monitor in the list opens its quick actions; Delete, once confirmed, removes it on the server and from the list. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorQuickActionsTest {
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

    /** Clicks the first [text] in any window (or its nearest clickable parent), once it shows. */
    private fun click(text: String, index: Int = 0): Boolean {
        waitFor(text)
        var n: SemanticsNode? = nodes().filter { textOf(it) == text }.getOrNull(index) ?: return false
        while (n != null) {
            n.config.getOrNull(SemanticsActions.OnClick)?.let { it.action?.invoke(); Host.settle(); return true }
            n = n.parent
        }
        return false
    }

    @Test
    fun quickActionDeletesMonitor() {
        val activity = SignIn.toShell()
        assertTrue(click(Host.app.getString(R.string.s247_monitors)))
        waitFor("Checkout API")
        // A long press on the row opens its actions (an admin on a REST API monitor).
        var row: SemanticsNode? = nodes().first { textOf(it) == "Checkout API" }
        while (row != null && row.config.getOrNull(SemanticsActions.OnLongClick) == null) row = row.parent
        row!!.config[SemanticsActions.OnLongClick].action?.invoke()
        Host.settle()
        val sheet = waitFor("Delete")
        assertTrue("$sheet", sheet.containsAll(listOf("Poll now", "Suspend", "Delete")))
        assertTrue(click("Delete"))
        assertTrue(click("Alert dialog OK"))
        // The server drops the monitor and the list, read again, no longer shows it.
        var texts = waitFor("Shop website")
        repeat(20) { if ("Checkout API" in texts) { Host.settle(500); texts = waitFor("Shop website") } }
        Host.screenshot(activity, "monitor-quick-delete")
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("DELETE") && "1002" in it })
        assertTrue("$texts", "Checkout API" !in texts && "Shop website" in texts)
    }
}
