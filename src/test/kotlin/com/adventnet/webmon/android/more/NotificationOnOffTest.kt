/*
 * Checks the More tab's push-notification switch for a customer opened after an MSP sign-in,
 * against both the screen and the local server. The switch is found by its test tag in the Compose
 * semantics tree and read by its toggle state, not by a label. The server's request log confirms
 * the settings were read before the tap and written after it, and its mobile_settings entry
 * confirms the stored value.
 */
package com.adventnet.webmon.android.more

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.apps.mspSignIn
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** An MSP admin in a customer turns push notifications off in More; the setting reaches the server and the switch shows it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationOnOffTest {
    @Test
    fun customerSwitchOffReachesServer() {
        mspSignIn()
        Screen.tap("Globex Ltd")
        Screen.tap(str(R.string.s247_common_more))
        // Each call reads the state again and gives null while no node carries that tag, so the
        // wait below keeps polling until the switch is on screen.
        fun switch() = Screen.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "MORE_OPTIONS_NOTIFICATION_SWITCH" }
            ?.config?.getOrNull(SemanticsProperties.ToggleableState)
        // The switch shows the customer's setting as the server has it.
        Screen.waitFor("notification switch") { switch() == ToggleableState.On }
        assertTrue(Host.server.requests().toString(), "GET /app/api/mobile/settings" in Host.server.requests())
        Screen.tap("MORE_OPTIONS_NOTIFICATION_SWITCH")
        // The test expects the PUT only after OK is tapped on the dialog that follows the switch.
        Screen.tap(str(R.string.s247_alert_dialog_ok))
        Screen.waitFor("switch off") { switch() == ToggleableState.Off }
        assertTrue(Host.server.requests().toString(), "PUT /app/api/mobile/settings" in Host.server.requests())
        assertFalse(Host.server.store().getAsJsonObject("mobile_settings").get("push_notification").asBoolean)
    }
}
