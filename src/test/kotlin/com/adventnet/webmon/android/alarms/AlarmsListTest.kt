package com.adventnet.webmon.android.alarms

import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** Signed in, the shell opens on the Alarms tab and lists the server's current alarms. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmsListTest {
    @Test
    fun alarmsTabListsServerAlarms() {
        // Frames only as the clock moves: the sign-in loader's endless animation otherwise never lets the looper idle.
        ShadowChoreographer.setPaused(true)
        val activity = SignIn.toShell()
        Host.settle(2000)
        val texts = Host.texts(activity)
        Host.screenshot(activity, "alarms-list")
        // The seed's down monitor and its reason, and the critical server with its threshold reason.
        for (t in listOf("Checkout API", "Connection timed out", "db-server-01", "CPU utilization 93% > 90%"))
            assertTrue("$t not in $texts", t in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("Down - 2") })
    }
}
