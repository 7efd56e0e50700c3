package com.adventnet.webmon.android.background

import android.content.Intent
import android.content.pm.ShortcutManager
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/**
 * The "Down Monitors" launcher shortcut the app adds at sign-in opens the monitor list
 * showing only the server's down monitors.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShortcutTest {
    @Test
    fun downMonitorsShortcutListsDownMonitors() {
        // The shortcut starts a fresh task (NEW_TASK | CLEAR_TASK): the open shell goes.
        SignIn.toShell().finish()
        val app = Host.app
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
            .first { it.shortLabel == app.getString(R.string.s247_shortcut_down_monitors) }
        val activity = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(shortcut.intent)).setup().get()
        var texts = Host.texts(activity)
        // The screenshot draws the window (a layout pass), which brings the list's rows in.
        repeat(20) { if ("Checkout API" !in texts) { Host.settle(300); Host.screenshot(activity, "down-monitors-shortcut"); texts = Host.texts(activity) } }
        assertTrue(texts.toString(), "Checkout API" in texts && "Gateway ping" in texts)
        assertFalse(texts.toString(), "Shop website" in texts)
    }
}
