package com.adventnet.webmon.android.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.work.Configuration
import androidx.work.WorkManager
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.widget.AlarmWidget
import com.adventnet.webmon.android.widget.AlarmsWidgetState
import com.adventnet.webmon.android.widget.AlarmsWidgetStateDefinition
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job 65: with the app signed in and the alarm widget placed, a refresh of the widget (the app's
 * refresh broadcast) runs its worker against the server, and the widget holds the server's alarms.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmWidgetTest {
    @Test
    fun alarmWidgetShowsTheServersAlarms() {
        // What the libraries' start-up provider does at process start (Robolectric doesn't create it).
        if (!WorkManager.isInitialized()) WorkManager.initialize(Host.app, Configuration.Builder().build())
        SignIn.toShell()
        val app = Host.app
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, AlarmWidget::class.java) }
        manager.addBoundWidget(65, info)
        // The refresh the app sends its placed alarm widgets (Robolectric would hand the host's
        // APPWIDGET_UPDATE to every widget receiver).
        app.sendBroadcast(Intent("refresh_alarms_widget").setComponent(info.provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(65)))
        val monitors = JSONObject(File(System.getProperty("localserver.root", ".."), "stubs/server/data/seed.json").readText()).getJSONArray("monitors")
        // The account's own down monitors (the others belong to MSP customers).
        val down = (0 until monitors.length()).map { monitors.getJSONObject(it) }
            .filter { it.optString("zaaid").isEmpty() && it.getString("status") == "0" }.map { it.getString("name") }
        val glanceId = runBlocking { GlanceAppWidgetManager(app).getGlanceIdBy(65) }
        var shown: AlarmsWidgetState? = null
        repeat(60) {
            shown = runBlocking { getAppWidgetState(app, AlarmsWidgetStateDefinition, glanceId) }
            val names = (shown as? AlarmsWidgetState.Success)?.list?.map { (it as AlarmsWidgetEntity).name }.orEmpty()
            if (down.isNotEmpty() && names.containsAll(down)) return
            Host.settle(500)
        }
        assertTrue("widget state $shown, server's down monitors $down", false)
    }
}
