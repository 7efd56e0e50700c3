package com.adventnet.webmon.android.more

import androidx.activity.ComponentActivity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

// The More tab's screens, one class each (one signed-in flow per class): each is opened from the
// tab the way a person does and filled from, or writes to, the local server.

/** More → custom dashboards lists the server's dashboards; a tap opens one. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomDashboardsTest {
    @Test
    fun listsServerDashboards() {
        val a = moreRow(str(R.string.s247_custom_dashboard))
        Screen.waitFor("dashboards") { "Operations overview" in it && "Server health" in it && "Tara Tech" in it }
        Screen.tap("Operations overview")
        // The seed's dashboard 2101 opens as the server's custom dashboard page.
        assertEquals(Host.server.baseUrl() + "/app/mobileapp#/custom-dashboard/2101", loadedWebView(a).lastLoadedUrl)
    }
}

/** A dashboard the server sends without "updated_by" fails the list with a message, not an endless loader. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomDashboardsErrorTest {
    @Test
    fun dashboardWithoutUpdaterShowsError() {
        Host.server.store().getAsJsonArray("custom_dashboards")[1].asJsonObject.remove("updated_by")
        moreRow(str(R.string.s247_custom_dashboard))
        Screen.waitForText(str(R.string.apptics_something_went_wrong))
    }
}

/** More → alert notifications lists the server's notifications; a tapped one and then all are marked read on the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationListTest {
    @Test
    fun notificationsMarkedReadOnServer() {
        val a = moreRow(str(R.string.alert_notifications))
        Screen.waitForText("Checkout API is Down: Connection timed out")
        fun unread() = Host.server.store().getAsJsonArray("notifications").map { it.asJsonObject }.filter { !it.get("status").asBoolean }.map { it.get("mid").asString }
        assertEquals(listOf("1002", "1003", "1004"), unread())
        // A tapped notification is marked read (and opens its monitor: back from there).
        Screen.tap("Checkout API is Down: Connection timed out")
        Screen.waitFor("marked read") { unread() == listOf("1003", "1004") }
        (a as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Mark all read (the top bar's first icon) reaches the server, and the list is read again.
        Screen.waitForText("db-server-01 is in Trouble")
        val reads = Host.server.requests().count { it == "GET /app/api/mobile/notifications" }
        Screen.tap("content")
        Screen.waitFor("all marked read") { unread().isEmpty() && Host.server.requests().count { r -> r == "GET /app/api/mobile/notifications" } > reads }
        assertTrue(Host.server.requests().toString(), "PUT /app/api/mobile/notifications/mark_all_read" in Host.server.requests())
    }
}

/** More → change time zone: the list comes from the server and a pick is posted back. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimeZoneTest {
    @Test
    fun pickedZoneReachesServer() {
        moreRow(str(R.string.s247_common_change))
        Screen.tap("Pacific/Honolulu")
        Screen.waitForText("(GMT-10:00) Pacific/Honolulu")
        assertTrue(Host.server.requests().toString(), "POST /app/api/mobile/time_zones" in Host.server.requests())
    }
}

/** More → newsletter opens the server's newsletter page in the web view. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsletterTest {
    @Test
    fun opensServerNewsletter() {
        val a = moreRow(str(R.string.s247_common_news_letter))
        assertEquals(Host.server.baseUrl() + "/newsletter.html", loadedWebView(a).lastLoadedUrl)
    }
}
