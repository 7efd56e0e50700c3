package com.adventnet.webmon.android.monitors

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** For a large account the Monitors tab shows the server's monitor types with their counts; a type opens its monitors. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorTypesTest {
    @Test
    fun largeAccountOpensOnTypesAndDrillsIntoType() {
        // An account of 500 monitors or more: the Monitors tab opens on its monitor types.
        val monitors = Host.server.store().getAsJsonArray("monitors")
        val site = monitors[0].asJsonObject
        for (i in 1..500) monitors.add(site.deepCopy().apply { addProperty("monitor_id", "${70000 + i}"); addProperty("name", "site $i") })
        val activity = SignIn.toShell()
        Screen.tap(Host.app.getString(R.string.s247_monitors))
        // The server's type counts: the two servers, one of them in error.
        Screen.waitFor("type counts") { types -> types.indexOf("Server").let { it >= 0 && types.getOrNull(it + 1) == "Monitors in error: 1/2" } }
        Host.screenshot(activity, "monitor-types")
        assertTrue(Screen.texts().toString(), Host.app.getString(R.string.s247_monitor_types) in Screen.texts())
        // The type's own list, from the server.
        Screen.tap("Server")
        Screen.waitForText("app-server-02")
        val listed = Screen.texts()
        assertTrue("$listed", listed.containsAll(listOf("db-server-01", "app-server-02")) && "Shop website" !in listed)
    }
}
