/*
 * Runs the tap action of the counter widget's maintenance count directly, then opens the activity
 * that action started and checks the list it shows. The callback only queues an activity start, so
 * the test builds that activity from the queued intent to see the result.
 */
package com.adventnet.webmon.android.start

import androidx.glance.GlanceId
import androidx.glance.action.actionParametersOf
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.widget.NavigationCallBack
import com.adventnet.webmon.android.widget.monitorName
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A tap on the counter widget's "maintenance" count opens the monitors list filtered to
 * the monitors under maintenance.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetStatusFilterTest {
    @Test
    fun maintenanceCountListsMaintenanceMonitors() {
        SignIn.toShell().finish()
        val app = Host.app
        // What Glance runs for the tap (CounterWidget's Count: actionRunCallback<NavigationCallBack>).
        runBlocking { NavigationCallBack().onAction(app, object : GlanceId {}, actionParametersOf(monitorName to "Under maintenance")) }
        // The activity is built from the intent the callback queued on the application, so it gets
        // the filter that intent carries.
        val a = Robolectric.buildActivity(MainScreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Screen.waitForText("Landing page")
        val texts = Host.texts(a)
        // Neither of these monitors may be listed; either one showing means the list was not
        // narrowed to maintenance.
        assertFalse(texts.toString(), "Shop website" in texts || "Checkout API" in texts)
    }
}
