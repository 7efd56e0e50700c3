package com.adventnet.webmon.android.more

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The Reports tab opens on the server's outages; a period picked re-reads them; "View more" shows all of a monitor's. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportsTest {
    @Test
    fun outagesListPeriodAndViewMore() {
        shell()
        Screen.tap(str(R.string.s247_reports))
        // An ongoing outage of the seed: Checkout API, "Connection timed out", 42 mins, no end time.
        Screen.waitFor("outages") { "Connection timed out" in it && "Checkout API" in it && "42 mins" in it }
        Screen.tap("OUTAGES_TIME_FILTER_DROPDOWN")
        Screen.tap(str(R.string.s247_filter_last_seven_days))
        Screen.waitFor("last 7 days' outages") { Host.server.requests().any { r -> r.startsWith("GET /app/api/mobile/outages/2") } }
        // example.com DNS has four outages: three are listed, the fourth is behind "View more" (scrolled to).
        Screen.tap("OUTAGES_VIEW_MORE")
        Screen.waitFor("its outages") { "example.com DNS" in it && "DNS resolution failed" in it }
        // The fourth (scrolled to; a tap shows its whole reason).
        Screen.tap("NXDOMAIN for example.com")
    }
}
