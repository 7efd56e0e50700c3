package com.adventnet.webmon.android.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.widget.StatusWidgetActivity
import com.adventnet.webmon.android.widget.StatusWidgetReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A person places the status widget; the home screen opens its configure activity, the
 * person picks "Up" and taps Done, and the widget draws the server's number of up monitors.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatusWidgetTest {
    @Test
    fun configuredStatusWidgetShowsTheServersCount() {
        SignIn.toShell()
        val app = Host.app
        WidgetSteps.place(StatusWidgetReceiver::class.java, 66, null)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, StatusWidgetActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 66)
        val activity = Robolectric.buildActivity(StatusWidgetActivity::class.java, configure).setup().get()
        Host.settle(500)
        assertTrue(Host.texts(activity).toString(), Screen.click(app.getString(R.string.s247_common_up)))
        Host.settle(300)
        assertTrue(Host.texts(activity).toString(), Screen.click(app.getString(R.string.s247_common_done)))
        val up = WidgetSteps.ownMonitors().count { it.getString("status") == "1" }.toString()
        // The widget as the home screen draws it: the count of the chosen status.
        WidgetSteps.shown(66) { it == listOf(up) }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
