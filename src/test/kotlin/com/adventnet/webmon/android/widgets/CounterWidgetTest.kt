package com.adventnet.webmon.android.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.work.Configuration
import androidx.work.WorkManager
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.widget.CounterWidgetReceiver
import com.adventnet.webmon.android.widget.CounterWidgetState
import com.adventnet.webmon.android.widget.CounterWidgetStateDefinition
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job 67: a person with the app signed in places the counter widget; the widget gets a
 * refresh (the broadcast the app sends it) and it counts the server's monitors that are up and down.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CounterWidgetTest {
    @Test
    fun counterWidgetShowsTheServersCounts() {
        // What the libraries' start-up provider does at process start (Robolectric doesn't create it).
        if (!WorkManager.isInitialized()) WorkManager.initialize(Host.app, Configuration.Builder().build())
        SignIn.toShell()
        val app = Host.app
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, CounterWidgetReceiver::class.java) }
        manager.addBoundWidget(67, info)
        // The refresh the app sends its placed counter widgets (GeneralUtils.updateCounterWidget, on
        // sign-in and push); Robolectric would hand the host's APPWIDGET_UPDATE to every widget receiver.
        app.sendBroadcast(Intent("update_counter_widget").setComponent(info.provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(67)))
        val monitors = JSONObject(File(System.getProperty("localserver.root", ".."), "stubs/server/data/seed.json").readText()).getJSONArray("monitors")
        // The account's own monitors (the others belong to MSP customers).
        val status = (0 until monitors.length()).map { monitors.getJSONObject(it) }.filter { it.optString("zaaid").isEmpty() }.map { it.getString("status") }
        val up = status.count { it == "1" }.toString()
        val down = status.count { it == "0" }.toString()
        // What the widget composes from: its Glance state, as the receiver wrote it.
        val glanceId = runBlocking { GlanceAppWidgetManager(app).getGlanceIdBy(67) }
        var shown: CounterWidgetState? = null
        repeat(60) {
            shown = runBlocking { getAppWidgetState(app, CounterWidgetStateDefinition, glanceId) }
            val counts = (shown as? CounterWidgetState.Success)?.list
            if (counts != null && counts.upCount == up && counts.downCount == down) return
            Host.settle(500)
        }
        assertTrue("widget state $shown, server up=$up down=$down", false)
    }
}
