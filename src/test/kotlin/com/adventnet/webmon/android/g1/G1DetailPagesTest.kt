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
        val page = open(g1Home(), "SSL_CERT")
        assertTrue(Host.texts(page).toString(), until { Host.texts(page).containsAll(listOf("shop.example.com", "Example Issuing CA", "2026-02-07", "54")) })
    }
}
