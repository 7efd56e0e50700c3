package com.adventnet.webmon.android.host

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/** Steps tests share: every window's semantics (sheets and dialogs are windows of their own), waits and taps. */
object Screen {
    fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        views.toList().forEach(::walk)
        // As a Compose test rule does: lay out what recomposition changed before reading the tree.
        roots.forEach { it.measureAndLayoutForTest() }
        val out = mutableListOf<SemanticsNode>()
        fun add(n: SemanticsNode) { out += n; n.children.forEach(::add) }
        roots.forEach { add(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun label(n: SemanticsNode): String? =
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text

    fun texts(): List<String> = nodes().mapNotNull(::label)

    fun tags(): List<String> = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    /** Waits (polling, bounded) until [cond] holds on the screen's texts. */
    fun waitFor(what: String, cond: (List<String>) -> Boolean) {
        // bounded in looper rounds and in real time: work on real threads lands late on a loaded machine
        val end = System.currentTimeMillis() + 20_000
        var rounds = 0
        while (rounds++ < 40 || System.currentTimeMillis() < end) {
            if (cond(texts())) return
            Host.settle(300)
        }
        error("$what not shown: " + texts() + " requests: " + Host.server.requests().takeLast(8))
    }

    fun waitForText(text: String) = waitFor(text) { t -> t.any { it.contains(text) } }

    /** The text of the first text field on screen. */
    fun fieldText(): String? = nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        ?.config?.getOrNull(SemanticsProperties.EditableText)?.text

    /** Types [text] into the first text field on screen. */
    fun type(text: String) {
        repeat(20) {
            val field = nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            if (field != null) {
                field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
                Host.settle(300)
                return
            }
            Host.settle(300)
        }
        error("no text field: " + texts())
    }

    /** Taps the node with this test tag or text (its own click, an inner one, or a parent's); retried while it is not laid out yet. */
    fun tap(label: String) {
        repeat(20) {
            val all = nodes()
            val hit = all.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == label }
                ?: all.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true }
                ?: all.firstOrNull { label(it) == label } ?: all.firstOrNull { label(it)?.contains(label) == true }
            if (hit != null) {
                fun inner(n: SemanticsNode): SemanticsNode? =
                    if (n.config.getOrNull(SemanticsActions.OnClick) != null) n else n.children.firstNotNullOfOrNull(::inner)
                var n: SemanticsNode? = inner(hit) ?: hit
                while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
                if (n != null) {
                    n.config[SemanticsActions.OnClick].action!!.invoke()
                    Host.settle(800)
                    return
                }
            } else {
                // Not laid out yet, or below a scrolled list's end (the last window's list: a sheet's when one is open).
                all.lastOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                    ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
            }
            Host.settle(300)
        }
        error("$label not on screen: " + texts() + " " + tags())
    }
}
