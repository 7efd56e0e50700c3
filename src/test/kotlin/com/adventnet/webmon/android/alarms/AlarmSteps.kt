package com.adventnet.webmon.android.alarms

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.WorkManager
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.fcm.FcmMessagingService
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.ui.tracking.TrackDurationActivity
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The steps this package's tests share: an alarm's details from the Alarms tab, and an alarm tracked from its push. */
internal object AlarmSteps {
    /** Signs in and taps [monitor]'s alarm on the Alarms tab; returns the shell once the alarm's details show. */
    fun openAlarm(monitor: String): Activity {
        val activity = SignIn.toShell()
        Screen.tap(monitor)
        Screen.waitForText(Host.app.getString(R.string.s247_common_root_cause_analysis))
        return activity
    }

    /** Waits until the server has had a request starting with [prefix]. */
    fun awaitRequest(prefix: String) = Screen.waitFor("request $prefix") { Host.server.requests().any { it.startsWith(prefix) } }

    val notifications: List<Notification> get() = shadowOf(Host.app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The tracking ticks' reads of Checkout API's alarm. */
    fun polls() = Host.server.requests().count { it == "GET /app/api/mobile/alarms/1002" || it.startsWith("GET /app/api/mobile/alarms/1002?") }

    /** Waits (real time, the worker runs on its own threads) with the main looper served. */
    fun awaitTrue(what: String, cond: () -> Boolean) {
        var waits = 0
        while (!cond() && waits++ < 80) { Host.settle(250); Thread.sleep(100) }
        assertTrue(what + " " + Host.server.requests().takeLast(6) + " " + notifications.map { it.extras.getString(Notification.EXTRA_TITLE) }, cond())
    }

    fun tracking(): Notification? = notifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Tracking Checkout API" }

    /**
     * A person taps "Track" on Checkout API's "monitor down" push and picks fifteen minutes; returns
     * the signed-in user's id once the first tick has polled the monitor.
     */
    fun trackCheckoutApi(): String {
        // What the libraries' start-up provider does at process start (Robolectric doesn't create
        // it): WorkManager with its default set-up, except that its clock is the device clock that
        // Robolectric moves (System.currentTimeMillis keeps real time here).
        val base = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        WorkManager.initialize(Host.app, Configuration.Builder().setClock { base + SystemClock.elapsedRealtime() }.build())
        SignIn.toShell()
        val app = Host.app
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val zuid = IAMOAuth2SDK.getInstance(app).currentUser.zuid as String
        // The push client hands the app its token (registered with the server), then a "monitor
        // down" push for the signed-in account arrives; its notification offers "Track".
        Robolectric.buildService(FcmMessagingService::class.java, Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)).create().startCommand(0, 1).destroy()
        awaitTrue("push registration") { ZPreferenceUtils(app).getGCMStatus() }
        val push = Intent(FirebaseMessagingService.ACTION_RECEIVE)
            .putExtra("msg", "Checkout API is down").putExtra("badge", "1").putExtra("uid", zuid)
            .putExtra("addInfo", """{"mon_id":"1002","outage_id":"5001","reason":"Connection timed out","status":"0","category":"Alarms","zaaid":"70001"}""")
        Robolectric.buildService(FcmMessagingService::class.java, push).create().startCommand(0, 1).destroy()
        Host.settle(200)
        val track = notifications.flatMap { it.actions?.toList().orEmpty() }.firstOrNull { it.title == app.getString(R.string.s247_track_action) }
            ?: error(notifications.map { it.extras.getString(Notification.EXTRA_TITLE) + it.actions?.map { a -> a.title } })
        Robolectric.buildActivity(TrackDurationActivity::class.java, shadowOf(track.actionIntent).savedIntent).setup()
        Screen.tap(app.getString(R.string.s247_track_duration_fifteen_minutes))
        // The first tick runs at once and polls the monitor.
        awaitTrue("first poll") { polls() >= 1 && tracking() != null }
        return zuid
    }
}
