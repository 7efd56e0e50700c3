package com.adventnet.webmon.android.apps

import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.chatBot.ChatBotViewModel
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

// The MSP customers' dashboard and Zia from the program's start.

/** An MSP admin lands on the customers' dashboard; picking a customer lists that customer's alarms only. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MspDashboardTest {
    @Test
    fun pickedCustomerScopesTheMonitors() {
        val a = mspSignIn()
        Screen.waitFor("customers") { "Globex Ltd" in it && "Acme Corp" in it }
        Host.screenshot(a, "msp_dashboard")
        Screen.tap("Globex Ltd")
        // the shell opens on the picked customer's alarms only
        Screen.waitFor("Globex's alarms") { str(R.string.s247_common_more) in it && "Globex portal" in it }
        val t = Screen.texts()
        assertFalse(t.toString(), "Checkout API" in t || "Acme blog" in t)
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { "/msp/customers" in it })
    }
}

/** The MSP dashboard's header shows its alarms, notifications and settings buttons; alarms opens the alarms. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MspDashboardHeaderTest {
    @Test
    fun headerButtonsAreShown() {
        mspSignIn()
        Screen.waitFor("customers") { "Globex Ltd" in it }
        val shown = Screen.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }
        assertTrue(shown.toString(), shown.containsAll(listOf(str(R.string.dash_alarms), str(R.string.notifications), str(R.string.dash_settings))))
        Screen.tap(str(R.string.dash_alarms))
        Screen.waitFor("alarms") { str(R.string.s247_common_more) in it }
    }
}

/** The Zia button opens Zia; a prompt asked of one of the server's agents is answered and kept in history, where a past chat reopens. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZiaChatTest {
    @Test
    fun agentAnswersAndHistoryReopens() {
        val a = SignIn.toShell()
        Screen.tap(str(R.string.s247_zia_bot_text))
        Screen.tap("Get started with Zia")
        Screen.waitFor("agents") { "Triage an alarm" in it && "Which monitors are down?" in it }
        Screen.tap("Triage an alarm")
        Screen.tap("Which monitors are down?")
        // the server's answer, made from its monitors, by the picked agent (answers are markdown text views)
        until("answer") { Host.texts(a).any { it.startsWith("You have ") && " down, " in it } }
        val asked = Host.server.store().getAsJsonObject("zia").getAsJsonArray("asked").last().asJsonObject
        assertEquals(asked.toString(), "w1", asked.get("agent_id").asString)
        // the asked question is the newest session of the server's history
        Screen.tap("Chat history")
        Screen.waitFor("history") { "Why is Checkout API down?" in it && it.count { t -> t == "Which monitors are down?" } == 2 }
        // an earlier chat reopens with its messages from the server
        Screen.tap("Why is Checkout API down?")
        until("past chat") { "It started timing out 24 s after db-server-01 CPU passed 90%." in Host.texts(a) }
    }
}

/** A question asked while Zia's answer streams keeps its own row; the answer lands on the answer's row. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZiaStreamingTest {
    @Test
    fun answerStreamsOntoItsOwnRow() {
        SignIn.toShell()
        val vm = ChatBotViewModel()
        vm.addQuestionToChatHistory("Which monitors are down?")
        vm.fetchChatData("Which monitors are down?", ConnectivityObserver.Status.Available)
        // the answer row comes first and types for about a second: the next question is asked meanwhile
        val end = System.currentTimeMillis() + 20_000
        while (vm.chatHistory.value.size < 2 && System.currentTimeMillis() < end) Thread.sleep(2)
        vm.addQuestionToChatHistory("Which are in trouble?")
        until("answer") { !vm.isStreaming.value && vm.chatHistory.value.any { it.response.isNotEmpty() } }
        val rows = vm.chatHistory.value
        assertEquals(listOf("Which monitors are down?", "", "Which are in trouble?"), rows.map { it.question })
        assertTrue(rows.toString(), rows[1].response.startsWith("You have "))
        assertEquals("", rows[2].response)
    }
}

/** An approval tapped while offline stays open; once online, the same tap reaches the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZiaApprovalOfflineTest {
    @Test
    fun approvalTappedOfflineStaysOpen() {
        // a past chat of the server's history that waits for the user's approval
        val zia = Host.server.store().getAsJsonObject("zia")
        zia.getAsJsonArray("sessions").add(JsonParser.parseString("""{"session_id": "z2", "title": "Restart db-server-01?", "last_accessed_time": "1765790400000", "session_status": 2, "agent_id": ""}"""))
        zia.getAsJsonObject("messages").add("z2", JsonParser.parseString("""{"messages": [{"role": "user", "content": "Restart db-server-01?", "timestamp": "1765790350000"}, {"role": "assistant", "content": "Restarting db-server-01 needs your approval.", "timestamp": "1765790400000"}], "session_meta": {"agent_id": "", "session_status": 2}}"""))
        // a phone without a screen lock: a decision goes out without an unlock
        Shadow.extract<ShadowBiometricManager>(Host.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val a = SignIn.toShell()
        Screen.tap(str(R.string.s247_zia_bot_text))
        Screen.tap("Get started with Zia")
        Screen.tap("Chat history")
        Screen.tap("Restart db-server-01?")
        until("approval") { "Restarting db-server-01 needs your approval." in Host.texts(a) }
        val cm = shadowOf(Host.app.getSystemService(ConnectivityManager::class.java))
        cm.setDefaultNetworkActive(false)
        Screen.tap(str(R.string.s247_common_approve))
        Screen.waitForText(str(R.string.s247_common_no_internet_connection))
        cm.setDefaultNetworkActive(true)
        Screen.tap(str(R.string.s247_common_approve))
        until("decision sent") { zia.getAsJsonArray("asked").any { it.asJsonObject.get("approve")?.asBoolean == true } }
    }
}
