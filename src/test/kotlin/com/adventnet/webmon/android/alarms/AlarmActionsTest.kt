package com.adventnet.webmon.android.alarms

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 36: on an alarm's details a person opens its root cause analysis, marks it as maintenance, and deletes another (a trouble alarm; a down one can't be). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmActionsTest {
    /** Views of every window (sheets and dialogs are windows of their own). */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** Semantics nodes of every window, each laid out first as a frame would. */
    private fun nodes(): List<SemanticsNode> {
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        windows().forEach(::walk)
        roots.forEach { it.measureAndLayoutForTest() }
        val out = mutableListOf<SemanticsNode>()
        fun add(n: SemanticsNode) { out += n; n.children.forEach(::add) }
        roots.forEach { add(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.shows(label: String) =
        config.getOrNull(SemanticsProperties.TestTag) == label || config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true

    /** Clicks the last node with this test tag or text (the topmost window's), once it shows. */
    private fun click(label: String) {
        var all = nodes()
        var waits = 0
        while (all.none { it.shows(label) } && waits++ < 20) { Host.settle(500); all = nodes() }
        var n: SemanticsNode? = all.lastOrNull { it.shows(label) }
            ?: error("$label not on screen: " + all.mapNotNull { it.config.getOrNull(SemanticsProperties.Text) ?: it.config.getOrNull(SemanticsProperties.TestTag) } + Host.server.requests().takeLast(6))
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle(1000)
    }

    private fun awaitRequest(prefix: String) {
        var waits = 0
        while (Host.server.requests().none { it.startsWith(prefix) } && waits++ < 20) Host.settle(500)
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith(prefix) })
    }

    private fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun rcaMaintenanceAndDeleteFromAlarmDetails() {
        val activity = SignIn.toShell()
        val app = Host.app
        Host.settle(2000)
        check(Host.click(activity, "app-server-02"))
        // Root cause analysis: the app's web page for this monitor and outage.
        click(app.getString(R.string.s247_common_root_cause_analysis))
        var web = webView(activity.window.decorView)
        var waits = 0
        while (web == null && waits++ < 20) { Host.settle(500); web = webView(activity.window.decorView) }
        assertEquals(Host.server.baseUrl() + "/app/mobileapp" + app.getString(R.string.home_monitors_rca_weburl, "1004", "5003"), shadowOf(web).lastLoadedUrl)
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Host.settle(1000)
        // Mark as maintenance, confirmed in the dialog.
        click("ALARM_DETAILS_SCREEN_MAINTENANCE_ICON")
        click(app.getString(R.string.s247_alarm_detail_mark_as_maintenance))
        click(app.getString(R.string.s247_alert_dialog_ok))
        awaitRequest("PUT /app/api/mobile/alarms/1004/5003/maintenance")
        val outage = Host.server.store().getAsJsonArray("outages").map { it.asJsonObject }.first { it["outage_id"].asString == "5003" }
        assertEquals(7, outage["type"].asInt)
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Host.settle(1000)
        // Delete another alarm, confirmed; the list read again no longer has it.
        check(Host.click(activity, "db-server-01"))
        click("ALARM_DETAILS_SCREEN_DELETE_ICON")
        click(app.getString(R.string.s247_common_yes))
        awaitRequest("DELETE /app/api/mobile/alarms/1003/5002/delete")
        waits = 0
        while ("db-server-01" in Host.texts(activity) && waits++ < 20) Host.settle(500)
        Host.screenshot(activity, "alarm-deleted")
        assertTrue(Host.texts(activity).toString(), "db-server-01" !in Host.texts(activity) && "Checkout API" in Host.texts(activity))
    }
}
