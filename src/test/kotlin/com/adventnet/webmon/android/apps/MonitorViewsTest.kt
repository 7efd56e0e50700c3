package com.adventnet.webmon.android.apps

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

// The Monitors tab's view switcher (its title's sheet) and the lists it leads to, from the program's start.

/** Signs in, opens the Monitors tab and, through its title's sheet, the view named [view]. */
private fun monitorsView(view: String) {
    val a = SignIn.toShell()
    Screen.tap(Host.app.getString(R.string.s247_monitors))
    // the tab's title (with its switch arrow) opens the view switcher sheet
    Screen.tap("MONITORS_SWITCH")
    val groups = Host.app.getString(R.string.s247_common_monitor_groups)
    Screen.waitFor(groups) { groups in it }
    Host.screenshot(a, "monitor_views_sheet")
    Screen.tap(view)
}

/** The Monitors title's sheet switches to monitor types; a type lists its monitors. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorViewsTest {
    @Test
    fun titleSheetSwitchesToMonitorTypes() {
        monitorsView(Host.app.getString(R.string.s247_monitor_types))
        Screen.waitFor("Server") { "Server" in it }
        Screen.tap("Server")
        Screen.waitFor("the type's monitors") { it.containsAll(listOf("db-server-01", "app-server-02")) }
        assertTrue(Screen.texts().toString(), "Shop website" !in Screen.texts())
    }
}

/** Monitor types → APM Insight Application lists the server's APM applications. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApmListsTest {
    @Test
    fun apmApplicationsListed() {
        monitorsView(Host.app.getString(R.string.s247_monitor_types))
        Screen.tap("APM Insight Application")
        Screen.waitFor("APM applications") { it.containsAll(listOf("shop-backend", "orders-service")) }
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("GET /app/api/mobile/apm/applications") })
    }
}
