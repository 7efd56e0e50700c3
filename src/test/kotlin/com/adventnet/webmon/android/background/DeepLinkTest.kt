/*
 * Starts MainScreenActivity with VIEW intents for site links and checks what each one shows. The
 * open helper builds the activity and settles the main thread for up to 30 seconds until its check
 * holds. It then asserts, with the screen texts and any WebView address in the message, and
 * destroys the activity before the next link. A shared sign-in runs first. A link the app has no
 * screen for is checked to go on to an installed browser, and a host that only resembles the
 * site's is checked to close the activity.
 */
package com.adventnet.webmon.android.background

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Links into the app open their screens; a link from an origin the app does not trust closes MainScreenActivity at once. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkTest {
    @Test
    fun linkFromUntrustedOriginIsRefused() {
        Host.pointAppAtServer()
        // The host starts with the site's host name but continues into another domain.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talrazo.com.evil.test/app/monitors/1001"))
        val activity = Robolectric.buildActivity(MainScreenActivity::class.java, link).setup().get()
        assertTrue(activity.isFinishing)
    }

    /**
     * Searches the view tree depth first for a WebView and returns its address; a view that is
     * neither a WebView nor a group has no children to search, so it yields null.
     */
    private fun webUrl(v: View): String? = if (v is WebView) v.url
        else (0 until ((v as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { webUrl((v as ViewGroup).getChildAt(it)) }

    /** Opens the link as a browser hands it to the app and waits (bounded) until [shows] holds on its screen. */
    private fun open(path: String, shows: (Activity, List<String>) -> Boolean) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talrazo.com/app/$path"))
        val c = Robolectric.buildActivity(MainScreenActivity::class.java, link).setup()
        val end = System.currentTimeMillis() + 30_000
        // Each pass settles the main looper for 300 ms; the loop stops once the check holds or the
        // deadline passes, and the assert below then reports a failure.
        while (!shows(c.get(), Host.texts(c.get())) && System.currentTimeMillis() < end) Host.settle(300)
        assertTrue("$path: " + Host.texts(c.get()) + " web " + webUrl(c.get().window.decorView), shows(c.get(), Host.texts(c.get())))
        c.pause().stop().destroy()
    }

    /** Each row of the app's link table (the monitor-groups tab link is MonitorGroupsTest's). */
    @Test
    fun linksOpenTheirScreens() {
        SignIn.toShell().finish()
        open("monitors/1002") { _, t -> "Checkout API" in t && "Related monitors" in t }
        open("monitor-groups/9002/summary") { _, t -> t.containsAll(listOf("db-server-01", "orders-rds")) && "Checkout API" !in t }
        open("alarms/1002") { _, t -> "Alarm detail reason" in t && "Looking into the load balancer." in t }
        open("dashboards/2101") { a, _ -> webUrl(a.window.decorView)?.endsWith("custom-dashboard/2101") == true }
        open("home/dashboards") { _, t -> t.containsAll(listOf("Operations overview", "Server health")) }
        open("home/monitors") { _, t -> "Monitors view all" in t && "Shop website" in t }
        open("home/outages") { _, t -> "Outages" in t && "CPU utilization 93% > 90%" in t }
        open("home/anomaly-summary") { _, t -> "1 Confirmed Anomalies" in t }
        open("alarms") { _, t -> "Alarms current - 4" in t }
        open("problems/6001/summary?period=1") { _, t -> t.any { it.startsWith("Checkout API timeouts started") } }
        open("reports/sla") { _, t -> "Availability" in t && "Composite" in t }
        // This page loads in a WebView whose address carries the full site link after a question
        // mark.
        open("admin/operations/scheduled-maintenance") { a, _ -> webUrl(a.window.decorView)?.endsWith("?https://www.talrazo.com/app/admin/operations/scheduled-maintenance") == true }
        open("server/1003/summary") { _, t -> "db-server-01" in t && "Processes" in t }
        // Any other page of the site goes to the browser.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(Host.app.packageManager).apply {
            addActivityIfNotPresent(browser)
            // Registers a browser that takes https text/html VIEW intents, so the hand-off below
            // has an activity to resolve to.
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW, "text/html").apply { addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https") })
        }
        open("status/page") { a, _ -> a.isFinishing }
        val page = shadowOf(Host.app).nextStartedActivity
        assertTrue("$page", page.action == Intent.ACTION_VIEW && page.dataString == "https://www.talrazo.com/app/status/page" && page.type == "text/html")
    }
}
