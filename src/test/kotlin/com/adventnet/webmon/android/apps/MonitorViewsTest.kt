package com.adventnet.webmon.android.apps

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

// The Monitors tab's view switcher (its title's sheet) and the lists it leads to, from the program's start.

/** Semantics nodes of every window (the sheet is a window of its own), after a layout pass. */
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

private fun texts() = nodes().mapNotNull { textOf(it) }

/** Waits (real and looper time: the lists load on background threads) until [ok] holds. */
private fun waitUntil(ok: () -> Boolean) {
    repeat(60) { if (ok()) return; Host.settle(300); Thread.sleep(200) }
    error("not reached: " + texts() + " " + Host.server.requests().takeLast(10))
}

/** Clicks the node [which] picks in any window (or its nearest clickable parent). */
private fun click(which: (SemanticsNode) -> Boolean): Boolean {
    var n: SemanticsNode? = nodes().firstOrNull(which) ?: return false
    while (n != null) {
        n.config.getOrNull(SemanticsActions.OnClick)?.let { it.action?.invoke(); Host.settle(); return true }
        n = n.parent
    }
    return false
}

private fun clickText(text: String) = click { textOf(it) == text }

/** Signs in, opens the Monitors tab and, through its title's sheet, the view named [view]. */
private fun monitorsView(view: String) {
    val a = SignIn.toShell()
    val monitors = Host.app.getString(R.string.s247_monitors)
    waitUntil { clickText(monitors) }
    // the tab's title (with its switch arrow) opens the view switcher sheet
    waitUntil { click { it.config.getOrNull(SemanticsProperties.TestTag) == "MONITORS_SWITCH" } }
    waitUntil { Host.app.getString(R.string.s247_common_monitor_groups) in texts() }
    Host.screenshot(a, "monitor_views_sheet")
    assertTrue(clickText(view))
}

/** Issue 7: the Monitors title's sheet switches to monitor types; a type lists its monitors. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorViewsTest {
    @Test
    fun titleSheetSwitchesToMonitorTypes() {
        monitorsView(Host.app.getString(R.string.s247_monitor_types))
        waitUntil { "Server" in texts() }
        assertTrue(clickText("Server"))
        waitUntil { texts().containsAll(listOf("db-server-01", "app-server-02")) }
        assertTrue(texts().toString(), "Shop website" !in texts())
    }
}

/** Job 57: Monitor types → APM Insight Application lists the server's APM applications. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApmListsTest {
    @Test
    fun apmApplicationsListed() {
        monitorsView(Host.app.getString(R.string.s247_monitor_types))
        waitUntil { clickText("APM Insight Application") }
        waitUntil { texts().containsAll(listOf("shop-backend", "orders-service")) }
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("GET /app/api/mobile/apm/applications") })
    }
}
