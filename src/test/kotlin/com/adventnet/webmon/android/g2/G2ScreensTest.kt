package com.adventnet.webmon.android.g2

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.AboutUsActivity
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.activity.IntroActivity
import com.adventnet.webmon.android.activity.MuteAlertsActivity
import com.adventnet.webmon.android.activity.Site24x7SplashActivity
import com.adventnet.webmon.android.activity.NotificationActivity
import com.adventnet.webmon.android.activity.NotificationSettingActivity
import com.adventnet.webmon.android.activity.SettingsActivity
import com.adventnet.webmon.android.activity.SupportActivity
import com.adventnet.webmon.android.fragments.SettingsPage
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The G2 screens, started by intent the way the host starts them, against the local server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2ScreensTest {

    /** Signs in from the G2 intro (login button, sign-in stand-in) and returns the splash's next start. */
    private fun signIn(): Intent? {
        Host.pointAppAtServer()
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.findViewById<View>(R.id.login_button).performClick()
        val splash = next(intro)
        assertEquals(Site24x7SplashActivity::class.java.name, splash?.component?.className)
        val s = Robolectric.buildActivity(Site24x7SplashActivity::class.java, splash).setup().get()
        return next(s)
    }

    /** The next activity [a] starts, once the server's answer has landed (at most ~5 s). */
    private fun next(a: Activity): Intent? {
        repeat(25) {
            shadowOf(a).nextStartedActivity?.let { return it }
            Host.settle(200)
        }
        return null
    }

    private fun <T : Activity> open(cls: Class<T>): T =
        Robolectric.buildActivity(cls, Intent(Host.app, cls)).setup().get().also { Host.settle(500) }

    /** Sign-in: the intro's login goes through the splash's first download to a plain user's home (the monitors). */
    @Test
    fun signInDownloadsAndOpensHome() {
        val seen = Host.server.requests().size
        val next = signIn()
        assertEquals(NavigationDrawerBaseActivity::class.java.name, next?.component?.className)
        // the splash's download runs on its own thread: give it time to reach the server
        repeat(50) { if (Host.server.requests().drop(seen).none { "/current_status/monitors" in it }) { Host.settle(100); Thread.sleep(100) } }
        val asked = Host.server.requests().drop(seen)
        assertTrue(asked.toString(), asked.any { "/current_status/monitors" in it })
    }

    /** Sign-in after a JP account: an account from the default data centre clears the JP flag. */
    @Test
    fun signInClearsEarlierJpServer() {
        ZPreferenceUtil.INSTANCE.setIsJPServer(Host.app, true)
        signIn()
        assertFalse(ZPreferenceUtil.INSTANCE.isJPServer(Host.app))
    }

    /** Sign-in whose account check is lost on the network: the login and sign-up buttons come back with the reason. */
    @Test
    fun lostAccountCheckShowsButtonsAgain() {
        Host.pointAppAtServer()
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val base = AppDelegate.getInstance().baseDomain
        AppDelegate.getInstance().baseDomain = "https://127.0.0.1:1" // nothing listens there
        try {
            intro.findViewById<View>(R.id.login_button).performClick()
            g2Until(intro) { intro.getString(R.string.server_connection_error) in it }
            assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.buttonslide).visibility)
        } finally {
            AppDelegate.getInstance().baseDomain = base
        }
    }

    /** Mute alerts: a duration and a reason picked on screen reach the server as a mute. */
    @Test
    fun muteAlertsSendsMuteToServer() {
        signIn()
        val a = open(MuteAlertsActivity::class.java)
        Screen.tap(a.getString(R.string.s247_mute_alert_duration)) // the duration card opens its choices
        Screen.tap(a.getString(R.string.one_hour))
        a.findViewById<EditText>(R.id.edit_text_reason).setText("deploy")
        Screen.tap(a.getString(R.string.s247_submit))
        Screen.tap(a.getString(R.string.s247_common_yes))
        Host.settle(1000)
        val mute = Host.server.store().getAsJsonObject("mute_info")
        assertEquals("deploy", mute.get("reason").asString)
        assertEquals(60, mute.getAsJsonObject("request").get("mute_time").asInt)
        assertTrue(a.isFinishing)
    }

    /** Support: the feedback screen is addressed from the signed-in user. */
    @Test
    fun supportShowsSignedInUser() {
        signIn()
        val a = open(SupportActivity::class.java)
        assertTrue(Host.texts(a).toString(), Host.texts(a).any { "user@example.com" in it })
    }

    /** Settings: logging out asks first, then signs the user out and clears the session. */
    @Test
    fun settingsLogoutSignsOut() {
        signIn()
        val a = open(SettingsActivity::class.java)
        a.findViewById<View>(R.id.tv_logut).performClick()
        Host.settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(1000)
        assertFalse(ZPreferenceUtil.INSTANCE.isSignedIn(a))
        assertEquals(IntroActivity::class.java.name, next(a)?.component?.className)
    }

    /** Notifications: the server's notifications are listed. */
    @Test
    fun notificationsListServerNotifications() {
        signIn()
        val a = open(NotificationActivity::class.java)
        Host.settle(1000)
        assertTrue(Host.texts(a).toString(), "Checkout API is Down: Connection timed out" in Host.texts(a))
    }

    /** Notification settings: turning push on asks first, then registers the device with the server. */
    @Test
    fun notificationSettingsTurnsPushOn() {
        signIn()
        val a = open(NotificationSettingActivity::class.java)
        val registrations = { Host.server.store().getAsJsonObject("push")?.getAsJsonArray("registrations")?.size() ?: 0 }
        val before = registrations()
        val sw = a.findViewById<CompoundButton>(R.id.notification_on_off)
        assertFalse(sw.isChecked)
        sw.performClick()
        Host.settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(1000)
        assertEquals(before + 1, registrations())
        assertTrue(sw.isChecked)
    }

    /** About: the app's name and version. */
    @Test
    fun aboutShowsNameAndVersion() {
        val a = open(AboutUsActivity::class.java)
        val texts = Host.texts(a)
        assertTrue(texts.toString(), a.getString(R.string.app_name) in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith(a.getString(R.string.s247_common_version)) })
    }

    /** Settings in G2's drawer: it opens the settings page. */
    @Test
    fun drawerSettingsOpensSettingsPage() {
        g2SignIn()
        val a = Robolectric.buildActivity(NavigationDrawerBaseActivity::class.java).setup().get()
        Screen.tap("Drawer open")
        Screen.tap(a.getString(R.string.dash_settings))
        Host.drawFrame(a)
        repeat(25) { if (a.currentPage !is SettingsPage) Host.settle(200) }
        assertTrue(a.currentPage.toString(), a.currentPage is SettingsPage)
    }
}
