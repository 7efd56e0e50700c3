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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 34: on an alarm's details a person writes a comment; it is posted and shows on the next read. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmCommentsTest {
    /** Semantics nodes of every window (the comment sheet is a window of its own). */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        views.toList().forEach(::walk)
        val out = mutableListOf<SemanticsNode>()
        fun add(n: SemanticsNode) { out += n; n.children.forEach(::add) }
        roots.forEach { add(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun clickWhere(match: (SemanticsNode) -> Boolean) {
        var n: SemanticsNode? = nodes().firstOrNull(match) ?: error("not on screen: " + nodes().map { it.config.getOrNull(SemanticsProperties.ContentDescription) ?: it.config.getOrNull(SemanticsProperties.Text) })
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle(1000)
    }

    @Test
    fun commentWrittenOnAnAlarmIsPostedAndListed() {
        val activity = SignIn.toShell()
        Host.settle(2000)
        check(Host.click(activity, "db-server-01"))
        Host.settle(2000)
        clickWhere { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Comments") == true }
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Gateway restarted."))
        Host.settle(300)
        val done = Host.app.getString(R.string.s247_common_done)
        clickWhere { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == done } == true }
        Host.settle(2000)
        val requests = Host.server.requests()
        assertTrue(requests.toString(), requests.any { it.startsWith("POST /app/api/mobile/alarms/1003/5002/comments") })
        val texts = Host.texts(activity)
        Host.screenshot(activity, "alarm-comment-added")
        assertTrue(texts.toString(), "Gateway restarted." in texts)
    }
}
