/*
 * Delivers a push to an app pointed at the test server but never signed in, and checks that no
 * notification is posted.
 */
package com.adventnet.webmon.android.background

import android.app.NotificationManager
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The push handler (FcmMessagingService) shows nothing for a push that reaches a signed-out app. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTest {
    @Test
    fun pushWhileSignedOutIsDropped() {
        Host.pointAppAtServer()
        // The payload is shaped like an alarm push: msg, badge, uid and an addInfo JSON naming a
        // monitor.
        Host.push("com.google.android.c2dm.intent.RECEIVE", mapOf("msg" to "Monitor down", "badge" to "1", "uid" to "user@example.com",
            "addInfo" to """{"mon_id":"1001","reason":"Connection timed out","status":"0","category":"Alarms"}"""))
        Host.settle(200)
        assertTrue(shadowOf(Host.app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
