package com.adventnet.webmon.android.g1

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The oldest client's home: after the web sign-in, the drawer activity lists the server's monitors. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1HomeTest {

    @Test
    fun homeListsServerMonitors() {
        val home = g1Home()
        assertTrue(Host.texts(home).toString(), showList(home, "All Monitors", "https://shop.example.com"))
        val texts = Host.texts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Web shop", "https://shop.example.com", "example.com DNS", "Gateway ping")))
    }

    @Test
    fun monitorOpensItsDetails() {
        val home = g1Home()
        tapRow(home, "Web shop", "All Monitors")
        val details = started(home)
        // the monitor's own figures from the server: response time and availability
        assertTrue(Host.texts(details).toString(), until { Host.texts(details).containsAll(listOf("https://shop.example.com", "412", "100")) })
    }

    @Test
    fun sideMenuOpensSupportForTheSignedInUser() {
        val home = g1Home()
        tapRow(home, home.getString(R.string.dash_support))
        // the support form is addressed from the user the server named at sign-in
        assertTrue(Host.texts(home).toString(), until { Host.texts(home).contains("admin@example.com") })
    }
}
