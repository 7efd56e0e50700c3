package com.adventnet.webmon.android.alarms

import org.junit.Assert.assertEquals
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** From an alarm's details a person picks another technician; the server records the assignment. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmAssignTechnicianTest {
    @Test
    fun technicianPickedOnAnAlarmIsAssigned() {
        val activity = AlarmSteps.openAlarm("db-server-01")
        Screen.tap("ALARM_DETAILS_SCREEN_ASSIGN_TECHNICIAN_ICON")
        Screen.tap("Omar Ops")
        Screen.tap("ASSIGN_TECHNICIAN_SCREEN_DONE")
        AlarmSteps.awaitRequest("PUT /app/api/mobile/technicians/assign")
        val monitor = Host.server.store().getAsJsonArray("monitors").map { it.asJsonObject }.first { it["monitor_id"].asString == "1003" }
        assertEquals("60001003", monitor["technician"].asString)
        // The details read again from the server name the new technician (on the screen itself, the sheet closed).
        Screen.waitFor("new technician") { "Omar Ops" in Host.texts(activity) }
    }
}

/** The other way: an alarm's technician is taken off with the assign screen's labelled remove action. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmRemoveTechnicianTest {
    @Test
    fun assignedTechnicianIsRemovedByTheLabelledRemoveButton() {
        AlarmSteps.openAlarm("db-server-01")
        Screen.tap("ALARM_DETAILS_SCREEN_ASSIGN_TECHNICIAN_ICON")
        // The alarm has a technician, so the screen offers the remove action under its label.
        Screen.tap(Host.app.getString(R.string.common_remove))
        AlarmSteps.awaitRequest("PUT /app/api/mobile/technicians/assign")
        val monitor = Host.server.store().getAsJsonArray("monitors").map { it.asJsonObject }.first { it["monitor_id"].asString == "1003" }
        assertEquals("", monitor["technician"].asString)
    }
}
