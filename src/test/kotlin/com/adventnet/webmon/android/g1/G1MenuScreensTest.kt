package com.adventnet.webmon.android.g1

import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.adventnet.webmon.android.ActivityGroupFormer
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.AboutUsActivity
import com.adventnet.webmon.android.activity.SupportActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem

/** The oldest client's side-menu pages, reached from its home after the web sign-in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1MenuScreensTest {

    /** About: the app's version. */
    @Test
    fun aboutShowsVersion() {
        val home = g1Home()
        tapRow(home, home.getString(R.string.dash_abtus))
        val version = home.packageManager.getPackageInfo(home.packageName, 0).versionName
        assertTrue(Host.texts(home).toString(), until { Host.texts(home).any { "Version $version" in it } })
    }

    /** SLA from the open side menu: the menu closes over the SLA page, and the bar names it. */
    @Test
    fun menuClosesOverSla() {
        val home = g1Home() as AppCompatActivity
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        until { home.window.decorView.width > 0 }
        drawer.openDrawer(GravityCompat.START)
        assertTrue(until { Host.drawFrame(home); drawer.isDrawerOpen(GravityCompat.START) })
        tapRow(home, home.getString(R.string.dash_sla))
        assertTrue(until { Host.drawFrame(home); home.supportActionBar?.title == home.getString(R.string.dash_sla) })
    }

    /** Notification: push on with a contact, each setting shows its word; a tap on Vibrate flips its tick. */
    @Test
    fun notificationSettingsShowTheirWords() {
        val home = g1Home()
        tapRow(home, home.getString(R.string.dash_notification))
        val push = "Push notifications"
        assertTrue(Host.texts(home).toString(), until { push in Host.texts(home) })
        // a device with no contact yet: the switch opens the contact list, the pick registers it
        if (!home.findViewById<android.widget.CompoundButton>(R.id.notification_on_off).isChecked) {
            Screen.tap(push)
            Screen.tap("admin@example.com")
        }
        val words = listOf("Ringtone", "Vibrate", "LED", "Snooze", "Notify after logout")
        assertTrue(Host.texts(home).toString(), until { Host.texts(home).containsAll(words) && Host.texts(home).any { "admin@example.com" in it } })
        val on = home.findViewById<View>(R.id.vibrate_check_on)
        val was = on.isShown
        Screen.tap("Vibrate")
        assertTrue(until { on.isShown != was && home.findViewById<View>(R.id.vibrate_check_off).isShown == was })
    }

    /** The tab screens' menu: About and Support open the about and support pages. */
    @Test
    fun tabMenuOpensAboutAndSupport() {
        val group = Robolectric.buildActivity(ActivityGroupFormer::class.java).setup().get()
        group.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem().setTitle(group.getString(R.string.abtus)))
        assertEquals(AboutUsActivity::class.java.name, shadowOf(group).nextStartedActivity.component?.className)
        group.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem().setTitle(group.getString(R.string.customsup)))
        assertEquals(SupportActivity::class.java.name, shadowOf(group).nextStartedActivity.component?.className)
    }
}
