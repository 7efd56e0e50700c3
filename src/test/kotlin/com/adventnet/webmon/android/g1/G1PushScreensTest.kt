package com.adventnet.webmon.android.g1

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.LoginPage
import com.adventnet.webmon.android.MySwitch
import com.adventnet.webmon.android.PushNotifier
import com.adventnet.webmon.android.PushPop
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.RefreshPage
import com.adventnet.webmon.android.UserContacts
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The oldest client's push screens (the pop-up a push brings up, the push settings page) and its refresh box, against the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1PushScreensTest {

    /** The pop-up's View refreshes the home data from the server and opens the pushed monitor; its notification goes. */
    @Test
    fun popUpViewOpensThePushedMonitor() {
        g1Home()
        val nm = Host.app.getSystemService(NotificationManager::class.java)
        nm.notify(42, android.app.Notification())
        val pop = Robolectric.buildActivity(PushPop::class.java, Intent(Host.app, PushPop::class.java).putExtra("id", "42").putExtra("message", "db-server-01 is down")).setup().get()
        assertTrue(Host.texts(pop).toString(), "db-server-01 is down" in Host.texts(pop))
        pop.findViewById<View>(R.id.rview).performClick()
        var next: Intent? = null
        assertTrue(Host.server.requests().takeLast(3).toString(), until { next = next ?: shadowOf(pop).nextStartedActivity; next != null })
        assertTrue(next.toString(), next!!.getStringExtra("monitor_id") == "1003")
        assertTrue(shadowOf(nm).allNotifications.isEmpty() && pop.isFinishing)
    }

    /** Signed out, the pop-up's View goes to sign-in; back on the still-open pop-up, View and Dismiss work again. */
    @Test
    fun popUpViewTwiceWhenSignedOut() {
        g1Home()
        AppDelegate.INSTANCE.writeSharedPreferences("api", "")
        val pop = Robolectric.buildActivity(PushPop::class.java, Intent(Host.app, PushPop::class.java).putExtra("id", "42").putExtra("message", "db-server-01 is down")).setup().get()
        pop.findViewById<View>(R.id.rview).performClick()
        pop.findViewById<View>(R.id.rview).performClick()
        val started = generateSequence { shadowOf(pop).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.count { it.component?.className == LoginPage::class.java.name } == 2)
        pop.findViewById<View>(R.id.rdissmiss).performClick()
        assertTrue(pop.isFinishing)
    }

    /** Turning pushes off for the contact picked from the server's list tells the server to drop that contact. */
    @Test
    fun notifierSwitchOffRemovesPickedContact() {
        g1Home()
        val page = Robolectric.buildActivity(PushNotifier::class.java, Intent(Host.app, PushNotifier::class.java)).setup().get()
        page.findViewById<View>(R.id.select_contact).performClick()
        val pick = shadowOf(page).nextStartedActivity
        assertTrue(pick.toString(), pick.component?.className == UserContacts::class.java.name)
        val contacts = Robolectric.buildActivity(UserContacts::class.java, pick).setup().get()
        tapRow(contacts, "tara@example.com")
        val result = shadowOf(contacts)
        shadowOf(page).receiveResult(pick, result.resultCode, result.resultIntent)
        assertTrue(Host.texts(page).toString(), until { "tara@example.com" in Host.texts(page) })
        val switch = page.findViewById<MySwitch>(R.id.switch2)
        // on since the sign-in
        assertTrue(switch.isChecked)
        switch.isChecked = false
        fun removal() = Host.server.store().getAsJsonObject("push")?.getAsJsonArray("g1_registrations")?.map { it.asJsonObject }?.lastOrNull { it.get("path").asString.endsWith("/remove") }
        assertTrue(Host.server.requests().takeLast(3).toString(), until { removal() != null })
        val r = removal()!!
        assertTrue(r.toString(), r.get("email").asString == "tara@example.com" && r.get("apikey").asString == "g1key" && r.get("uniqueid").asString == com.google.firebase.messaging.LocalPushToken.get())
    }

    /** The push page opened while the tab menu's search is still pending opens with its search field shown, and spends the flag. */
    @Test
    fun notifierOpensPendingSearch() {
        g1Home()
        val prefs = Host.app.getSharedPreferences("apikey", 0)
        prefs.edit().putBoolean("menu_search", true).commit()
        val page = Robolectric.buildActivity(PushNotifier::class.java, Intent(Host.app, PushNotifier::class.java)).setup().get()
        assertTrue(page.findViewById<View>(R.id.autocomplete).visibility == View.VISIBLE && !prefs.contains("menu_search"))
    }

    /** The refresh box (the tab menu's refresh, on the SLA tab) stores the server's SLA answer and closes. */
    @Test
    fun refreshBoxStoresServerSla() {
        val home = g1Home()
        val box = Robolectric.buildActivity(RefreshPage::class.java, Intent(Host.app, RefreshPage::class.java).putExtra("pagename", home.getString(R.string.sla))).setup().get()
        val prefs = Host.app.getSharedPreferences("apikey", 0)
        assertTrue(prefs.all.toString(), until { box.isFinishing })
        assertTrue(prefs.getString("sla", "").toString(), prefs.getString("sla", "")!!.contains("Web availability 99.9"))
    }
}
