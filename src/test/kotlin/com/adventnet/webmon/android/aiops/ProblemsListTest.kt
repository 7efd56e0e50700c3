package com.adventnet.webmon.android.aiops

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The Alarms tab switched to Problems lists the server's open problems; the filter sheet's
 * time range brings in the last 24 hours' closed ones and a smart group unchecked hides its problems.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProblemsListTest {
    @Test
    fun problemsListFollowsTimeRangeAndSmartGroupFilters() {
        val activity = alarmsTabOn("Problems")
        val open = "Checkout API down with db-server-01 CPU high"
        val resolved = "Shop website slow responses"
        Screen.waitForText(open)
        assertFalse(Screen.texts().toString(), resolved in Screen.texts())

        Screen.tap("filter")
        Screen.tap(Host.app.getString(R.string.s247_filter_last_twenty_four_hours))
        Screen.waitForText(resolved)
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("GET /app/api/problems/last24hours?") })
        Host.screenshot(activity, "problems-filter")

        // The open problem's smart group (from the server's smart groups) unchecked: only the other group's problem stays.
        Screen.tap(Host.app.getString(R.string.s247_problems_smart_group))
        Screen.tap("Checkout path")
        Screen.tap(Host.app.getString(R.string.s247_common_done))
        Screen.waitFor("$open filtered out") { t -> open !in t }
        assertTrue(Screen.texts().toString(), resolved in Screen.texts())
    }
}
