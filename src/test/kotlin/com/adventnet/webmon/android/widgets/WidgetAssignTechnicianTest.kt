package com.adventnet.webmon.android.widgets

import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.widget.AlarmWidget
import com.adventnet.webmon.android.widget.AlarmsWidgetState
import com.adventnet.webmon.android.widget.AlarmsWidgetStateDefinition
import com.adventnet.webmon.android.widget.WidgetAssignTechnicianActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The resizable alarm widget's assign button opens WidgetAssignTechnicianActivity for its
 * alarm; the person picks a technician, the server records the assignment, and the alarm widget's
 * next read from the server carries the new technician.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetAssignTechnicianTest {
    @Test
    fun technicianPickedFromTheWidgetIsAssigned() {
        SignIn.toShell().finish()
        // What the widget's assign button starts (ResizableAlarmWidgetUI.assignTechnicianIntentCompact) for "Checkout API", unassigned.
        val assign = Intent(Host.app, WidgetAssignTechnicianActivity::class.java)
            .putExtra("monitor_id", "1002").putExtra("zaaid", "").putExtra("widgetAssignMonitorName", "Checkout API").putExtra("widgetAssignedTechnicianZuid", "")
        val activity = Robolectric.buildActivity(WidgetAssignTechnicianActivity::class.java, assign).setup().get()
        Screen.tap("Alex Admin")
        val monitor = Host.server.store().getAsJsonArray("monitors").map { it.asJsonObject }.first { it["monitor_id"].asString == "1002" }
        Screen.waitFor("the assignment") { monitor["technician"].asString == "60001001" && activity.isFinishing }
        assertNotEquals(Host.app.getString(R.string.s247_cannot_assign_alarm), ShadowToast.getTextOfLatestToast())
        // The alarm widget's next refresh reads the alarm with its technician from the server.
        WidgetSteps.place(AlarmWidget::class.java, 65, "refresh_alarms_widget")
        val glanceId = runBlocking { GlanceAppWidgetManager(Host.app).getGlanceIdBy(65) }
        Screen.waitFor("the technician on the widget") {
            val state = runBlocking { getAppWidgetState(Host.app, AlarmsWidgetStateDefinition, glanceId) }
            (state as? AlarmsWidgetState.Success)?.list?.any { (it as AlarmsWidgetEntity).monitorId == "1002" && it.techId == "60001001" } == true
        }
    }
}
