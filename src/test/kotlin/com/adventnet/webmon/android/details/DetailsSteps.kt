package com.adventnet.webmon.android.details

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn

/** The steps this package's tests share: a monitor's details from the Monitors tab, and taps by tag or position. */
internal object DetailsSteps {
    /** Runs the looper until [cond] holds on screen (bounded by wall time: the machine may be loaded). */
    fun until(a: Activity, seconds: Int = 40, cond: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + seconds * 1000L
        var texts = texts(a)
        while (!cond(texts) && System.currentTimeMillis() < end) { Host.settle(300); texts = texts(a) }
        return texts
    }

    /** The texts of every window, in tree order. */
    fun texts(a: Activity): List<String> = nodes(a).mapNotNull { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text
    }

    /** Taps [text] in any window (exact match first), or its nearest clickable parent. */
    fun click(a: Activity, text: String): Boolean {
        val all = nodes(a)
        fun t(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        return clickNode(all.firstOrNull { t(it) == text } ?: all.firstOrNull { t(it)?.contains(text) == true })
    }

    fun waitFor(a: Activity, text: String): List<String> = until(a) { t -> t.any { text in it } }

    /** Signs in, opens the Monitors tab and taps [monitor] until its details (the tab row) show. */
    fun openDetails(monitor: String): Activity {
        val a = SignIn.toShell()
        check(Screen.click(Host.app.getString(R.string.s247_monitors)))
        waitFor(a, monitor)
        repeat(5) {
            click(a, monitor)
            val end = System.currentTimeMillis() + 8000
            while (System.currentTimeMillis() < end) {
                if (nodes(a).any { tag(it) == "MONITOR_DETAILS_TABS_ROW" }) return a
                Host.settle(300)
            }
        }
        error("details of $monitor not reached: " + Host.texts(a))
    }

    private fun roots(v: View, out: MutableList<RootForTest>) {
        if (v is RootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i), out)
    }

    /** Semantics nodes of every window (bottom sheets and dialogs are windows of their own). */
    fun nodes(@Suppress("UNUSED_PARAMETER") a: Activity): List<SemanticsNode> {
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val views = wmg.getDeclaredField("mViews").apply { isAccessible = true }.get(wmg.getMethod("getInstance").invoke(null)) as List<*>
        val rs = mutableListOf<RootForTest>()
        views.forEach { roots(it as View, rs) }
        rs.forEach { it.measureAndLayoutForTest() }
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        rs.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun tag(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.TestTag)

    private fun clickNode(n: SemanticsNode?): Boolean {
        var c = n
        while (c != null) {
            val action = c.config.getOrNull(SemanticsActions.OnClick)
            if (action != null) { action.action?.invoke(); Host.settle(); return true }
            c = c.parent
        }
        return false
    }

    /** Scrolls the list tagged [tag] (else the first scrollable list) to its row [index], or its last row, as a swipe would. */
    fun scrollTo(a: Activity, tag: String?, index: Int? = null): Boolean {
        val list = nodes(a).firstOrNull { n ->
            (tag == null || tag(n) == tag) && n.config.getOrNull(SemanticsActions.ScrollToIndex) != null
        } ?: return false
        val last = (list.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount ?: 1) - 1
        list.config[SemanticsActions.ScrollToIndex].action?.invoke(index ?: last)
        Host.settle()
        return true
    }

    /** Taps the first node tagged [tag]. */
    fun clickTag(a: Activity, tag: String): Boolean = clickNode(nodes(a).firstOrNull { tag(it) == tag })

    /** Taps what carries [description] (an icon's content description). */
    fun clickDescription(a: Activity, description: String): Boolean =
        clickNode(nodes(a).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { description in it } == true })

    /** Taps the top bar's rightmost action (an icon with no label, such as the details' settings). */
    fun clickTopRightIcon(a: Activity): Boolean {
        val icons = nodes(a).filter { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.boundsInRoot.width > 0f &&
                n.boundsInRoot.top < 60f && n.boundsInRoot.width < 100f
        }
        return clickNode(icons.maxByOrNull { it.boundsInRoot.right })
    }
}
