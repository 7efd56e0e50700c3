package com.adventnet.webmon.android.monitors

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** A long press on a monitor in the list opens its quick actions; Delete, once confirmed, removes it on the server and from the list. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorQuickActionsTest {
    @Test
    fun quickActionDeletesMonitor() {
        val activity = SignIn.toShell()
        Screen.tap(Host.app.getString(R.string.s247_monitors))
        Screen.waitForText("Checkout API")
        // A long press on the row opens its actions (an admin on a REST API monitor).
        var row: SemanticsNode? = Screen.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Checkout API" } == true }
        while (row != null && row.config.getOrNull(SemanticsActions.OnLongClick) == null) row = row.parent
        row!!.config[SemanticsActions.OnLongClick].action?.invoke()
        Host.settle()
        Screen.waitFor("quick actions") { it.containsAll(listOf("Poll now", "Suspend", "Delete")) }
        Screen.tap("Delete")
        Screen.tap("Alert dialog OK")
        // The server drops the monitor and the list, read again, no longer shows it.
        Screen.waitFor("list without the monitor") { "Checkout API" !in it && "Shop website" in it }
        Host.screenshot(activity, "monitor-quick-delete")
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("DELETE") && "1002" in it })
    }
}
