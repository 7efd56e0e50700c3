package com.adventnet.webmon.android.alarms

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** On an alarm's details a person opens its root cause analysis, marks it as maintenance, and deletes another (a trouble alarm; a down one can't be). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmActionsTest {
    private fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun rcaMaintenanceAndDeleteFromAlarmDetails() {
        val activity = AlarmSteps.openAlarm("app-server-02") as ComponentActivity
        val app = Host.app
        // Root cause analysis: the app's web page for this monitor and outage.
        Screen.tap(app.getString(R.string.s247_common_root_cause_analysis))
        Screen.waitFor("RCA page") { webView(activity.window.decorView) != null }
        assertEquals(Host.server.baseUrl() + "/app/mobileapp" + app.getString(R.string.home_monitors_rca_weburl, "1004", "5003"), shadowOf(webView(activity.window.decorView)).lastLoadedUrl)
        activity.onBackPressedDispatcher.onBackPressed()
        Host.settle(1000)
        // Mark as maintenance, confirmed in the dialog.
        Screen.tap("ALARM_DETAILS_SCREEN_MAINTENANCE_ICON")
        Screen.tap(app.getString(R.string.s247_alarm_detail_mark_as_maintenance))
        Screen.tap(app.getString(R.string.s247_alert_dialog_ok))
        AlarmSteps.awaitRequest("PUT /app/api/mobile/alarms/1004/5003/maintenance")
        val outage = Host.server.store().getAsJsonArray("outages").map { it.asJsonObject }.first { it["outage_id"].asString == "5003" }
        assertEquals(7, outage["type"].asInt)
        activity.onBackPressedDispatcher.onBackPressed()
        Host.settle(1000)
        // Delete another alarm, confirmed; the list read again no longer has it.
        Screen.tap("db-server-01")
        Screen.tap("ALARM_DETAILS_SCREEN_DELETE_ICON")
        Screen.tap(app.getString(R.string.s247_common_yes))
        AlarmSteps.awaitRequest("DELETE /app/api/mobile/alarms/1003/5002/delete")
        Screen.waitFor("list without the alarm") { Host.texts(activity).let { "db-server-01" !in it && "Checkout API" in it } }
        Host.screenshot(activity, "alarm-deleted")
    }
}
