package com.adventnet.webmon.android.alarms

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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 37: from the Alarms tab a person mutes all alerts with a reason, then unmutes them from the muted icon. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MuteAlertsTest {
    /** Semantics nodes of every window (dialogs are windows of their own), each laid out first as a frame would. */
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
        config.getOrNull(SemanticsProperties.TestTag) == label || config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true

    private fun await(label: String): SemanticsNode {
        var waits = 0
        while (nodes().none { it.shows(label) } && waits++ < 20) Host.settle(500)
        return nodes().lastOrNull { it.shows(label) }
            ?: error("$label not on screen: " + nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text) ?: it.config.getOrNull(SemanticsProperties.TestTag) } + Host.server.requests().takeLast(6))
    }

    /** Clicks the last node with this test tag, text or description (the topmost window's), once it shows. */
    private fun click(label: String) {
        var n: SemanticsNode? = await(label)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle(1000)
    }

    private fun awaitRequest(prefix: String) {
        var waits = 0
        while (Host.server.requests().none { it.startsWith(prefix) } && waits++ < 20) Host.settle(500)
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith(prefix) })
    }

    @Test
    fun muteAllAlertsThenUnmute() {
        SignIn.toShell()
        Host.settle(2000)
        click("mute_alert")
        val field = await("MUTE_ALERT_SCREEN_REASON")
        (if (field.config.getOrNull(SemanticsActions.SetText) != null) field else field.children.first { it.config.getOrNull(SemanticsActions.SetText) != null })
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Planned network work"))
        Host.settle(300)
        click("MUTE_ALERT_SCREEN_MUTE_BUTTON")
        awaitRequest("PUT /app/api/mobile/alerts/mute")
        assertEquals("Planned network work", Host.server.store().getAsJsonObject("mute_info")["reason"].asString)
        // Back on the Alarms tab the icon shows the running mute; its dialog unmutes.
        click("alerts_muted")
        click(Host.app.getString(R.string.s247_mute_alert_unmute))
        awaitRequest("DELETE /app/api/mobile/alerts/unmute")
        assertFalse(Host.server.store().has("mute_info"))
        var waits = 0
        while (nodes().any { it.shows("alerts_muted") } && waits++ < 20) Host.settle(500)
        assertFalse(nodes().any { it.shows("alerts_muted") })
    }
}
