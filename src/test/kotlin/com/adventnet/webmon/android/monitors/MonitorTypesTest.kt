package com.adventnet.webmon.android.monitors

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

/** Job 17: for a large account the Monitors tab shows the server's monitor types with their counts; a type opens its monitors. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorTypesTest {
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
    fun largeAccountOpensOnTypesAndDrillsIntoType() {
        // An account of 500 monitors or more: the Monitors tab opens on its monitor types.
        val monitors = Host.server.store().getAsJsonArray("monitors")
        val site = monitors[0].asJsonObject
        for (i in 1..500) monitors.add(site.deepCopy().apply { addProperty("monitor_id", "${70000 + i}"); addProperty("name", "site $i") })
        val activity = SignIn.toShell()
        assertTrue(click(Host.app.getString(R.string.s247_monitors)))
        val types = waitFor("Server")
        Host.screenshot(activity, "monitor-types")
        // The server's type counts: the two servers, one of them in error.
        assertTrue("$types", Host.app.getString(R.string.s247_monitor_types) in types)
        val server = types.indexOf("Server")
        assertTrue("$types", server >= 0 && types[server + 1] == "Monitors in error: 1/2")
        // The type's own list, from the server.
        assertTrue(click("Server"))
        val listed = waitFor("app-server-02")
        assertTrue("$listed", listed.containsAll(listOf("db-server-01", "app-server-02")) && "Shop website" !in listed)
    }
}
