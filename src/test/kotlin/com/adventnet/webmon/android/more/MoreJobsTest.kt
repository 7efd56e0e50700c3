package com.adventnet.webmon.android.more

import android.app.Activity
import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

// Jobs 42-45, 47, 48 and 50 from the program's start (one signed-in flow per class). The app's
// sheets and dialogs are windows of their own, and Robolectric never draws a window, so these
// steps read every window and lay out each Compose root as a device's draw pass would.

/** The windows on screen, topmost first: the activity's, a dialog's, a sheet's. */
private fun windows(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    return ArrayList(views.get(global.getMethod("getInstance").invoke(null)) as List<View>).reversed()
}

private fun roots(): List<RootForTest> {
    val out = mutableListOf<RootForTest>()
    fun walk(v: View) {
        if (v is RootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    windows().forEach { walk(it) }
    return out
}

/** Runs the main looper for [ms], laying out the Compose roots after each step. */
private fun frames(ms: Long) = repeat((ms / 100).toInt().coerceAtLeast(1)) {
    Host.settle(100)
    roots().forEach { it.measureAndLayoutForTest() }
}

private fun nodes(): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
    roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    return out
}

private fun textOf(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

private fun texts() = nodes().mapNotNull { textOf(it) }

/** Clicks the first thing showing exactly [text] (or its nearest clickable parent). */
private fun tap(text: String): Boolean {
    var n = nodes().firstOrNull { textOf(it) == text }
    while (n != null) {
        n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); frames(300); return true }
        n = n.parent
    }
    return false
}

private fun waitFor(what: String, done: () -> Boolean) {
    repeat(40) { if (done()) return; frames(300) }
    error("$what not reached: " + texts())
}

private fun str(id: Int) = Host.app.getString(id)

private fun tapWhenShown(id: Int) = str(id).let { waitFor(it) { tap(it) } }

/** Signs in from the launcher on a device with external storage (where the alert tone is kept). */
private fun shell(): Activity {
    ShadowEnvironment.addExternalDir("media")
    return SignIn.toShell()
}

private fun moreRow(id: Int): Activity {
    val a = shell()
    tapWhenShown(R.string.s247_common_more)
    tapWhenShown(id)
    return a
}

private fun push(): JsonObject = Host.server.store().getAsJsonObject("push")

private fun registrations() = push().getAsJsonArray("registrations")

/** Job 42: Reports → switch to SLA lists the server's SLA targets; "View more" shows all of a monitor's. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SlaReportsTest {
    @Test
    fun slaReportAndDrillDown() {
        shell()
        tapWhenShown(R.string.s247_reports)
        tapWhenShown(R.string.s247_outages)
        tapWhenShown(R.string.s247_sla)
        waitFor("SLA list") { "Shop website" in texts() && "6 hrs 30 mins" in texts() }
        assertTrue(Host.server.requests().toString(), "GET /app/api/mobile/sla/availability?period=3" in Host.server.requests())
        // Shop website has four targets in SLA 3101: three are listed, the fourth is behind "View more".
        assertFalse("Quarterly 99%" in texts())
        tapWhenShown(R.string.s247_common_view_more)
        waitFor("SLA drill-down") { "Quarterly 99%" in texts() }
        assertTrue(texts().containsAll(listOf("99.9% uptime", "Business hours 99.95%", "Weekly 99.5%", "3 hrs 5 mins")))
    }
}

/** Job 43: More → Admin lists the admin pages; a row opens the server's admin page with the user's token. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdminPagesTest {
    @Test
    fun adminRowOpensServerPageWithToken() {
        moreRow(R.string.s247_common_admin)
        tapWhenShown(R.string.s247_common_user)
        var web: WebView? = null
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor("admin web view") { web = windows().firstNotNullOfOrNull { find(it) }; web?.let { shadowOf(it).lastLoadedUrl } != null }
        val loaded = shadowOf(web!!)
        assertEquals(Host.server.baseUrl() + "/app/mobileadmin?#/admin/user-management/users", loaded.lastLoadedUrl)
        val auth = loaded.lastAdditionalHttpHeaders["Authorization"]
        assertTrue(auth.toString(), auth!!.startsWith("Zoho-oauthtoken ") && auth.length > "Zoho-oauthtoken ".length)
    }
}

/** Job 44: signing in registers the device's push token with the server under the server's instance id. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushRegistrationTest {
    @Test
    fun signInRegistersPushToken() {
        shell()
        waitFor("push registration") { registrations().size() > 0 }
        val reg = registrations()[0].asJsonObject
        val prefs = ZPreferenceUtils.getInstance(Host.app)
        assertEquals(push().get("instance_id").asString, reg.get("insid").asString)
        assertEquals(prefs.getFcmTokenMA(), reg.get("nfid").asString)
        assertEquals(Host.app.packageName, reg.get("appid").asString)
        assertTrue(prefs.getGCMStatus())
    }
}

/** Job 45: signing out unregisters the device's push registration from the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushUnregistrationTest {
    @Test
    fun signOutUnregistersPush() {
        moreRow(R.string.s247_app_settings)
        waitFor("push registration") { registrations().size() > 0 }
        val insid = registrations()[0].asJsonObject.get("insid").asString
        tapWhenShown(R.string.s247_settings_signout)
        tapWhenShown(R.string.s247_common_yes)
        waitFor("push unregistration") { push().getAsJsonArray("unregistered").size() > 0 }
        assertEquals(insid, push().getAsJsonArray("unregistered")[0].asJsonObject.get("insid").asString)
        assertEquals(0, registrations().size())
    }
}

/** Job 47: App settings → manage notifications → Down opens the system settings of the user's Down channel. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationSettingsTest {
    @Test
    fun statusRowOpensItsChannel() {
        val a = moreRow(R.string.s247_app_settings)
        tapWhenShown(R.string.s247_settings_manage_notifications)
        tapWhenShown(R.string.s247_common_down)
        val intent = generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.action == Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS }
        assertNotNull(intent)
        val channel = intent!!.getStringExtra(Settings.EXTRA_CHANNEL_ID)!!
        assertTrue(channel, channel.endsWith("_com.adventnet.webmon.android.Down") && !channel.startsWith("null"))
        // The channel was made for this user at sign-in.
        assertNotNull(Host.app.getSystemService(NotificationManager::class.java).getNotificationChannel(channel))
    }
}

/** Job 48: More → debug notification registers the device again and reports the issue resolved. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DebugNotificationTest {
    @Test
    fun selfTestRegistersAndReportsResolved() {
        shell()
        waitFor("push registration") { registrations().size() > 0 }
        fun registers() = Host.server.requests().count { it == "POST /app/api/mobile/push/register" }
        val before = registers()
        tapWhenShown(R.string.s247_common_more)
        tapWhenShown(R.string.s247_debug_notification)
        waitFor("resolved dialog") { str(R.string.s247_debug_notification_issue_resolved_decription) in texts() }
        assertEquals(before + 1, registers())
    }
}

/** Job 50: More → test alert: pick a monitor and an alert type, trigger, and the server gets the test alert. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TriggerTestAlertTest {
    @Test
    fun triggeredAlertReachesServer() {
        moreRow(R.string.s247_test_alert_title)
        tapWhenShown(R.string.s247_trigger_alert_select_monitor_name)
        waitFor("monitor list") { tap("Checkout API") }
        tapWhenShown(R.string.s247_trigger_alert_select_alert_type)
        tapWhenShown(R.string.s247_common_down)
        tapWhenShown(R.string.s247_trigger_header)
        waitFor("success message") { str(R.string.s247_test_triggered_successfully_message) in texts() }
        val sent = Host.server.store().getAsJsonArray("actions").map { it.asJsonObject }.single { it.get("action").asString == "test_alert" }
        assertEquals("1002", sent.get("monitor_id").asString)
        assertEquals("0", sent.get("alert_type").asString)
    }
}
