package com.adventnet.webmon.android.alarms

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** From the Alarms tab a person mutes all alerts with a reason, then unmutes them from the muted icon. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MuteAlertsTest {
    @Test
    fun muteAllAlertsThenUnmute() {
        SignIn.toShell()
        // The icon answers once the alarms are loaded.
        Screen.waitForText("Checkout API")
        Screen.tap("mute_alert")
        Screen.waitFor("reason field") { "MUTE_ALERT_SCREEN_REASON" in Screen.tags() }
        Screen.type("Planned network work")
        Screen.tap("MUTE_ALERT_SCREEN_MUTE_BUTTON")
        AlarmSteps.awaitRequest("PUT /app/api/mobile/alerts/mute")
        assertEquals("Planned network work", Host.server.store().getAsJsonObject("mute_info")["reason"].asString)
        // Back on the Alarms tab the icon shows the running mute; its dialog unmutes.
        Screen.tap("alerts_muted")
        Screen.tap(Host.app.getString(R.string.s247_mute_alert_unmute))
        AlarmSteps.awaitRequest("DELETE /app/api/mobile/alerts/unmute")
        assertFalse(Host.server.store().has("mute_info"))
        Screen.waitFor("mute icon back") { Screen.nodes().none { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("alerts_muted") == true } }
    }
}
