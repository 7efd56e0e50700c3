package com.adventnet.webmon.android.alarms

import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** A tap on an alarm in the Alarms tab opens its details with the server's comments. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmDetailsTest {
    @Test
    fun tappingAnAlarmShowsItsDetailsAndComments() {
        val activity = AlarmSteps.openAlarm("Checkout API")
        Screen.waitForText("Looking into the load balancer.")
        Host.screenshot(activity, "alarm-details")
    }
}
