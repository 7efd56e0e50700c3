package com.adventnet.webmon.android.apps

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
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

private fun until(a: Activity, what: () -> Boolean) {
    repeat(60) {
        a.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        if (what()) return
        Host.settle(300); Thread.sleep(200)
    }
    error("not reached: " + Host.texts(a) + " " + Host.server.requests().takeLast(10))
}

/** The icon buttons of the screen's top bar, left to right (they carry no text of their own). */
private fun topBarButtons(a: Activity): List<SemanticsNode> {
    val roots = mutableListOf<RootForTest>()
    fun find(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i)) }
    find(a.window.decorView)
    roots.forEach { it.measureAndLayoutForTest() }
    val buttons = mutableListOf<SemanticsNode>()
    fun walk(n: SemanticsNode) { if (n.config.getOrNull(SemanticsProperties.Role) == Role.Button) buttons += n; n.children.forEach { walk(it) } }
    roots.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    val top = buttons.minOfOrNull { it.boundsInWindow.center.y } ?: return emptyList()
    return buttons.filter { Math.abs(it.boundsInWindow.center.y - top) < 8f }.sortedBy { it.boundsInWindow.left }
}

/** Job 27: the shell fetches the mobile settings; with incident chat on, a monitor's details open its chat in the messaging app. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IncidentChatTest {
    @Test
    fun monitorDetailsChatOpensMessagingApp() {
        val a = SignIn.toShell()
        until(a) { Host.server.requests().any { it.startsWith("GET /app/api/mobile/settings") } }
        Host.click(a, Host.app.getString(R.string.s247_monitors))
        until(a) { "Related monitors" in Host.texts(a) || Host.click(a, "Shop website") && false }
        // back, the chat, the monitor's settings
        until(a) { topBarButtons(a).size == 3 }
        topBarButtons(a)[1].config[SemanticsActions.OnClick].action!!.invoke()
        var open: android.content.Intent? = null
        until(a) { open = shadowOf(a).nextStartedActivity; open != null }
        assertEquals("zohocliq://", open!!.dataString)
        assertEquals("com.zoho.chat", open!!.`package`)
        val created = Host.server.store().getAsJsonArray("chats").last().asJsonObject
        assertEquals(created.toString(), "Shop website", created.get("entity_name").asString)
        assertEquals("CT_" + created.get("chat_id").asString, open!!.getStringExtra("chid"))
    }
}
