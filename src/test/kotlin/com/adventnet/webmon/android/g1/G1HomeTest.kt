package com.adventnet.webmon.android.g1

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.adventnet.webmon.android.LoginPage
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The oldest client's home: after the web sign-in, the drawer activity lists the server's monitors. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1HomeTest {

    /** Taps the list row showing [text], as a finger on the row does. */
    private fun tapRow(activity: Activity, text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var row: View = find(activity.window.decorView) ?: error("no $text on screen")
        while (row.parent !is ListView) row = row.parent as View
        val list = row.parent as ListView
        val pos = list.getPositionForView(row)
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos))
        Host.settle(250)
    }

    @Test
    fun homeListsServerMonitors() {
        val home = g1Home()
        Host.settle(1000)
        val texts = Host.texts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Web shop", "https://shop.example.com", "example.com DNS", "Gateway ping")))
    }

    @Test
    fun monitorOpensItsDetails() {
        val home = g1Home()
        Host.settle(1000)
        tapRow(home, "Web shop")
        val next = shadowOf(home).nextStartedActivity!!
        val details = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        repeat(8) { Host.settle(250) }
        // the monitor's own figures from the server: response time and availability
        val texts = Host.texts(details)
        assertTrue(texts.toString(), texts.containsAll(listOf("https://shop.example.com", "412", "100")))
    }

    @Test
    fun sideMenuOpensSupportForTheSignedInUser() {
        val home = g1Home()
        Host.settle(1000)
        tapRow(home, home.getString(R.string.dash_support))
        Host.settle(1000)
        // the support form is addressed from the user the server named at sign-in
        assertTrue(Host.texts(home).toString(), Host.texts(home).contains("admin@example.com"))
    }
}
