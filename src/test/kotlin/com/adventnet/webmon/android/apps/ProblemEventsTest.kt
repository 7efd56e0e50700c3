package com.adventnet.webmon.android.apps

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Event analysis: a problem's details list its events; a tapped event opens that event's details. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProblemEventsTest {
    @Test
    fun problemEventOpensItsDetails() {
        SignIn.toShell()
        Screen.tap("ALARMS_TYPE_FILTER")
        Screen.tap("Problems")
        Screen.tap("Checkout API down with db-server-01 CPU high")
        Screen.tap("db-server-01 · CPU 93%")
        // the event's own screen: its monitor type, attribute and message
        Screen.waitFor("event details") { t -> "CPU 93%" in t && "Attribute: " in t && "Type: " in t }
        // only the tapped event, not the problem's others
        assertTrue(Screen.texts().toString(), "Connection timed out" !in Screen.texts())
        assertTrue(Host.server.requests().toString(), Host.server.requests().count { it.startsWith("GET /app/api/problems/6001/events") } >= 2)
    }
}

/** An event gone from the server is not stood in for by the problem's other events. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProblemEventGoneTest {
    @Test
    fun eventGoneFromServerShowsNoOtherEvent() {
        SignIn.toShell()
        Screen.tap("ALARMS_TYPE_FILTER")
        Screen.tap("Problems")
        Screen.tap("Checkout API down with db-server-01 CPU high")
        Screen.waitForText("db-server-01 · CPU 93%")
        // The event is removed on the server before it is opened.
        val events = Host.server.store().getAsJsonArray("problems").map { it.asJsonObject }.first { it["problem_id"].asString == "6001" }.getAsJsonArray("events")
        val cpu = events.first { it.asJsonObject["event_id"].asString == "6201" }
        events.remove(cpu)
        try {
            Screen.tap("db-server-01 · CPU 93%")
            Screen.waitForText(Host.app.getString(R.string.apptics_something_went_wrong))
            assertTrue(Screen.texts().toString(), "Connection timed out" !in Screen.texts())
        } finally {
            events.add(cpu)
        }
    }
}
