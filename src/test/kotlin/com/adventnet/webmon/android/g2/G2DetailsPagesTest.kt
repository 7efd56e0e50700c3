package com.adventnet.webmon.android.g2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.adventnet.webmon.android.activity.ApmListActivity
import com.adventnet.webmon.android.activity.DetailsFragementActivity
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZPreferenceUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/** G2 monitor details pages, started by intent with the nested extras the G2 lists give (AppDelegate.getIndividualMonitorDetails). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2DetailsPagesTest {

    private fun details(id: String, name: String, type: String): DetailsFragementActivity {
        g2SignIn()
        return page(id, name, type)
    }

    private fun page(id: String, name: String, type: String): DetailsFragementActivity {
        val monitor = Bundle().apply {
            putString(Constants.monitorId, id); putString(Constants.monName, name); putString(Constants.mType, type)
            putString(Constants.type, type); putString(Constants.status, "1"); putBoolean(Constants.subtype, false)
        }
        val i = Intent(Host.app, DetailsFragementActivity::class.java).putExtra(Constants.values, Bundle().apply { putBundle(Constants.bundle, monitor) })
        return Robolectric.buildActivity(DetailsFragementActivity::class.java, i).setup().get()
    }

    /** Lays the window out (Robolectric draws nothing) and reads its texts. */
    private fun texts(a: Activity): List<String> {
        val v = a.window.decorView
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
        return Host.texts(a)
    }

    private fun shows(a: Activity, text: String): Boolean {
        repeat(60) {
            Host.settle(100)
            if (text in texts(a)) return true
            Thread.sleep(50)
        }
        return false
    }

    /** A website's page: the server's top band (availability), per-location split and its last outage, opened on a tap. */
    @Test
    fun websitePageShowsTopBandLocationsAndOutage() {
        val a = details("1001", "Shop website", "URL")
        assertTrue(texts(a).toString(), shows(a, "99.95%"))
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("London - UK", "New York - US", "4 mins")))
        Screen.tap("4 mins") // the outage opens on its duration and shows its reason
        assertTrue(texts(a).toString(), shows(a, "HTTP 502 Bad Gateway"))
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("GET /app/api/mobile/monitors/1001/top_band?") })
    }

    /**
     * A website's industry card: G2's home reads the account's industry (the seed's 1, Automobiles) and the page ranks its own
     * response time (0.412 s) and availability (99.95) among that industry's peers on the server, skipping those with "No data":
     * 3rd of 0.285, 0.356, 0.412, 0.524, 0.98 and 2nd of 100, 99.95, 99.9, 99.5.
     */
    @Test
    fun websitePageRanksItAmongItsIndustry() {
        g2SignIn()
        val home = Robolectric.buildActivity(NavigationDrawerBaseActivity::class.java, Intent(Host.app, NavigationDrawerBaseActivity::class.java)).setup().get()
        repeat(60) { if (ZPreferenceUtil.INSTANCE.getIndustry(home) == null) Host.settle(100) }
        val a = page("1001", "Shop website", "URL")
        assertTrue(texts(a).toString(), shows(a, "Webmonitor industry card title: Automobiles"))
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("0.412", "99.95", "Webmonitor industry card rank: 3", "Webmonitor industry card rank: 2")))
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("GET /app/api/mobile/benchmarks/Automobiles") })
    }

    /** A certificate's page: its validity (the server's current status of that monitor) and its certificate's details. */
    @Test
    fun sslPageShowsValidity() {
        val a = details("1006", "Shop certificate", "SSL_CERT")
        assertTrue(texts(a).toString(), shows(a, "Validity - 54 days"))
        assertTrue(texts(a).toString(), shows(a, "2026-02-07"))
        assertTrue(texts(a).toString(), texts(a).contains("shop.example.com"))
    }

    /** An APM application's instances (its details page's instances tab): the server's instances with their apdex and throughput. */
    @Test
    fun apmInstancesListed() {
        g2SignIn()
        val i = Intent(Host.app, ApmListActivity::class.java).putExtra(Constants.status, "1").putExtra(Constants.monitorName, "shop-backend")
            .putExtra(Constants.monid, "4101").putExtra(Constants.instance_id, "4101").putExtra(Constants.instance_name, "All Instances")
            .putExtra(Constants.period, "3").putExtra(Constants.groupId, -1).putExtra(Constants.type, Constants.app)
            .putExtra(Constants.action, "Instances").putExtra(Constants.displayName, "Instances")
            .putExtra(Constants.list, hashMapOf("All Instances" to "4101")).putExtra(Constants.instances, arrayListOf("All Instances"))
        val a = Robolectric.buildActivity(ApmListActivity::class.java, i).setup().get()
        assertTrue(texts(a).toString(), shows(a, "shop-backend@app-server-02:8080"))
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("0.95", "500 rpm")))
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("GET /app/api/mobile/apm/instances/4101?") })
    }

    /** The G2 home (drawer activity): its monitors page lists the server's monitors, by name and type. */
    @Test
    fun homeListsServerMonitors() {
        g2SignIn()
        val seen = Host.server.requests().size
        val a = Robolectric.buildActivity(NavigationDrawerBaseActivity::class.java, Intent(Host.app, NavigationDrawerBaseActivity::class.java)).setup().get()
        assertTrue(texts(a).toString(), shows(a, "SERVER"))
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("Monitors", "RESTAPI")))
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("Checkout API", "db-server-01")))
        assertTrue(Host.server.requests().drop(seen).toString(), Host.server.requests().drop(seen).any { it.startsWith("GET /app/api/mobile/current_status") })
    }
}
