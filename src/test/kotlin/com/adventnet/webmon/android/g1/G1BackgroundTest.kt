/*
 * Drives the app's background paths against the test server: a refresh broadcast that leads to a
 * service writing server answers into the "apikey" preferences, the contact picker, a push turned
 * into a notification aimed at a monitor's details, the sign-in page given a keyless link, and the
 * downtime page sending an action. Most tests call g1Home() first, then poll with until because
 * the app's server calls can finish after the triggering call returns. One test renames a monitor
 * in the server's store and restores it in finally, so other tests still see "db-server-01".
 */
package com.adventnet.webmon.android.g1

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.webkit.WebView
import com.adventnet.webmon.android.BroadCast
import com.adventnet.webmon.android.BroadcastService
import com.adventnet.webmon.android.DetailsFragementActivity
import com.adventnet.webmon.android.DownConfig
import com.adventnet.webmon.android.LoginPage
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.UserContacts
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The oldest client's background refresh (broadcast → service) and its contact picker, against the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1BackgroundTest {

    /** The refresh broadcast starts the service, which stores the server's status, outages and SLA. */
    @Test
    fun broadcastStoresServerStatus() {
        ShadowChoreographer.setPaused(true)
        // This test does not call g1Home(), so the app is aimed at the test server directly before
        // the broadcast is sent.
        Host.pointAppAtServer()
        Host.app.sendBroadcast(Intent(Host.app, BroadCast::class.java))
        Host.settle(100)
        // Robolectric records a service start instead of running it, so the recorded intent is
        // read here and the service is built from it by hand.
        val started = shadowOf(Host.app).nextStartedService
        assertTrue("broadcast started $started", started?.component?.className == BroadcastService::class.java.name)
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1, the same order the system uses.
        Robolectric.buildService(BroadcastService::class.java, started).create().startCommand(0, 1)
        val prefs = Host.app.getSharedPreferences("apikey", 0)
        // Both keys must hold server text at once: "homepage" with the monitor list and "outage"
        // with the downtimes answer; the "" defaults make a missing key read as not yet written.
        assertTrue(prefs.all.toString(), until { prefs.getString("homepage", "")!!.contains("Web shop") && prefs.getString("outage", "")!!.contains("downtimes") })
    }

    /** The contact picker lists the account's user addresses from the server. */
    @Test
    fun contactsListServerUsers() {
        g1Home()
        // The "typename" extra passes one address, but the check needs both server users to show.
        val contacts = Robolectric.buildActivity(UserContacts::class.java, Intent(Host.app, UserContacts::class.java).putExtra("typename", "admin@example.com")).setup().get()
        assertTrue(Host.texts(contacts).toString(), until { Host.texts(contacts).containsAll(listOf("admin@example.com", "tara@example.com")) })
    }

    /** A push for a monitor posts a notification that opens that monitor's details. */
    @Test
    fun pushNotifiesAndOpensTheMonitor() {
        g1Home()
        // setPackage limits the push broadcast to this app's receivers; the payload carries only a
        // name and state, so the monitor id has to come from matching the name.
        Host.app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(Host.app.packageName).putExtra("payload", "db-server-01 is down"))
        val nm = shadowOf(Host.app.getSystemService(android.app.NotificationManager::class.java))
        assertTrue(nm.allNotifications.toString(), until { nm.allNotifications.isNotEmpty() })
        val n = nm.allNotifications.last()
        // savedIntent is the activity intent wrapped in the notification's PendingIntent, which a
        // tap would start.
        val target = shadowOf(n.contentIntent).savedIntent
        assertTrue(target.toString(), target.component?.className == DetailsFragementActivity::class.java.name && target.getStringExtra("monitor_id") == "1003")
        // "android.text" is the notification body key, so the body must equal the payload
        // unchanged.
        assertTrue(n.extras.toString(), n.extras.getCharSequence("android.text").toString() == "db-server-01 is down")
    }

    /** A push for a monitor whose name holds "is" inside a word opens that monitor too. */
    @Test
    fun pushForNameHoldingIsOpensTheMonitor() {
        // The store object is changed in place, so the app's next fetch sees the new name.
        val monitor = Host.server.store().getAsJsonArray("monitors").map { it.asJsonObject }.first { it["monitor_id"].asString == "1003" }
        monitor.addProperty("name", "Analysis-db")
        try {
            g1Home()
            // Here the payload's first "is" lies inside "Analysis", ahead of the real " is down";
            // the check still expects the full name to resolve to 1003.
            Host.app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(Host.app.packageName).putExtra("payload", "Analysis-db is down"))
            val nm = shadowOf(Host.app.getSystemService(android.app.NotificationManager::class.java))
            assertTrue(nm.allNotifications.toString(), until { nm.allNotifications.isNotEmpty() })
            val target = shadowOf(nm.allNotifications.last().contentIntent).savedIntent
            assertTrue(target.toString(), target.component?.className == DetailsFragementActivity::class.java.name && target.getStringExtra("monitor_id") == "1003")
        } finally {
            monitor.addProperty("name", "db-server-01")
        }
    }

    /** Signed out, the sign-in page sends the app's own link without a key (sign-in cancelled): the page stays, no key is kept. */
    @Test
    fun signInLinkWithoutKeyStaysSignedOut() {
        g1Home()
        val delegate = com.adventnet.webmon.android.AppDelegate.getInstance()
        // Emptying "api" signs the app out while the rest of the home state stays.
        delegate.writeSharedPreferences("api", "")
        val page = Robolectric.buildActivity(LoginPage::class.java, Intent(Host.app, LoginPage::class.java).putExtra("url", "https://app.monitor.example/login.html")).setup().get()
        Host.webStep(page, "site24x7://login?error=access_denied")
        // An empty key together with a page that is not finishing shows that the cancelled link
        // was ignored.
        assertTrue(delegate.readEncryptedValue("api", "").isEmpty() && !page.isFinishing)
    }

    /** Marking a downtime as maintenance sends it, with the signed-in key, to the server. */
    @Test
    fun downtimeConfiguredOnServer() {
        g1Home()
        // setup() alone is expected to send the request, with no taps, from these three extras.
        Robolectric.buildActivity(DownConfig::class.java, Intent(Host.app, DownConfig::class.java).putExtra("from", "maintain").putExtra("monid", "1002").putExtra("downtime", "2025-12-15T09:12:00+0000")).setup()
        // Re-read on each poll; it stays null until an "actions" array holds a "configuredown"
        // entry.
        fun sent() = Host.server.store().getAsJsonArray("actions")?.map { it.asJsonObject }?.firstOrNull { it.get("action").asString == "configuredown" }
        assertTrue(Host.server.requests().takeLast(3).toString(), until { sent() != null })
        val a = sent()!!
        // "g1key" is the key stored by g1Home(), so this checks that the request carries the
        // signed-in key.
        assertTrue(a.toString(), a.get("monid").asString == "1002" && a.get("purpose").asString == "maintain" && a.get("downtime").asString == "2025-12-15T09:12:00+0000" && a.get("apikey").asString == "g1key")
    }
}
