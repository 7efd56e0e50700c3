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

/** The oldest client's per-type detail pages, opened from its home list after the web sign-in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1DetailPagesTest {

    /** On Wi-Fi, signs in on the web sign-in page and starts the home it opens next. */
    private fun home(): Activity {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.pointAppAtServer()
        val cm = Host.app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        shadowOf(cm).setActiveNetworkInfo(wifi)
        @Suppress("DEPRECATION")
        for (info in cm.allNetworkInfo) ReflectionHelpers.setField(info, "mTypeName", if (info.type == ConnectivityManager.TYPE_WIFI) "WIFI" else "MOBILE")
        val page = Robolectric.buildActivity(LoginPage::class.java, Intent(Host.app, LoginPage::class.java).putExtra("url", "https://app.monitor.example/login.html")).setup().get()
        val view = page.findViewById<WebView>(R.id.login_web_view)
        shadowOf(view).webViewClient?.let {
            it.shouldOverrideUrlLoading(view, "site24x7://login?apikey=g1key")
            it.onPageFinished(view, "site24x7://login?apikey=g1key")
        }
        repeat(40) {
            Host.settle(250)
            val next = shadowOf(page).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            if (next != null) return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        error("sign-in opened nothing")
    }

    /** Polls (a loaded machine answers late) until [check] holds. */
    private fun until(check: () -> Boolean): Boolean {
        repeat(80) {
            Host.settle(100)
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Taps the home row showing [text] once the list has laid it out, and starts the page it opens. */
    private fun open(home: Activity, text: String): Activity {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        fun list(v: View): ListView? {
            if (v is ListView && v.visibility == View.VISIBLE && v.count > 0) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) list(v.getChildAt(i))?.let { return it }
            return null
        }
        var row: View? = null
        var step = 0
        // scrolls down the list, as a finger does, until the row is on screen
        until { row = find(home.window.decorView); if (row == null) list(home.window.decorView)?.let { it.setSelection(step); step = minOf(step + 2, it.count - 1) }; row != null }
        var r: View = row ?: error("no $text on screen: " + Host.texts(home))
        while (r.parent !is ListView) r = r.parent as View
        val list = r.parent as ListView
        val pos = list.getPositionForView(r)
        list.performItemClick(r, pos, list.getItemIdAtPosition(pos))
        val next = shadowOf(home).nextStartedActivity ?: error("$text opened nothing")
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    /** A certificate monitor opens the SSL page with the certificate the server holds for it. */
    @Test
    fun certificateShowsServerCertificate() {
        // the certificate's row: its address and type
        val page = open(home(), "SSL_CERT")
        assertTrue(Host.texts(page).toString(), until { Host.texts(page).containsAll(listOf("shop.example.com", "Example Issuing CA", "2026-02-07", "54")) })
    }
}
