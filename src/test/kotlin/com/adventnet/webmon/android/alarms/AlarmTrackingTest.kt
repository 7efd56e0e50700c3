package com.adventnet.webmon.android.alarms

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.adventnet.webmon.android.alarms.AlarmSteps.awaitTrue
import com.adventnet.webmon.android.alarms.AlarmSteps.polls
import com.adventnet.webmon.android.alarms.AlarmSteps.tracking
import com.adventnet.webmon.android.fcm.TrackingController
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * A person taps "Track" on an alarm's push notification and picks a duration; the app
 * follows the monitor in the background (WorkManager ticks polling the server) until the person
 * taps "Stop" on the tracking notification.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmTrackingTest {
    @Test
    fun trackedAlarmIsPolledUntilStopped() {
        val zuid = AlarmSteps.trackCheckoutApi()
        // A minute later the next tick polls again.
        awaitTrue("second poll") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); polls() >= 2 }
        // That tick has queued the next one before the person stops.
        val tag = TrackingController.workTag("1002", zuid)
        awaitTrue("next tick queued") { WorkManager.getInstance(Host.app).getWorkInfosByTag(tag).get().any { it.state == WorkInfo.State.ENQUEUED } }
        // "Stop" on the tracking notification ends it: the notification goes and no tick follows.
        val stop = tracking()!!.actions.first { it.title == "Stop" }
        stop.actionIntent.send()
        awaitTrue("tracking notification removed") { tracking() == null }
        val count = polls()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        Host.settle(1000)
        Thread.sleep(500)
        assertEquals(count, polls())
    }
}
