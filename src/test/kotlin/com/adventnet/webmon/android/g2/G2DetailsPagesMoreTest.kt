package com.adventnet.webmon.android.g2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.DetailsFragementActivity
import com.adventnet.webmon.android.activity.ListActivity
import com.adventnet.webmon.android.activity.WebviewActivity
import com.adventnet.webmon.android.database.Entities.MonitorsEntity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZUrlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** G2 details pages (server, APM) and the RCA page, started with the extras a tap on a monitor in a G2 list gives. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2DetailsPagesMoreTest {

    /** A list's tap on a monitor: the app's details extras, nested as the G2 lists nest them for the details screen. */
    private fun open(id: String, name: String, type: String): DetailsFragementActivity {
        g2SignIn()
        val m = MonitorsEntity().apply { monitorId = id; this.name = name; monitorType = type; status = "1"; subType = "" }
        val extras = AppDelegate.getInstance().getIndividualMonitorDetails(m).extras
        val i = Intent(Host.app, DetailsFragementActivity::class.java).putExtra(Constants.values, Bundle().apply { putBundle(Constants.bundle, extras) })
        return Robolectric.buildActivity(DetailsFragementActivity::class.java, i).setup().get()
    }

    /** A server's page: the server's availability and usage, its inventory, resources and ongoing outage (its reason on a tap). */
    @Test
    fun serverPageShowsServerData() {
        val a = open("1003", "db-server-01", "SERVER")
        assertTrue(Host.texts(a).toString(), g2Shows(a, "98.7%", "93%", "71%", "IP : db-server-01.example.com", "Ubuntu 22.04 - 8 Cores, 16 GB", "18 mins", "(3)"))
        Screen.tap("18 mins") // the ongoing outage opens on its duration and shows its reason
        assertTrue(Host.texts(a).toString(), g2Shows(a, "CPU utilization 93% > 90%"))
    }

    /** Choosing the top processes' memory sort while the server page still loads keeps the page and it then shows its data. */
    @Test
    fun serverPageSortBeforeLoadKeepsPage() {
        val a = open("1003", "db-server-01", "SERVER")
        a.findViewById<View>(R.id.memoryRadioButton).performClick()
        assertTrue(Host.texts(a).toString(), g2Shows(a, "98.7%", "93%"))
    }

    /** The resources card's processes row on the server page opens the server's process list, asked of the processes endpoint. */
    @Test
    fun serverProcessesRowAsksForProcesses() {
        val a = open("1003", "db-server-01", "SERVER")
        val processes = Host.app.getString(R.string.rProcesses)
        assertTrue(Host.texts(a).toString(), g2Shows(a, processes))
        Screen.tap(processes)
        Robolectric.buildActivity(ListActivity::class.java, shadowOf(a).nextStartedActivity).setup()
        Host.settle(500)
        assertTrue(Host.server.requests().takeLast(3).toString(), Host.server.requests().any { it.startsWith("GET /app/api/mobile/monitors/1003/processes") })
    }

    /** The RCA page (an outage's RCA icon on the server page): the web RCA report of that monitor's outage. */
    @Test
    fun outageRcaOpensRcaReport() {
        val a = open("1003", "db-server-01", "SERVER")
        assertTrue(Host.texts(a).toString(), g2Shows(a, "18 mins"))
        a.findViewById<View>(R.id.rca_report_icon).performClick()
        val i = shadowOf(a).nextStartedActivity
        val rca = Robolectric.buildActivity(WebviewActivity::class.java, i).setup().get()
        Host.settle(300)
        val web = shadowOf(rca.findViewById<WebView>(R.id.webview_compontent))
        assertEquals(ZUrlUtils.INSTANCE.baseDomain + "/app/mobileapp#/rca/1003/5002", web.lastLoadedUrl)
    }

    /** An APM Insight application's page: its apdex, response time and throughput, its hosts and instances, and its charts' data. */
    @Test
    fun apmPageShowsApplicationData() {
        val a = open("4101", "shop-backend", "APM-Insight-JAVA")
        assertTrue(Host.texts(a).toString(), g2Shows(a, "Apdex score with value: 0.93", "180 ms", "500.0 rpm", "All hosts and instance count: 2, 2", "java.sql.SQLException"))
    }
}
