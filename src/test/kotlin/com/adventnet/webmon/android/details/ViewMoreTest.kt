package com.adventnet.webmon.android.details

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** A monitor with more than three outages gets "view more" in the outages report; it opens the list of all of them. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewMoreTest {
    @Test
    fun outagesViewMoreListsAllOutages() {
        val a = SignIn.toShell()
        assertTrue(Screen.click(Host.app.getString(R.string.s247_reports)))
        DetailsSteps.waitFor(a, "db-server-01")
        // The DNS monitor (four outages in the server's data) is the report's last row.
        assertTrue(DetailsSteps.scrollTo(a, "OUTAGES_LIST_LAZY_COLUMN"))
        val report = DetailsSteps.waitFor(a, "example.com DNS")
        // Three outages are shown in the report, the fourth only in the "view more" list.
        assertTrue("$report", "DNS resolution timed out" in report && report.none { "NXDOMAIN" in it })
        assertTrue(DetailsSteps.clickTag(a, "OUTAGES_VIEW_MORE"))
        DetailsSteps.waitFor(a, Host.app.getString(R.string.s247_common_view_details))
        assertTrue(DetailsSteps.scrollTo(a, null))
        val texts = DetailsSteps.waitFor(a, "NXDOMAIN")
        Host.screenshot(a, "details-view-more")
        assertTrue("$texts", texts.any { "NXDOMAIN for example.com" in it })
    }
}
