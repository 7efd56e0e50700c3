package com.adventnet.webmon.android.g1

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The oldest client's report pages (outages, SLA), reached from its side menu after the web sign-in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1ReportsTest {

    /** Outages: the first page asks the server for the last day's downtimes and lists them per monitor. */
    @Test
    fun outagesListServerDowntimes() {
        val home = g1Home()
        tapRow(home, home.getString(R.string.dash_outages))
        assertTrue(Host.texts(home).toString() + Host.server.requests().takeLast(4), until { Host.texts(home).containsAll(listOf("Checkout API", "2025-12-15T09:16:00+0000", "42 mins")) })
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { "/api/json/downtimeslist?" in it && "showmonitors=1" in it })
    }

    /** SLA: an availability target from the server's list opens its period report: achieved, goal and downtime. */
    @Test
    fun slaResultsShowServerReport() {
        val home = g1Home()
        tapRow(home, home.getString(R.string.dash_sla))
        assertTrue(until { Screen.click("Availability") })
        tapRow(home, "Checkout API")
        val results = started(home)
        assertTrue(Host.texts(results).toString() + Host.server.requests().takeLast(2), until { Host.texts(results).containsAll(listOf("Checkout API", "99.1", "99.9 %)", "6", "30")) })
    }
}
