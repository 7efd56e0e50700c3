package com.adventnet.webmon.android.monitors

import android.content.Intent
import android.net.Uri
import android.view.View
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.robolectric.Robolectric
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

/** Job 18: the monitor-groups link opens the Monitors tab on the server's groups with their counts; a group opens its members. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorGroupsTest {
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
    fun groupsLinkListsGroupsAndOpensGroup() {
        SignIn.toShell()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talrazo.com/app/home/monitor-groups"))
        val activity = Robolectric.buildActivity(MainScreenActivity::class.java, link).setup().get()
        val groups = waitFor("Servers")
        Host.screenshot(activity, "monitor-groups")
        // The server's group counts: "Servers" holds four monitors, two of them in error.
        val servers = groups.lastIndexOf("Servers")
        assertTrue("$groups", groups.subList(servers, servers + 5) == listOf("Servers", "Total - ", "4", "Error monitors - ", "2"))
        assertTrue(click("Servers"))
        // The group's members, from the server.
        val listed = waitFor("orders-rds")
        assertTrue("$listed", listed.containsAll(listOf("db-server-01", "app-server-02", "ec2-web-1", "orders-rds")) && "Shop website" !in listed)
    }
}
