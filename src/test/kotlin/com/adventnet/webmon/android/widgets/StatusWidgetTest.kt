package com.adventnet.webmon.android.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.work.Configuration
import androidx.work.WorkManager
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.widget.StatusWidgetActivity
import com.adventnet.webmon.android.widget.StatusWidgetReceiver
import com.adventnet.webmon.android.widget.StatusWidgetState
import com.adventnet.webmon.android.widget.StatusWidgetStateDefinition
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job 66: a person places the status widget; the home screen opens its configure activity, the
 * person picks "Up" and taps Done, and the widget holds the server's number of up monitors.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatusWidgetTest {
    @Test
    fun configuredStatusWidgetShowsTheServersCount() {
        // What the libraries' start-up provider does at process start (Robolectric doesn't create it).
        if (!WorkManager.isInitialized()) WorkManager.initialize(Host.app, Configuration.Builder().build())
        SignIn.toShell()
        val app = Host.app
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, StatusWidgetReceiver::class.java) }
        manager.addInstalledProvider(info)
        manager.addBoundWidget(66, info)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, StatusWidgetActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 66)
        val activity = Robolectric.buildActivity(StatusWidgetActivity::class.java, configure).setup().get()
        Host.settle(500)
        assertTrue(Host.texts(activity).toString(), Host.click(activity, app.getString(R.string.s247_common_up)))
        Host.settle(300)
        assertTrue(Host.texts(activity).toString(), Host.click(activity, app.getString(R.string.s247_common_done)))
        val monitors = JSONObject(File(System.getProperty("localserver.root", ".."), "stubs/server/data/seed.json").readText()).getJSONArray("monitors")
        // The account's own monitors (the others belong to MSP customers).
        val up = (0 until monitors.length()).map { monitors.getJSONObject(it) }.count { it.optString("zaaid").isEmpty() && it.getString("status") == "1" }.toString()
        val glanceId = runBlocking { GlanceAppWidgetManager(app).getGlanceIdBy(66) }
        var shown: StatusWidgetState? = null
        repeat(60) {
            shown = runBlocking { getAppWidgetState(app, StatusWidgetStateDefinition, glanceId) }
            if (shown == StatusWidgetState.Success("Up", up) && activity.isFinishing) {
                assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
                return
            }
            Host.settle(500)
        }
        assertTrue("widget state $shown, server up=$up, screen " + Host.texts(activity), false)
    }
}
