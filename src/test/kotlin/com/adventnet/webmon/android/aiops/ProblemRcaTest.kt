package com.adventnet.webmon.android.aiops

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * RCA map: a monitor on a problem's upstream/downstream map lists the problems it is
 * related to, with their priority and state; one opened there shows its own details from the server.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProblemRcaTest {
    @Test
    fun mapNodeListsRelatedProblemAndOpensIt() {
        val activity = alarmsTabOn("Problems")
        Screen.tap("Checkout API down with db-server-01 CPU high")
        Screen.waitFor("upstream/downstream map") { "db-server-01" in it }
        Screen.tap("db-server-01")
        val closed = Host.app.getString(R.string.s247_problems_closed).uppercase()
        Screen.waitFor("related problems") { it.containsAll(listOf("Shop website slow responses", "P2", closed)) }
        Host.screenshot(activity, "problem-related")
        Screen.tap("open problem")
        // The related problem's own overview, with its smart group.
        Screen.waitFor("related problem's details") { t -> t.indexOf("Smart group: ").let { it >= 0 && t.getOrNull(it + 1) == "Storefront" } }
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("GET /app/api/problems/6002?start_time=1765700000000") })
    }
}
