package com.adventnet.webmon.android.g1

import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The oldest client's per-type detail pages, opened from its home list after the web sign-in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1DetailPagesTest {

    /** Taps the home row of [monitor] (in the [list] the picker shows) and waits for the page it opens to show [texts]. */
    private fun opens(list: String, monitor: String, vararg texts: String) {
        val home = g1Home()
        tapRow(home, monitor, list)
        val page = started(home)
        assertTrue(Host.texts(page).toString() + Host.server.requests().takeLast(2), until { Host.texts(page).containsAll(texts.toList()) })
    }

    /** A certificate monitor (its row: its address and type): the certificate the server holds for it. */
    @Test
    fun certificateShowsServerCertificate() = opens("All Monitors", "SSL_CERT - 54", "shop.example.com", "Example Issuing CA", "2026-02-07", "54")

    /** A server: its CPU, memory and availability figures and its assets. */
    @Test
    fun serverShowsItsFigures() = opens("All Monitors", "db-server-01", "93", "71", "98.7", "Ubuntu 22.04")

    /** A monitor that is down (the home opens on those): where it failed and why. */
    @Test
    fun downMonitorShowsRootCause() = opens("Down Monitors", "https://api.example.com/checkout", "London - UK", "Connection timed out")

    /** A cloud instance: its CPU in place of a response time. */
    @Test
    fun cloudInstanceShowsItsCpu() = opens("All Monitors", "ec2-web-1", "ec2-web-1", "21")
}
