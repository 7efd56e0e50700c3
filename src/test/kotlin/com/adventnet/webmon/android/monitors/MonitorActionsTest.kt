package com.adventnet.webmon.android.monitors

import androidx.compose.ui.semantics.SemanticsActions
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

/** The details screen's settings sheet lists the monitor's actions and runs one against the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorActionsTest {
    /** The top bar's right-most icon (the settings gear has no text to click by). */
    private fun clickTopRightIcon() {
        val icon = Screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null && it.boundsInRoot.width > 0f && it.boundsInRoot.width < it.boundsInRoot.top + 200 }
            .minWith(compareBy({ it.boundsInRoot.top }, { -it.boundsInRoot.right }))
        icon.config[SemanticsActions.OnClick].action?.invoke()
        Host.settle()
    }

    @Test
    fun settingsSheetSuspendsMonitor() {
        val activity = SignIn.toShell()
        Screen.tap(Host.app.getString(R.string.s247_monitors))
        Screen.tap("Shop website")
        Screen.waitForText("Related monitors")
        clickTopRightIcon()
        val sheet = Screen.texts()
        Host.screenshot(activity, "monitor-actions")
        // The settings sheet of an admin on an active website monitor.
        assertTrue("$sheet", sheet.containsAll(listOf("Monitor settings", "Poll now", "Schedule maintenance", "Suspend", "Delete")))
        Screen.tap("Suspend")
        Screen.waitFor("confirmation") { "Suspend monitor?" in it }
        Screen.tap("Yes")
        // The server's answer to the suspend request, shown by the screen.
        Screen.waitForText("Monitor suspended")
    }
}
