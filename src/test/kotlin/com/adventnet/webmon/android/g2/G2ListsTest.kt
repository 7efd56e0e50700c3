package com.adventnet.webmon.android.g2

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.AlarmsActivity
import com.adventnet.webmon.android.activity.ListActivity
import com.adventnet.webmon.android.activity.TypeMonitorListActivity
import com.adventnet.webmon.android.adapter.ListActivityAdapter
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZUrlUtils
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/** G2 list screens, started by intent with the extras their monitor pages give, against the local server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2ListsTest {

    private fun <T : Activity> open(cls: Class<T>, extras: Intent.() -> Unit): T {
        g2SignIn()
        return Robolectric.buildActivity(cls, Intent(Host.app, cls).apply(extras)).setup().get()
    }

    /** Polls (a loaded machine answers late) until the screen shows [text]. */
    private fun shows(a: Activity, text: String): Boolean {
        repeat(50) {
            Host.settle(100)
            if (Host.texts(a).any { text in it }) return true
            Thread.sleep(50)
        }
        return false
    }

    /** A website's outages (its details page's "Outages"): the server's outage with its period, and its reason once the row is opened. */
    @Test
    fun outagesListServerOutages() {
        val a = open(ListActivity::class.java) { putExtra(Constants.action, "Outages"); putExtra(Constants.monid, "1001"); putExtra(Constants.period, "3") }
        assertTrue(Host.texts(a).toString(), shows(a, "4 mins"))
        Screen.tap("4 mins")
        assertTrue(Host.texts(a).toString(), shows(a, "HTTP 502 Bad Gateway"))
    }

    /** A list the server has nothing for (a website's network interfaces) shows the no-data view. */
    @Test
    fun emptyListShowsNoDataView() {
        val a = open(ListActivity::class.java) { putExtra(Constants.action, "Networks"); putExtra(Constants.monid, "1001"); putExtra(Constants.period, "3") }
        assertTrue(Host.texts(a).toString(), shows(a, a.getString(R.string.No_Data)))
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { "/monitors/1001/networks" in it })
    }

    /** A server's services, rows as the Services page reads them: a running service's button (drawn as stop) asks to stop it. */
    @Test
    fun runningServiceButtonAsksToStop() {
        val a = open(ListActivity::class.java) { putExtra(Constants.action, "Services"); putExtra(Constants.monid, "1003") }
        val list = a.findViewById<RecyclerView>(R.id.monitors_list)
        list.adapter = ListActivityAdapter(a, JSONArray("""[{"name": "Print Spooler", "sname": "Spooler", "sid": "Spooler", "status": "1"}]"""), "1003", "Services")
        assertTrue(Host.texts(a).toString(), shows(a, "Print Spooler"))
        list.getChildAt(0).findViewById<View>(R.id.startStopButton).performClick()
        Host.settle(500)
        val dialog = a.supportFragmentManager.findFragmentByTag(Constants.alertDialog) as DialogFragment
        assertEquals(a.getString(R.string.stop_service, "Print Spooler"), dialog.requireArguments().getString(Constants.message))
    }

    /** A monitor type's list (the type cards' tap): the account's monitors of that type from the server. */
    @Test
    fun typeListShowsMonitorsOfType() {
        val a = open(TypeMonitorListActivity::class.java) { putExtra(Constants.type, "URL"); putExtra("name", "Website") }
        assertTrue(Host.texts(a).toString(), shows(a, "Shop website"))
        assertTrue(Host.texts(a).toString(), "Website" in Host.texts(a))
    }

    /** Alarms (the dashboard's alarms button): the server's current alarms, stored and listed, from the server the app's settings name (kept through the G2 sign-in). */
    @Test
    fun alarmsListServerAlarms() {
        val a = open(AlarmsActivity::class.java) {}
        assertEquals(Host.server.baseUrl(), ZUrlUtils.INSTANCE.baseDomain)
        assertTrue(Host.texts(a).toString(), shows(a, "Gateway ping"))
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { "/current_status/alarms" in it })
    }

    /** Alarms' "Down" filter, tapped by its word: only the account's down monitors stay listed (seed: Checkout API, Gateway ping), not its trouble or critical ones. */
    @Test
    fun alarmsDownFilterListsOnlyDownAlarms() {
        val a = open(AlarmsActivity::class.java) {}
        assertTrue(Host.texts(a).toString(), shows(a, "app-server-02"))
        Screen.tap(a.getString(R.string.s247_common_down))
        val down = listOf("Checkout API", "Gateway ping")
        val others = listOf("db-server-01", "app-server-02")
        var t = Host.texts(a)
        repeat(50) { if (others.any { o -> t.any { o in it } }) { Host.settle(100); t = Host.texts(a) } }
        assertTrue(t.toString(), down.all { d -> t.any { d in it } })
        assertTrue(t.toString(), others.none { o -> t.any { o in it } })
    }
}
