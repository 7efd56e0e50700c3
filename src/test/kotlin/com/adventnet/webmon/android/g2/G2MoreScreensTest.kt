package com.adventnet.webmon.android.g2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.ApmListActivity
import com.adventnet.webmon.android.activity.MuteAlertMonitorSelectionActivity
import com.adventnet.webmon.android.activity.MuteAlertsActivity
import com.adventnet.webmon.android.activity.MuteAlertsSelctedMonitorListActivity
import com.adventnet.webmon.android.activity.NotificationActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.util.Constants
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** G2 APM lists, notifications' mark-all-read and the mute screen's monitor picker, started by intent the way their callers start them, against the local server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2MoreScreensTest {

    /** An APM application's list, opened from its details page's tab [action] (the extras APMPage gives). */
    private fun apmList(action: String): ApmListActivity {
        g2SignIn()
        val i = Intent(Host.app, ApmListActivity::class.java).putExtra(Constants.status, "1").putExtra(Constants.monitorName, "shop-backend")
            .putExtra(Constants.monid, "4101").putExtra(Constants.instance_id, "4101").putExtra(Constants.instance_name, "All Instances")
            .putExtra(Constants.period, "3").putExtra(Constants.groupId, -1).putExtra(Constants.type, Constants.app).putExtra(Constants.action, action)
            .putExtra(Constants.list, hashMapOf("All Instances" to "4101")).putExtra(Constants.instances, arrayListOf("All Instances"))
        return Robolectric.buildActivity(ApmListActivity::class.java, i).setup().get()
    }

    /** Transactions: the server's web transactions; the errors tab keeps only those with errors. */
    @Test
    fun transactionsListedAndErrorsTabFilters() {
        val a = apmList("Transactions")
        g2Until(a) { "POST /checkout" in it }
        assertEquals(listOf("POST /checkout", "GET /products"), g2Rows(a, R.id.recycler_view, R.id.title))
        a.findViewById<View>(R.id.errorsTab).performClick()
        g2Until(a) { Host.server.requests().any { "type=errtxn" in it } && a.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 1 }
        assertEquals(listOf("POST /checkout"), g2Rows(a, R.id.recycler_view, R.id.title))
    }

    /** Databases: the server's database operations, named by operation and table. */
    @Test
    fun databasesListed() {
        val a = apmList("Databases")
        g2Until(a) { "SELECT - orders" in it }
        assertEquals(listOf("SELECT - orders", "UPDATE - stock"), g2Rows(a, R.id.recycler_view, R.id.title))
    }

    /** Instances, searched on the device: a narrow query, then a broader one, shows again the instances the first one hid. */
    @Test
    fun instanceSearchWidens() {
        val a = apmList("Instances")
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        g2Until(a) { rv.adapter?.itemCount == 2 && !a.invalidatedSearch } // the opening's own clear of the box has run
        a.findViewById<EditText>(R.id.action_search).setText("app-server")
        g2Until(a) { rv.adapter?.itemCount == 1 }
        a.findViewById<EditText>(R.id.action_search).setText("server")
        g2Until(a) { rv.adapter?.itemCount == 2 }
    }

    /** Instances by response time, slowest first: 124 ms comes before 9 ms. */
    @Test
    fun instancesByResponseTime() {
        val times = Host.server.store().getAsJsonObject("apm").getAsJsonArray("instances").map { it.asJsonObject.getAsJsonObject("response_time_data") }.take(2)
        times[0].addProperty("response_time", 9)
        times[1].addProperty("response_time", 124)
        try {
            val a = apmList("Instances")
            g2Until(a) { a.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
            assertEquals(listOf("shop-backend@db-server-01:8080", "shop-backend@app-server-02:8080"), g2Rows(a, R.id.recycler_view, R.id.title))
        } finally {
            times.forEach { it.addProperty("response_time", 180) }
        }
    }

    /** A list fetch (a new period) lost on the network: the loader goes, so the spinner, date filter and pull work again. */
    @Test
    fun lostFetchClearsLoader() {
        val a = apmList("Databases")
        g2Until(a) { "SELECT - orders" in it }
        Host.settle(1000) // the opening's other fetches land first
        val base = AppDelegate.getInstance().baseDomain
        AppDelegate.getInstance().baseDomain = "https://127.0.0.1:1" // nothing listens there
        try {
            a.findViewById<RadioGroup>(R.id.dateFilterGroup).check(R.id.last1hour)
            g2Until(a) { a.binding.refreshLayout.pgBar.visibility == View.GONE }
        } finally {
            AppDelegate.getInstance().baseDomain = base
        }
    }

    /** A list fetch the server refuses (the session expired): the loader goes as well. */
    @Test
    fun refusedFetchClearsLoader() {
        val a = apmList("Databases")
        g2Until(a) { "SELECT - orders" in it }
        Host.settle(1000)
        val token = Host.app.getSharedPreferences("iam_standin", 0).all.filterKeys { it.startsWith("token_") }.values.single() as String
        val expired = Host.server.store().getAsJsonObject("tokens").getAsJsonArray("expired")
        expired.add(token)
        try {
            a.findViewById<RadioGroup>(R.id.dateFilterGroup).check(R.id.last1hour)
            g2Until(a) { a.binding.refreshLayout.pgBar.visibility == View.GONE }
        } finally {
            expired.remove(JsonPrimitive(token))
        }
    }

    /** Notifications' "mark all as read" (its menu): the server's notifications are all read after it. */
    @Test
    fun notificationsMarkedAllRead() {
        g2SignIn()
        val a = Robolectric.buildActivity(NotificationActivity::class.java, Intent(Host.app, NotificationActivity::class.java)).setup().get()
        g2Until(a) { "Checkout API is Down: Connection timed out" in it }
        val unread = { Host.server.store().getAsJsonArray("notifications").count { !it.asJsonObject.get("status").asBoolean } }
        assertTrue(unread() > 0)
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.markAsRead, 0)
        g2Until(a) { unread() == 0 }
    }

    /** Mute alerts for picked monitors: the picker lists the server's monitors, the picked one is shown for review, and the mute sent names it. */
    @Test
    fun muteForPickedMonitors() {
        g2SignIn()
        val a = Robolectric.buildActivity(MuteAlertsActivity::class.java, Intent(Host.app, MuteAlertsActivity::class.java)).setup().get()
        Screen.tap(a.getString(R.string.dash_monitors))
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(MuteAlertMonitorSelectionActivity::class.java.name, pick.intent.component?.className)
        val picker = Robolectric.buildActivity(MuteAlertMonitorSelectionActivity::class.java, pick.intent).setup()
        g2Until(picker.get()) { "Shop website" in it }
        Screen.tap("Shop website")
        Screen.tap(a.getString(R.string.s247_common_done))
        assertTrue(picker.get().isFinishing)
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker.get()).resultCode, shadowOf(picker.get()).resultIntent)
        picker.pause().stop().destroy()
        // the row's count (one picked) opens the picked monitors for review
        g2Until(a) { "1" in it }
        Screen.tap("1")
        val review = shadowOf(a).nextStartedActivityForResult.intent
        val picked = Robolectric.buildActivity(MuteAlertsSelctedMonitorListActivity::class.java, review).setup()
        assertEquals(listOf("Shop website"), g2Rows(picked.get(), R.id.monitorsList, R.id.name))
        picked.pause().stop().destroy()
        a.findViewById<EditText>(R.id.edit_text_reason).setText("deploy")
        Screen.tap(a.getString(R.string.s247_submit))
        Screen.tap(a.getString(R.string.s247_common_yes))
        val muted = { Host.server.store().getAsJsonObject("mute_info")?.getAsJsonArray("muted_resource_list")?.map { it.asString } }
        g2Until(a) { muted() == listOf("1001") }
        val mute = Host.server.store().getAsJsonObject("mute_info")
        assertEquals(Constants.categoryMonitor, mute.get("category").asString)
    }
}

/** Lays the window out (Robolectric draws nothing) and reads its texts, until [cond] holds (polled: the server answers on its own thread). */
internal fun g2Until(a: Activity, cond: (List<String>) -> Boolean): List<String> {
    var t = emptyList<String>()
    repeat(75) {
        val v = a.window.decorView
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
        t = Host.texts(a)
        if (cond(t)) return t
        Host.settle(200)
        Thread.sleep(50)
    }
    error("not shown: $t " + Host.server.requests().takeLast(6))
}

/** Row [i] of the list [list], scrolled to (the G2 windows hold about one row at a time). */
internal fun g2Row(a: Activity, list: Int, i: Int): View {
    val rv = a.findViewById<RecyclerView>(list)
    rv.scrollToPosition(i)
    g2Until(a) { rv.findViewHolderForAdapterPosition(i) != null }
    return rv.findViewHolderForAdapterPosition(i)!!.itemView
}

/** The titles (text view [title]) of the list [list], row by row. */
internal fun g2Rows(a: Activity, list: Int, title: Int): List<String> =
    (0 until a.findViewById<RecyclerView>(list).adapter!!.itemCount).map { g2Row(a, list, it).findViewById<TextView>(title).text.toString() }
