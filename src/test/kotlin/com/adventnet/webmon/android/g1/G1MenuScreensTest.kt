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

/** The oldest client's side-menu pages, reached from its home after the web sign-in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1MenuScreensTest {

    /** Opens the side-menu entry [text] as a finger on its row does, once the menu is laid out. */
    private fun menu(activity: Activity, text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var row: View? = null
        repeat(20) { row = row ?: find(activity.window.decorView); if (row == null) Host.settle(250) }
        var r: View = row ?: error("no $text on screen")
        while (r.parent !is ListView) r = r.parent as View
        val list = r.parent as ListView
        val pos = list.getPositionForView(r)
        list.performItemClick(r, pos, list.getItemIdAtPosition(pos))
    }

    /** Polls (a loaded machine answers late) until the screen shows [text]. */
    private fun shows(a: Activity, text: String): Boolean {
        repeat(60) {
            Host.settle(100)
            if (Host.texts(a).any { text in it }) return true
            Thread.sleep(50)
        }
        return false
    }

    /** About: the app's version. */
    @Test
    fun aboutShowsVersion() {
        val home = g1Home()
        menu(home, home.getString(R.string.dash_abtus))
        val version = home.packageManager.getPackageInfo(home.packageName, 0).versionName
        assertTrue(Host.texts(home).toString(), shows(home, "Version $version"))
    }
}
