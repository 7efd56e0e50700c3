package com.adventnet.webmon.android.g2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.DetailsFragementActivity
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The G2 drawer's report pages (outages, SLA, alarms), opened by the intent extras the drawer activity reads, against the local server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2DrawerPagesTest {

    private fun drawer(extras: Intent.() -> Unit): NavigationDrawerBaseActivity {
        g2SignIn()
        val i = Intent(Host.app, NavigationDrawerBaseActivity::class.java).apply(extras)
        return Robolectric.buildActivity(NavigationDrawerBaseActivity::class.java, i).setup().get()
    }


    /** Outages (a deep link to outages): the account's outages of the day, with their start and length, from the server. */
    @Test
    fun outagesPageListsServerOutages() {
        val a = drawer { putExtra("fromDeepLink", true); putExtra("open_outages", true) }
        assertTrue(Host.texts(a).toString(), g2Shows(a, "One day", "Dec 15 2025 09:16 AM", "42 mins", "1 hr 5 mins"))
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("GET /app/api/mobile/outages/") })
    }

    /** SLA (a deep link to SLA): the server's availability SLAs; a tap on one opens its results with what it achieved. */
    @Test
    fun slaPageOpensSlaResults() {
        val a = drawer { putExtra("fromDeepLink", true); putExtra("open_sla", true) }
        assertTrue(Host.texts(a).toString(), g2Shows(a, "Web availability 99.9", "Checkout API", "99.95 %"))
        assertTrue(Screen.click("Shop website"))
        val i = shadowOf(a).nextStartedActivity
        assertEquals(DetailsFragementActivity::class.java.name, i.component?.className)
        val results = Robolectric.buildActivity(DetailsFragementActivity::class.java, i).setup().get()
        assertTrue(Host.texts(results).toString(), g2Shows(results, "Availability SLA", "Shop website", "SLA achieved", "99.95"))
    }

    /** G2's home, then its drawer's [item], tapped as a person taps them. */
    private fun fromDrawer(item: String): NavigationDrawerBaseActivity {
        val a = drawer { }
        Screen.tap("Drawer open")
        Screen.tap(item)
        // the drawer closes, and so opens the page, when it is drawn, as a frame draws it
        Host.drawFrame(a)
        return a
    }

    /** Web monitors: the account's monitor types with their counts, from the server. */
    @Test
    fun webMonitorsPageListsTypes() {
        val a = fromDrawer("Web monitors")
        assertTrue(Host.texts(a).toString(), g2Shows(a, "Website", "SSL/TLS Certificate", "REST API", "Count monitors: 2"))
    }

    /** Web monitors: a type whose worst monitor is critical shows its trouble count too (seed: Server, app-server-02 critical, db-server-01 trouble). */
    @Test
    fun webMonitorsCriticalTypeShowsTroubleCount() {
        val a = fromDrawer("Web monitors")
        assertTrue(Host.texts(a).toString(), g2Shows(a, "Server", "Critical (1)"))
        fun name(v: View): View? = if (v is TextView && v.id == R.id.name && v.text.toString() == "Server") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { name(g.getChildAt(it)) } }
        val trouble = (name(a.window.decorView)!!.parent as View).findViewById<TextView>(R.id.troubleMonCount)
        assertEquals(View.VISIBLE to "Trouble (1)", trouble.visibility to trouble.text.toString())
    }

    /** Monitor Groups: the server's groups with their monitors in error. */
    @Test
    fun monitorGroupsPageListsGroups() {
        val a = fromDrawer("Monitor Groups")
        assertTrue(Host.texts(a).toString(), g2Shows(a, "Web shop", "Servers", "Network", "Monitors in error: 2/4"))
    }

    /** Dashboards: the server's custom dashboards with who updated them. */
    @Test
    fun dashboardsPageListsDashboards() {
        val a = fromDrawer("Dashboards")
        assertTrue(Host.texts(a).toString(), g2Shows(a, "Operations overview", "Server health", "Tara Tech"))
    }

    /** Anomaly dashboard: the day's anomalies of monitors and groups under its date filter. */
    @Test
    fun anomalyDashboardListsAnomalies() {
        val a = fromDrawer("Anomaly dashboard")
        assertTrue(Host.texts(a).toString(), g2Shows(a, "Last 24 hours", "db-server-01", "Shop website", "Servers"))
    }

    /** News letter: the server's newsletter page in the page's web view. */
    @Test
    fun newsletterPageLoadsNewsletter() {
        val a = fromDrawer("News letter")
        g2Until(a) { a.findViewById<WebView>(R.id.webview_compontent) != null }
        assertTrue(Host.texts(a).toString(), "News letter" in Host.texts(a))
        assertEquals(AppDelegate.getInstance().staticServerName + "/mobile/newsletter/", shadowOf(a.findViewById<WebView>(R.id.webview_compontent)).lastLoadedUrl)
    }

    /** Alarms (a widget's or notification's open-alarms): the drawer opens its alarms page with the server's alarms. */
    @Test
    fun alarmsPageListsServerAlarms() {
        val a = drawer { putExtra("open_alarm", true) }
        assertTrue(Host.texts(a).toString(), g2Shows(a, "Alarms", "Gateway ping"))
    }
}

/** Polls (a loaded machine answers late) until [a] shows all of [texts]; lists fill only when laid out, as a frame would. */
internal fun g2Shows(a: Activity, vararg texts: String): Boolean {
    repeat(100) {
        val v = a.window.decorView
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
        if (Host.texts(a).containsAll(texts.toList())) return true
        Host.settle(200)
        Thread.sleep(50)
    }
    return false
}
