package com.adventnet.webmon.android.aiops

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * A problem tapped in the Problems list shows the server's overview; its notes are read,
 * added, edited and deleted on the server, and a technician picked on it is assigned there.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProblemDetailsTest {
    private fun problem(): JsonObject =
        Host.server.store().getAsJsonArray("problems").map { it.asJsonObject }.first { it["problem_id"].asString == "6001" }

    private fun notes(): List<String> = problem().getAsJsonArray("notes").map { it.asJsonObject["message"].asString }

    /** Waits for the notes list (the editor closed) to show [note]. */
    private fun listed(note: String) = Screen.waitFor("$note listed") { t -> Screen.fieldText() == null && note in t }

    @Test
    fun problemDetailsNotesAndAssignmentReachTheServer() {
        val activity = alarmsTabOn("Problems")
        Screen.tap("Checkout API down with db-server-01 CPU high")
        // The overview comes from the problem's details and its smart group from the smart groups list.
        Screen.waitForText("Checkout API timeouts started 24 s after CPU on db-server-01 rose above 90%.")
        Screen.waitForText("Checkout path")
        // Under it the upstream/downstream map of the server's nodes.
        Screen.waitFor("upstream/downstream map") { t -> "db-server-01" in t }
        Host.screenshot(activity, "problem-details")

        Screen.tap(Host.app.getString(R.string.s247_monitor_detail_notes))
        Screen.waitForText("Correlates with the nightly backup window.")
        Screen.tap("add note")
        Screen.type("Failover to the replica done.")
        Screen.tap(Host.app.getString(R.string.s247_common_done))
        listed("Failover to the replica done.")
        assertTrue(notes().toString(), "Failover to the replica done." in notes())

        // A tapped note opens in the editor with its text; the change is saved on the server.
        Screen.tap("Failover to the replica done.")
        Screen.waitFor("note in the editor") { Screen.fieldText() == "Failover to the replica done." }
        Screen.type("Failover to the replica done at 09:40.")
        Screen.tap(Host.app.getString(R.string.s247_common_done))
        listed("Failover to the replica done at 09:40.")
        assertTrue(notes().toString(), "Failover to the replica done at 09:40." in notes() && "Failover to the replica done." !in notes())

        // Deleting a note removes it on the server and from the re-read list.
        val before = notes()
        Screen.tap(Host.app.getString(R.string.s247_common_delete))
        Screen.waitFor("a note deleted") { notes().size == before.size - 1 }
        val deleted = (before - notes().toSet()).single()
        Screen.waitFor("$deleted gone") { t -> deleted !in t }

        Screen.tap("back")
        Screen.tap(Host.app.getString(R.string.alerts_assign_btn))
        Screen.tap("Omar Ops")
        Screen.waitFor("assignment") { problem()["technician_id"].asString.isNotEmpty() }
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("PUT /app/api/problems/6001?") })
        assertEquals("60001003", problem()["technician_id"].asString)
    }
}
