package com.adventnet.webmon.android.alarms

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.fcm.FcmMessagingService
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.ui.tracking.TrackDurationActivity
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import android.content.Intent
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.adventnet.webmon.android.fcm.TrackingController
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Job 63, after a reboot: the app restores a running tracking at boot (its notification again,
 * its ticks kept) and keeps polling until the monitor is back up; "Close" dismisses the result.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmTrackingRestoreTest {
    private val notifications get() = shadowOf(Host.app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun polls() = Host.server.requests().count { it == "GET /app/api/mobile/alarms/1002" || it.startsWith("GET /app/api/mobile/alarms/1002?") }

    /** Semantics nodes of every window (the duration dialog is a window of its own). */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        views.toList().forEach(::walk)
        roots.forEach { it.measureAndLayoutForTest() }
        val out = mutableListOf<SemanticsNode>()
        fun add(n: SemanticsNode) { out += n; n.children.forEach(::add) }
        roots.forEach { add(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** Waits (real time, the worker runs on its own threads) with the main looper served. */
    private fun awaitTrue(what: String, cond: () -> Boolean) {
        var waits = 0
        while (!cond() && waits++ < 80) { Host.settle(250); Thread.sleep(100) }
        assertTrue(what + " " + Host.server.requests().takeLast(6) + " " + notifications.map { it.extras.getString(Notification.EXTRA_TITLE) }, cond())
    }

    private fun tracking(): Notification? = notifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Tracking Checkout API" }

    /**
     * What the libraries' start-up provider does at process start (Robolectric doesn't create
     * it): WorkManager with its default set-up, except that its clock is the device clock that
     * Robolectric moves (System.currentTimeMillis keeps real time here).
     */
    private fun startWorkManager() {
        val base = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        WorkManager.initialize(Host.app, Configuration.Builder().setClock { base + SystemClock.elapsedRealtime() }.build())
    }

    @Test
    fun trackingIsRestoredAfterRebootUntilTheMonitorRecovers() {
        startWorkManager()
        SignIn.toShell()
        val app = Host.app
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val zuid = IAMOAuth2SDK.getInstance(app).currentUser.zuid
        // The push client hands the app its token (registered with the server), then a "monitor
        // down" push for the signed-in account arrives; its notification offers "Track".
        Robolectric.buildService(FcmMessagingService::class.java, Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)).create().startCommand(0, 1).destroy()
        awaitTrue("push registration") { ZPreferenceUtils(app).getGCMStatus() }
        val push = Intent(FirebaseMessagingService.ACTION_RECEIVE)
            .putExtra("msg", "Checkout API is down").putExtra("badge", "1").putExtra("uid", zuid as String)
            .putExtra("addInfo", """{"mon_id":"1002","outage_id":"5001","reason":"Connection timed out","status":"0","category":"Alarms","zaaid":"70001"}""")
        Robolectric.buildService(FcmMessagingService::class.java, push).create().startCommand(0, 1).destroy()
        Host.settle(200)
        val track = notifications.flatMap { it.actions?.toList().orEmpty() }.firstOrNull { it.title == app.getString(R.string.s247_track_action) }
            ?: error(notifications.map { it.extras.getString(Notification.EXTRA_TITLE) + it.actions?.map { a -> a.title } })
        val trackIntent = shadowOf(track.actionIntent).savedIntent
        Robolectric.buildActivity(TrackDurationActivity::class.java, trackIntent).setup()
        Host.settle(500)
        var n: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == app.getString(R.string.s247_track_duration_fifteen_minutes) } == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The first tick runs at once and polls the monitor.
        awaitTrue("first poll") { polls() >= 1 && tracking() != null }
        val tag = TrackingController.workTag("1002", zuid)
        awaitTrue("next tick queued") { WorkManager.getInstance(app).getWorkInfosByTag(tag).get().any { it.state == WorkInfo.State.ENQUEUED } }
        // The device restarts: its notifications are gone until the app restores them at boot.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        awaitTrue("restored after boot") { tracking() != null }
        // The monitor comes back up; the next tick finds it and ends the tracking with a result.
        Host.server.store().getAsJsonArray("monitors").map { it.asJsonObject }.first { it["monitor_id"].asString == "1002" }.addProperty("status", "1")
        val up = { notifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Checkout API is back up" } }
        awaitTrue("resolved") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); up() != null }
        assertTrue(tracking() == null)
        // "Close" dismisses the result.
        up()!!.actions.first { it.title == "Close" }.actionIntent.send()
        awaitTrue("result dismissed") { up() == null }
    }
}
