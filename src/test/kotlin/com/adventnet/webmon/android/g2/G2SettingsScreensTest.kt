package com.adventnet.webmon.android.g2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.AlarmSettingsActivity
import com.adventnet.webmon.android.activity.AlarmsActivity
import com.adventnet.webmon.android.activity.AppPrivacyPolicyActivity
import com.adventnet.webmon.android.activity.DashboardNotificationSetting
import com.adventnet.webmon.android.activity.PrivacySettingsActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.util.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** G2 alarm and settings screens, started by intent with the extras their callers give, against the local server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2SettingsScreensTest {

    private fun <T : Activity> open(cls: Class<T>, extras: Intent.() -> Unit = {}): T {
        g2SignIn()
        return Robolectric.buildActivity(cls, Intent(Host.app, cls).apply(extras)).setup().get()
    }

    /** Polls (a loaded machine answers late) until [cond] holds. */
    private fun waitFor(cond: () -> Boolean): Boolean {
        repeat(60) {
            Host.settle(100)
            if (cond()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun confirm() {
        Host.settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Alarm details (a tap in the alarms list): the server's details of that alarm's monitor, with its reason. */
    @Test
    fun alarmDetailsShowServerAlarm() {
        val alarms = open(AlarmsActivity::class.java)
        assertTrue(Host.texts(alarms).toString(), waitFor { Screen.click("Gateway ping") })
        val i = shadowOf(alarms).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val d = Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
        assertTrue(Host.texts(d).toString(), waitFor { "Host unreachable" in Host.texts(d) })
        assertTrue(Host.server.requests().toString(), Host.server.requests().contains("GET /app/api/mobile/alarms/1010"))
    }

    /** A troubled monitor's row in the alarms list shows its attribute value (the server's attribute_value), as the monitors list does. */
    @Test
    fun alarmsListShowsAttributeValue() {
        val alarms = open(AlarmsActivity::class.java)
        val list = alarms.findViewById<RecyclerView>(R.id.alarmsList)
        // each row as the list binds it: its texts
        fun rows(): List<List<String>> = (0 until (list.adapter?.itemCount ?: 0)).map { p ->
            val h = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(p)).also { list.adapter!!.bindViewHolder(it, p) }
            val out = mutableListOf<String>()
            fun walk(v: View) { if (v is TextView) out += v.text.toString(); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
            walk(h.itemView)
            out
        }
        assertTrue(rows().toString(), waitFor { rows().any { "db-server-01" in it } })
        assertTrue(rows().toString(), rows().first { "db-server-01" in it }.contains("SERVER - 93"))
    }

    /** Alarm settings: a maintenance length, confirmed, schedules maintenance of that monitor on the server. */
    @Test
    fun alarmSettingsScheduleMaintenance() {
        val a = open(AlarmSettingsActivity::class.java) {
            putExtra(Constants.monid, "1001"); putExtra(Constants.outage_id, "7001"); putExtra(Constants.monitorName, "Shop website"); putExtra(Constants.monitor_type, "URL")
        }
        assertTrue(Host.texts(a).toString(), "Shop website" in Host.texts(a))
        a.findViewById<View>(R.id.fifteen_mins).performClick()
        confirm()
        val m = { Host.server.store().getAsJsonArray("maintenances")?.lastOrNull()?.asJsonObject }
        assertTrue(waitFor { m() != null })
        assertEquals("1001", m()!!.getAsJsonArray("monitors")[0].asString)
        assertEquals("15 Mins", m()!!.get("display_name").asString)
    }

    /** Privacy (settings' privacy entry): the consent switch is shown and the policy link opens the policy page. */
    @Test
    fun privacyOpensPolicy() {
        val a = open(PrivacySettingsActivity::class.java)
        assertTrue(Host.texts(a).toString(), "Usage statistics" in Host.texts(a))
        assertTrue(Screen.click(a.getString(R.string.privacy_policy)))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(AppPrivacyPolicyActivity::class.java.name, next.component?.className)
        assertEquals("Privacy Policy", next.getStringExtra("type"))
    }

    /** Manage notifications (notifications' settings entry): turning push on asks first, then registers the device with the server. */
    @Test
    fun manageNotificationsTurnsPushOn() {
        val a = open(DashboardNotificationSetting::class.java)
        val registrations = { Host.server.store().getAsJsonObject("push")?.getAsJsonArray("registrations")?.size() ?: 0 }
        val before = registrations()
        val sw = a.findViewById<CompoundButton>(R.id.notification_on_off)
        sw.performClick()
        confirm()
        assertTrue(waitFor { registrations() == before + 1 })
        assertTrue(sw.isChecked)
    }
}
