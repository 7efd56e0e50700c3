package com.adventnet.webmon.android.apps

import android.content.Intent
import androidx.activity.ComponentActivity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// Screens reached from the More tab of a signed-in shell.

/** App settings → theme → dark is kept in the settings and the app's theme, as the screens ask it, turns dark. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeSettingTest {
    @Test
    fun darkThemePickedInSettingsIsKept() {
        val a = moreRow(str(R.string.s247_app_settings))
        Screen.tap(str(R.string.s247_settings_theme))
        Screen.tap(str(R.string.s247_theme_dark))
        until("dark theme") { (a as MainScreenActivity).themeSettings.themeStream.value == AppTheme.MODE_DARK }
        until("the screens see the dark theme") { !isLightTheme() }
        assertEquals("dark", ZPreferenceUtils(Host.app).themeState())
    }
}

/** Edit navigation → Alarms opens on Problems: kept, and the next start's Alarms tab lists problems. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditNavigationTest {
    @Test
    fun alarmsTabDefaultChangedInEditor() {
        val a = moreRow(str(R.string.s247_edit_navigation))
        val app = Host.app
        val problems = app.getString(R.string.s247_problems)
        Screen.tap(problems)
        (a as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Host.settle(1000)
        assertEquals(app.getString(R.string.s247_problems), ZPreferenceUtils(app).getAlarmDefaultOption(app))
        // the next start opens the Alarms tab on the server's problems
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val b = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        until("problems") { "Checkout API down with db-server-01 CPU high" in Host.texts(b) }
    }
}

/** The server's service status code shows in More and as the start banner; the row opens the status page. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServiceStatusTest {
    @Test
    fun serverStatusCodeShownAndStatusPageOpened() {
        Host.server.store().getAsJsonObject("service_status").getAsJsonArray("current_status")[0].asJsonObject.addProperty("component_status", "6")
        val a = SignIn.toShell()
        val app = Host.app
        val outage = app.getString(R.string.major_outage)
        // More reads the stored status when it opens: reopen it until the server's answer is in
        val more = app.getString(R.string.s247_common_more)
        Screen.click(more)
        for (i in 1..12) {
            repeat(20) { if (outage !in Host.texts(a)) { Host.settle(300); Thread.sleep(50) } }
            if (outage in Host.texts(a)) break
            Screen.click(app.getString(R.string.s247_alarms))
            Screen.click(more)
        }
        until("outage status") { outage in Host.texts(a) }
        Screen.click(app.getString(R.string.s247_statusiq_service_status))
        val page = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://status.talrazo.com/", page.dataString)
        // the next start shows the stored code as a banner
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val b = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        until("outage banner") { Host.texts(b).any { outage in it } }
    }
}
