package com.adventnet.webmon.android.more

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// The More tab's screens, one class each (one signed-in flow per class): each is opened from the
// tab the way a person does and filled from, or writes to, the local server.

private fun moreTab(): Activity {
    val a = SignIn.toShell()
    Host.click(a, Host.app.getString(R.string.s247_common_more))
    return a
}

private fun waitFor(a: Activity, text: String): List<String> {
    repeat(20) {
        val t = Host.texts(a)
        if (t.any { text in it }) return t
        Host.settle(300)
    }
    return Host.texts(a)
}

/** The URL the screen's web view was asked to load. */
private fun webViewUrl(a: Activity): String? {
    fun find(v: View): WebView? {
        if (v is WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    repeat(10) {
        find(a.window.decorView)?.let { w -> shadowOf(w).lastLoadedUrl?.let { return it } }
        Host.settle(300)
    }
    return null
}

/** Job 55: More → custom dashboards lists the server's dashboards; a tap opens one. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomDashboardsTest {
    @Test
    fun listsServerDashboards() {
        val a = moreTab()
        Host.click(a, "Custom dashboard")
        val t = waitFor(a, "Operations overview")
        assertTrue(t.toString(), "Operations overview" in t && "Server health" in t && "Tara Tech" in t)
        Host.click(a, "Operations overview")
        // The seed's dashboard 2101 opens as the server's custom dashboard page.
        assertEquals(Host.server.baseUrl() + "/app/mobileapp#/custom-dashboard/2101", webViewUrl(a))
    }
}

/** Job 46: More → alert notifications lists the server's notifications. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationListTest {
    @Test
    fun listsServerNotifications() {
        val a = moreTab()
        Host.click(a, "Alert notifications")
        val t = waitFor(a, "Checkout API is Down")
        assertTrue(t.toString(), "Checkout API is Down: Connection timed out" in t)
        Host.screenshot(a, "notifications")
    }
}

/** Job 51: More → change time zone: the list comes from the server and a pick is posted back. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimeZoneTest {
    @Test
    fun pickedZoneReachesServer() {
        val a = moreTab()
        Host.click(a, "Change")
        waitFor(a, "Pacific/Honolulu")
        Host.click(a, "Pacific/Honolulu")
        val t = waitFor(a, "(GMT-10:00) Pacific/Honolulu")
        assertTrue(Host.server.requests().toString(), "POST /app/api/mobile/time_zones" in Host.server.requests())
        assertTrue(t.toString(), "(GMT-10:00) Pacific/Honolulu" in t)
    }
}

/** Job 52: More → newsletter opens the server's newsletter page in the web view. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsletterTest {
    @Test
    fun opensServerNewsletter() {
        val a = moreTab()
        Host.click(a, "News letter")
        assertEquals(Host.server.baseUrl() + "/newsletter.html", webViewUrl(a))
    }
}
