package com.adventnet.webmon.android.host

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView

/** Steps tests share: every window's semantics (sheets and dialogs are windows of their own), waits and taps. */
object Screen {
    /** The windows' views (an activity's, a sheet's, a dialog's), in the order they opened. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** The plain views a person sees in [root]. */
    private fun shown(root: View): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) { if (v.visibility == View.VISIBLE) { out += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) } }
        walk(root)
        return out
    }

    fun nodes(): List<SemanticsNode> {
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        windows().forEach(::walk)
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

    /** Polls until [cond] holds on the screen's texts; false if it never does. */
    private fun poll(cond: (List<String>) -> Boolean): Boolean {
        // bounded in looper rounds and in real time: work on real threads lands late on a loaded machine
        val end = System.currentTimeMillis() + 20_000
        var rounds = 0
        while (rounds++ < 40 || System.currentTimeMillis() < end) {
            if (cond(texts())) return true
            Host.settle(300)
        }
        return false
    }

    /** Waits (polling, bounded) until [cond] holds on the screen's texts. */
    fun waitFor(what: String, cond: (List<String>) -> Boolean) {
        if (!poll(cond)) error("$what not shown: " + texts() + " requests: " + Host.server.requests().takeLast(8))
    }

    /** Waits (polling, bounded) until every window's texts and the server's requests have stayed the same for a second. */
    fun waitForStill() {
        var last: Any? = null
        var since = 0L
        poll { t ->
            val now = listOf(t, windows().flatMap(::shown).mapNotNull { (it as? TextView)?.text?.toString() }, Host.server.requests().size)
            if (now != last) { last = now; since = System.currentTimeMillis() }
            System.currentTimeMillis() - since >= 1000
        }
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

    private fun find(all: List<SemanticsNode>, label: String): SemanticsNode? =
        all.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == label }
            ?: all.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true }
            ?: all.firstOrNull { label(it) == label } ?: all.firstOrNull { label(it)?.contains(label) == true }

    /**
     * Taps, once, the node with this test tag, content description or text (its own click, an inner one,
     * or a parent's), or else the plain view with this id name, text or content description (a row's
     * text before an icon named for the row), the top window's first (its own click, its list's item
     * click, or a parent's); false if nothing takes it.
     */
    fun click(label: String): Boolean {
        val hit = find(nodes(), label)
        if (hit != null) {
            fun inner(n: SemanticsNode): SemanticsNode? =
                if (n.config.getOrNull(SemanticsActions.OnClick) != null) n else n.children.firstNotNullOfOrNull(::inner)
            var n: SemanticsNode? = inner(hit) ?: hit
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            if (n != null) {
                n.config[SemanticsActions.OnClick].action!!.invoke()
                Host.settle(800)
                return true
            }
        }
        val res = Host.app.resources
        fun id(v: View) = if (v.id > 0) runCatching { res.getResourceEntryName(v.id) }.getOrNull() else null
        var v: View? = windows().asReversed().firstNotNullOfOrNull { w ->
            val all = shown(w)
            all.firstOrNull { id(it) == label } ?: all.firstOrNull { it is TextView && it.text.toString() == label }
                ?: all.firstOrNull { it.contentDescription?.toString() == label } ?: all.firstOrNull { it is TextView && it.text.contains(label) }
        }
        while (v != null) {
            val view: View = v
            val list = view.parent as? AbsListView
            when {
                view.isClickable -> view.performClick()
                list != null -> list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
                else -> { v = view.parent as? View; continue }
            }
            Host.settle(800)
            return true
        }
        return false
    }

    /** Taps what shows [label] as [click] does; retried (scrolling a list on) while it is not laid out yet. */
    fun tap(label: String) {
        repeat(20) {
            if (click(label)) return
            // Not laid out yet, or below a scrolled list's end (the last window's list: a sheet's when one is open;
            // else the last plain list on screen that scrolls further, the top window's first).
            val all = nodes()
            if (find(all, label) == null) all.lastOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
                ?: windows().asReversed().firstNotNullOfOrNull { w -> shown(w).lastOrNull { (it is AbsListView || it is RecyclerView) && it.canScrollVertically(1) && it.getGlobalVisibleRect(Rect()) } }
                    ?.let { if (it is AbsListView) it.scrollListBy(300) else it.scrollBy(0, 300) }
            Host.settle(300)
        }
        error("$label not on screen: " + texts() + " " + tags())
    }
}
