package com.adventnet.webmon.android.alarms

import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 33: a tap on an alarm in the Alarms tab opens its details with the server's comments. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmDetailsTest {
    @Test
    fun tappingAnAlarmShowsItsDetailsAndComments() {
        val activity = SignIn.toShell()
        Host.settle(2000)
        assertTrue(Host.click(activity, "Checkout API"))
        Host.settle(3000)
        val texts = Host.texts(activity)
        Host.screenshot(activity, "alarm-details")
        assertTrue(texts.toString(), texts.any { it.contains("Looking into the load balancer.") })
    }
}
