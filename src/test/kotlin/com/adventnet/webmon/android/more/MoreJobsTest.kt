package com.adventnet.webmon.android.more

import android.app.NotificationManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.google.gson.JsonObject
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// More's reports, admin pages, push registration, notification settings, debug notification and test alert from the program's start (one signed-in flow per class).

private fun push(): JsonObject = Host.server.store().getAsJsonObject("push")

private fun registrations() = push().getAsJsonArray("registrations")

/** Polls until [done] holds (background work lands on real threads). */
private fun waitUntil(what: String, done: () -> Boolean) = Screen.waitFor(what) { done() }

/** Reports → switch to SLA lists the server's SLA targets; a period picked re-reads them; "View more" shows all of a monitor's. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SlaReportsTest {
    @Test
    fun slaReportAndDrillDown() {
        shell()
        Screen.tap(str(R.string.s247_reports))
        Screen.tap(str(R.string.s247_outages))
        Screen.tap(str(R.string.s247_sla))
        Screen.waitFor("SLA list") { "Shop website" in it && "6 hrs 30 mins" in it }
        assertTrue(Host.server.requests().toString(), "GET /app/api/mobile/sla/availability?period=3" in Host.server.requests())
        // The period sheet: yesterday's report holds a target of Checkout API that today's doesn't.
        assertFalse("Daily 99.5%" in Screen.texts())
        Screen.tap("SLA_TIME_FILTER_DROPDOWN")
        Screen.tap(str(R.string.s247_filter_yesterday))
        Screen.waitFor("yesterday's SLA") { "Daily 99.5%" in it && "2 hrs 10 mins" in it }
        // All three SLA reports are read again for the period (the other tabs show it too).
        waitUntil("yesterday's SLA reports") { listOf("availability", "response", "composite").all { "GET /app/api/mobile/sla/$it?period=4" in Host.server.requests() } }
        // Shop website has four targets in SLA 3101: three are listed, the fourth is behind "View more".
        assertFalse("Quarterly 99%" in Screen.texts())
        Screen.tap(str(R.string.s247_common_view_more))
        Screen.waitFor("SLA drill-down") { "Quarterly 99%" in it }
        assertTrue(Screen.texts().containsAll(listOf("99.9% uptime", "Business hours 99.95%", "Weekly 99.5%", "3 hrs 5 mins")))
    }
}

/** Each SLA's badge counts the monitors under it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SlaMonitorCountTest {
    @Test
    fun slaBadgeCountsItsMonitors() {
        shell()
        Screen.tap(str(R.string.s247_reports))
        Screen.tap(str(R.string.s247_outages))
        Screen.tap(str(R.string.s247_sla))
        // Today's report of SLA 3101 holds two monitors: Shop website and Checkout API.
        fun badges() = Screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "MONITORS_SIZE_COUNT" }
            .map { it.config[SemanticsProperties.Text].joinToString(" ") { t -> t.text } }
        Screen.waitFor("SLA list") { "Shop website" in it && "6 hrs 30 mins" in it }
        assertEquals(listOf("2"), badges().distinct())
    }
}

/** "View more" of a monitor whose name holds a slash opens its targets. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SlaViewMoreNameTest {
    @Test
    fun viewMoreOfAMonitorNamedWithASlash() {
        val shop = Host.server.store().getAsJsonObject("sla").getAsJsonArray("availabilityslareport")
            .map { it.asJsonObject }.filter { it["monitor_id"].asString == "1001" }
        shop.forEach { it.addProperty("monitor_name", "shop.example/checkout") }
        try {
            shell()
            Screen.tap(str(R.string.s247_reports))
            Screen.tap(str(R.string.s247_outages))
            Screen.tap(str(R.string.s247_sla))
            Screen.waitFor("SLA list") { "shop.example/checkout" in it }
            Screen.tap(str(R.string.s247_common_view_more))
            Screen.waitFor("SLA drill-down") { "Quarterly 99%" in it }
        } finally {
            shop.forEach { it.addProperty("monitor_name", "Shop website") }
        }
    }
}

/** More → Admin lists the admin pages; a row opens the server's admin page with the user's token. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdminPagesTest {
    @Test
    fun adminRowOpensServerPageWithToken() {
        val a = moreRow(str(R.string.s247_common_admin))
        Screen.tap(str(R.string.s247_common_user))
        val loaded = loadedWebView(a)
        assertEquals(Host.server.baseUrl() + "/app/mobileadmin?#/admin/user-management/users", loaded.lastLoadedUrl)
        val auth = loaded.lastAdditionalHttpHeaders["Authorization"]
        assertTrue(auth.toString(), auth!!.startsWith("Zoho-oauthtoken ") && auth.length > "Zoho-oauthtoken ".length)
    }
}

/** Signing in registers the device's push token with the server under the server's instance id. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushRegistrationTest {
    @Test
    fun signInRegistersPushToken() {
        shell()
        waitUntil("push registration") { registrations().size() > 0 }
        val reg = registrations()[0].asJsonObject
        val prefs = ZPreferenceUtils.getInstance(Host.app)
        assertEquals(push().get("instance_id").asString, reg.get("insid").asString)
        assertEquals(prefs.getFcmTokenMA(), reg.get("nfid").asString)
        assertEquals(Host.app.packageName, reg.get("appid").asString)
        assertTrue(prefs.getGCMStatus())
    }
}

/** Signing out (one account) unregisters the device's push registration and clears the session; the app starts over. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushUnregistrationTest {
    @Test
    fun signOutUnregistersPush() {
        val a = moreRow(str(R.string.s247_app_settings))
        waitUntil("push registration") { registrations().size() > 0 }
        val insid = registrations()[0].asJsonObject.get("insid").asString
        Screen.tap(str(R.string.s247_settings_signout))
        Screen.tap(str(R.string.s247_common_yes))
        waitUntil("push unregistration") { push().getAsJsonArray("unregistered").size() > 0 }
        assertEquals(insid, push().getAsJsonArray("unregistered")[0].asJsonObject.get("insid").asString)
        assertEquals(0, registrations().size())
        val iam = IAMOAuth2SDK.getInstance(Host.app)
        waitUntil("signed out") { iam.currentUser == null && a.isFinishing }
        assertTrue(iam.allSignedInUsers.isNullOrEmpty())
        assertEquals(MainScreenActivity::class.java.name, shadowOf(a).nextStartedActivity?.component?.className)
    }
}

/** App settings → manage notifications → Down opens the system settings of the user's Down channel. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationSettingsTest {
    @Test
    fun statusRowOpensItsChannel() {
        val a = moreRow(str(R.string.s247_app_settings))
        Screen.tap(str(R.string.s247_settings_manage_notifications))
        Screen.tap(str(R.string.s247_common_down))
        val intent = generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.action == Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS }
        assertNotNull(intent)
        val channel = intent!!.getStringExtra(Settings.EXTRA_CHANNEL_ID)!!
        assertTrue(channel, channel.endsWith("_com.adventnet.webmon.android.Down") && !channel.startsWith("null"))
        // The channel was made for this user at sign-in.
        assertNotNull(Host.app.getSystemService(NotificationManager::class.java).getNotificationChannel(channel))
    }
}

/** More → debug notification registers the device again and reports the issue resolved. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DebugNotificationTest {
    @Test
    fun selfTestRegistersAndReportsResolved() {
        shell()
        waitUntil("push registration") { registrations().size() > 0 }
        fun registers() = Host.server.requests().count { it == "POST /app/api/mobile/push/register" }
        val before = registers()
        Screen.tap(str(R.string.s247_common_more))
        Screen.tap(str(R.string.s247_debug_notification))
        waitUntil("resolved dialog") { str(R.string.s247_debug_notification_issue_resolved_decription) in Screen.texts() }
        assertEquals(before + 1, registers())
    }
}

/** A screen observing the debug log sees the entries of a running self-test as they arrive (a class of its own: one sign-in per class). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DebugNotificationLogTest {
    @Test
    fun selfTestLogsReachObservers() {
        shell()
        val seen = CopyOnWriteArrayList<String>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { NotificationDebugLogger.logsFlow.collect { l -> l.mapTo(seen) { it.message } } }
        Screen.tap(str(R.string.s247_common_more))
        Screen.tap(str(R.string.s247_debug_notification))
        waitUntil("resolved dialog") { str(R.string.s247_debug_notification_issue_resolved_decription) in Screen.texts() }
        watch.cancel()
        assertTrue(seen.toString(), "Notification debug test started" in seen)
    }
}

/** More → test alert: pick a monitor and an alert type, trigger, and the server gets the test alert. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TriggerTestAlertTest {
    @Test
    fun triggeredAlertReachesServer() {
        moreRow(str(R.string.s247_test_alert_title))
        Screen.tap(str(R.string.s247_trigger_alert_select_monitor_name))
        Screen.tap("Checkout API")
        Screen.tap(str(R.string.s247_trigger_alert_select_alert_type))
        Screen.tap(str(R.string.s247_common_down))
        Screen.tap(str(R.string.s247_trigger_header))
        waitUntil("success message") { str(R.string.s247_test_triggered_successfully_message) in Screen.texts() }
        val sent = Host.server.store().getAsJsonArray("actions").map { it.asJsonObject }.single { it.get("action").asString == "test_alert" }
        assertEquals("1002", sent.get("monitor_id").asString)
        assertEquals("0", sent.get("alert_type").asString)
    }
}
