package com.adventnet.webmon.android.monitors

import android.app.Activity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 24: the details screen's settings sheet lists the monitor's actions and runs one against the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorActionsTest {
    private fun waitFor(text: String, tries: Int = 60): List<String> {
        var texts = nodes().mapNotNull { textOf(it) }
        repeat(tries) { if (texts.none { text in it }) { Host.settle(500); texts = nodes().mapNotNull { textOf(it) } } }
        return texts
    }

    /** Taps the monitor's row once it is listed, again while the list stays (a tap before layout is lost). */
    private fun openMonitor(name: String, shown: String) {
        waitFor(name)
        repeat(10) {
            clickAnywhere(name)
            if (waitFor(shown, 6).any { shown in it }) return
        }
    }

    /** Semantics nodes of every window (the bottom sheet is a window of its own), after a layout pass (frames may lag behind the data). */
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

    /** Clicks [text] in any window (or its nearest clickable parent). */
    private fun clickAnywhere(text: String): Boolean {
        var n: SemanticsNode? = nodes().firstOrNull { textOf(it) == text } ?: return false
        while (n != null) {
            n.config.getOrNull(SemanticsActions.OnClick)?.let { it.action?.invoke(); Host.settle(); return true }
            n = n.parent
        }
        return false
    }

    /** The top bar's right-most icon (the settings gear has no text to click by). */
    private fun clickTopRightIcon(activity: Activity) {
        val all = nodes()
        val icon = all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null && it.boundsInRoot.width > 0f && it.boundsInRoot.width < it.boundsInRoot.top + 200 }
            .minWith(compareBy({ it.boundsInRoot.top }, { -it.boundsInRoot.right }))
        icon.config[SemanticsActions.OnClick].action?.invoke()
        Host.settle()
    }

    @Test
    fun settingsSheetSuspendsMonitor() {
        val activity = SignIn.toShell()
        assertTrue(Host.click(activity, Host.app.getString(R.string.s247_monitors)))
        openMonitor("Shop website", "Related monitors")
        clickTopRightIcon(activity)
        val sheet = nodes().mapNotNull { textOf(it) }
        Host.screenshot(activity, "monitor-actions")
        // The settings sheet of an admin on an active website monitor.
        assertTrue("$sheet", sheet.containsAll(listOf("Monitor settings", "Poll now", "Schedule maintenance", "Suspend", "Delete")))
        assertTrue(clickAnywhere("Suspend"))
        assertTrue(nodes().any { textOf(it) == "Suspend monitor?" })
        assertTrue(clickAnywhere("Yes"))
        // The server's answer to the suspend request, shown by the screen.
        val after = waitFor("Monitor suspended", 20)
        assertTrue("$after", "Monitor suspended" in after)
    }
}
