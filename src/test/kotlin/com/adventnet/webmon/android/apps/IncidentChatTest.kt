/*
 * Drives a signed-in shell to a monitor's details screen, presses the chat button in its top bar
 * and checks the outgoing intent against the chat the test server recorded. The top-bar helper
 * finds the buttons by role and screen position, since they have no text to tap by. The test waits
 * for the mobile settings request before it navigates.
 */
package com.adventnet.webmon.android.apps

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The icon buttons of the screen's top bar, left to right (they carry no text of their own). */
private fun topBarButtons(): List<SemanticsNode> {
    val buttons = Screen.nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
    val top = buttons.minOfOrNull { it.boundsInWindow.center.y } ?: return emptyList()
    // Keeps the buttons whose centre is within 8 px of the topmost one, so centres at 40, 43 and
    // 300 give a row of two.
    return buttons.filter { Math.abs(it.boundsInWindow.center.y - top) < 8f }.sortedBy { it.boundsInWindow.left }
}

/** The shell fetches the mobile settings; with incident chat on, a monitor's details open its chat in the messaging app. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IncidentChatTest {
    @Test
    fun monitorDetailsChatOpensMessagingApp() {
        val a = SignIn.toShell()
        until("mobile settings") { Host.server.requests().any { it.startsWith("GET /app/api/mobile/settings") } }
        Screen.tap(str(R.string.s247_monitors))
        Screen.tap("Shop website")
        Screen.waitForText("Related monitors")
        // back, the chat, the monitor's settings
        until("top bar") { topBarButtons().size == 3 }
        topBarButtons()[1].config[SemanticsActions.OnClick].action!!.invoke()
        var open: android.content.Intent? = null
        // nextStartedActivity hands out each started intent once, so the one found is kept in open
        // for the checks below.
        until("messaging app") { open = shadowOf(a).nextStartedActivity; open != null }
        assertEquals("zohocliq://", open!!.dataString)
        assertEquals("com.zoho.chat", open!!.`package`)
        val created = Host.server.store().getAsJsonArray("chats").last().asJsonObject
        assertEquals(created.toString(), "Shop website", created.get("entity_name").asString)
        // The extra is the stored chat id with a CT_ prefix, so a chat_id of 42 gives CT_42.
        assertEquals("CT_" + created.get("chat_id").asString, open!!.getStringExtra("chid"))
    }
}
