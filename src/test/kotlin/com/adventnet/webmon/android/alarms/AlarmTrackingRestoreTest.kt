package com.adventnet.webmon.android.alarms

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.adventnet.webmon.android.alarms.AlarmSteps.awaitTrue
import com.adventnet.webmon.android.alarms.AlarmSteps.notifications
import com.adventnet.webmon.android.alarms.AlarmSteps.tracking
import com.adventnet.webmon.android.fcm.TrackingController
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * After a reboot: the app restores a running tracking at boot (its notification again,
 * its ticks kept) and keeps polling until the monitor is back up; "Close" dismisses the result.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmTrackingRestoreTest {
    @Test
    fun trackingIsRestoredAfterRebootUntilTheMonitorRecovers() {
        val zuid = AlarmSteps.trackCheckoutApi()
        val app = Host.app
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
