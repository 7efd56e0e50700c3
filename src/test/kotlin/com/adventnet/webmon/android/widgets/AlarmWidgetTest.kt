package com.adventnet.webmon.android.widgets

import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.widget.AlarmWidget
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * With the app signed in and the alarm widget placed, a refresh of the widget (the app's
 * refresh broadcast) runs its worker against the server and the widget draws the server's alarms;
 * tapping one opens that alarm's details in the app.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmWidgetTest {
    @Test
    fun alarmWidgetShowsTheServersAlarmsAndOpensOne() {
        SignIn.toShell().finish()
        WidgetSteps.place(AlarmWidget::class.java, 65, "refresh_alarms_widget")
        val down = WidgetSteps.ownMonitors().filter { it.getString("status") == "0" }.map { it.getString("name") }
        val widget = WidgetSteps.shown(65) { down.isNotEmpty() && it.containsAll(down) }
        val details = WidgetSteps.tap(WidgetSteps.clickable(widget, "Checkout API"))
        Screen.waitFor("the alarm's details") { "Alarm detail reason" in Host.texts(details) && "Looking into the load balancer." in Host.texts(details) }
    }
}
