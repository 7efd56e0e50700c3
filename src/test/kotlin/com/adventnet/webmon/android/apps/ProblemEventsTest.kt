package com.adventnet.webmon.android.apps

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Every window's semantics (the alarms sheet is a window of its own), after a layout pass. */
private fun nodes(): List<SemanticsNode> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
    val roots = mutableListOf<RootForTest>()
    fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
    views.toList().forEach { walk(it as View) }
    roots.forEach { it.measureAndLayoutForTest() }
    val out = mutableListOf<SemanticsNode>()
    fun add(n: SemanticsNode) { out += n; n.children.forEach(::add) }
    roots.forEach { add(it.semanticsOwner.unmergedRootSemanticsNode) }
    return out
}

private fun label(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

private fun texts() = nodes().mapNotNull(::label)

private fun waitFor(what: String, cond: (List<String>) -> Boolean) {
    repeat(60) { if (cond(texts())) return; Host.settle(300); Thread.sleep(100) }
    error("$what not shown: " + texts() + " " + Host.server.requests().takeLast(8))
}

/** Taps the node with this test tag or text (or its clickable parent), retried while it is not laid out yet. */
private fun tap(text: String) {
    waitFor(text) { nodes().any { n -> n.config.getOrNull(SemanticsProperties.TestTag) == text || label(n) == text } }
    val all = nodes()
    var n: SemanticsNode? = all.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == text } ?: all.first { label(it) == text }
    while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
    n!!.config[SemanticsActions.OnClick].action!!.invoke()
    Host.settle(800)
}

/** Job 40 (event analysis): a problem's details list its events; a tapped event opens that event's details. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProblemEventsTest {
    @Test
    fun problemEventOpensItsDetails() {
        SignIn.toShell()
        tap("ALARMS_TYPE_FILTER")
        tap("Problems")
        tap("Checkout API down with db-server-01 CPU high")
        tap("db-server-01 · CPU 93%")
        // the event's own screen: its monitor type, attribute and message
        waitFor("event details") { t -> "CPU 93%" in t && "Attribute: " in t && "Type: " in t }
        // only the tapped event, not the problem's others
        assertTrue(texts().toString(), "Connection timed out" !in texts())
        assertTrue(Host.server.requests().toString(), Host.server.requests().count { it.startsWith("GET /app/api/problems/6001/events") } >= 2)
    }
}
