package com.adventnet.webmon.android.alarms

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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 35: from an alarm's details a person picks another technician; the server records the assignment. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmAssignTechnicianTest {
    /**
     * Semantics nodes of every window (the technician sheet is a window of its own). The sheet's
     * window is never drawn here, and Compose places a lazy list's rows when it draws, so each root
     * is measured and laid out first, as a frame would.
     */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        views.toList().forEach(::walk)
        roots.forEach { it.measureAndLayoutForTest() }
        val out = mutableListOf<SemanticsNode>()
        fun add(n: SemanticsNode) { out += n; n.children.forEach(::add) }
        roots.forEach { add(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.shows(label: String) =
        config.getOrNull(SemanticsProperties.TestTag) == label || config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true

    /** Clicks the node with this test tag or text (its own click, an inner one, or its parent's), once it shows. */
    private fun click(label: String) {
        var all = nodes()
        var waits = 0
        while (all.none { it.shows(label) } && waits++ < 20) { Host.settle(500); all = nodes() }
        val hit = all.firstOrNull { it.shows(label) }
            ?: error("$label not on screen: " + all.mapNotNull { it.config.getOrNull(SemanticsProperties.Text) ?: it.config.getOrNull(SemanticsProperties.TestTag) } + Host.server.requests().takeLast(6))
        fun inner(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.OnClick) != null) n else n.children.firstNotNullOfOrNull(::inner)
        var n: SemanticsNode? = inner(hit) ?: hit
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle(1000)
    }

    @Test
    fun technicianPickedOnAnAlarmIsAssigned() {
        val activity = SignIn.toShell()
        Host.settle(2000)
        check(Host.click(activity, "db-server-01"))
        click("ALARM_DETAILS_SCREEN_ASSIGN_TECHNICIAN_ICON")
        click("Omar Ops")
        click("ASSIGN_TECHNICIAN_SCREEN_DONE")
        var waits = 0
        while (Host.server.requests().none { it.startsWith("PUT /app/api/mobile/technicians/assign") } && waits++ < 20) Host.settle(500)
        val monitor = Host.server.store().getAsJsonArray("monitors").map { it.asJsonObject }.first { it["monitor_id"].asString == "1003" }
        assertEquals("60001003", monitor["technician"].asString)
        // The details read again from the server name the new technician.
        waits = 0
        while ("Omar Ops" !in Host.texts(activity) && waits++ < 20) Host.settle(500)
        assertTrue(Host.texts(activity).toString(), "Omar Ops" in Host.texts(activity))
    }
}
