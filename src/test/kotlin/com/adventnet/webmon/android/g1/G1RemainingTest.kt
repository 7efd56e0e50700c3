package com.adventnet.webmon.android.g1

import android.content.Intent
import android.media.Ringtone
import android.media.VolumeShaper
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.LoginPage
import com.adventnet.webmon.android.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.WebMonInitPage
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer

/** A device's notification sound: found, and plays until stopped (Robolectric's finds no sound and never plays). */
@Implements(Ringtone::class)
class SoundingRingtone {
    private var playing = false

    @Implementation
    fun play() { if (!playing) sounding++; playing = true }

    @Implementation
    fun stop() { if (playing) sounding--; playing = false }

    @Implementation
    fun isPlaying() = playing

    @Implementation
    fun setUri(uri: Uri?, config: VolumeShaper.Configuration?) {}

    @Implementation
    fun createLocalMediaPlayer() = true

    @Implementation
    fun setLooping(looping: Boolean) {}

    companion object {
        /** Ringtones sounding now. */
        var sounding = 0
    }
}

/** The oldest client's first page, its outage periods and its notification sound, against the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SoundingRingtone::class])
class G1RemainingTest {

    private fun initPage(): WebMonInitPage {
        ShadowChoreographer.setPaused(true)
        AppDelegate.getInstance()
        return Robolectric.buildActivity(WebMonInitPage::class.java, Intent(Host.app, WebMonInitPage::class.java)).setup().get()
    }

    /** Signed out, the first page shows the mobile web page, whose sign-in link opens the sign-in page; signed in, it opens the home. */
    @Test
    fun initPageLeadsToSignInThenHome() {
        Host.onWifi()
        val page = initPage()
        val web = page.findViewById<WebView>(R.id.webmon_web_view)
        assertEquals("https://app.talrazo.com/mobile/index.html", shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://app.monitor.example/login.html"))
        val login = shadowOf(page).nextStartedActivity
        assertTrue(login.toString(), login.component?.className == LoginPage::class.java.name && login.getStringExtra("url") == "https://app.monitor.example/login.html")
        g1Home()
        val again = initPage()
        assertEquals(NavigationDrawerBaseActivity::class.java.name, shadowOf(again).nextStartedActivity?.component?.className)
    }

    /** Offline, the first page says so and loads nothing; once a network connects it loads the mobile web page. */
    @Test
    fun initPageWaitsForNetwork() {
        Host.onWifi()
        @Suppress("DEPRECATION")
        for (info in Host.app.getSystemService(ConnectivityManager::class.java).allNetworkInfo) shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED)
        val page = initPage()
        val web = page.findViewById<WebView>(R.id.webmon_web_view)
        assertTrue(Host.texts(page).toString(), "No network connectivity" in Host.texts(page))
        assertEquals(null, shadowOf(web).lastLoadedUrl)
        Host.onWifi()
        Host.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(until { shadowOf(web).lastLoadedUrl == "https://app.talrazo.com/mobile/index.html" })
        assertEquals(View.GONE, page.findViewById<View>(R.id.web_empty).visibility)
    }

    /** Outages' "1 Week" tab lists the downtimes of the week that the "1 Day" tab leaves out. */
    @Test
    fun outagesWeekTabAddsOlderDowntimes() {
        val home = g1Home()
        tapRow(home, home.getString(R.string.dash_outages))
        assertTrue(until { Screen.click("1 Week") })
        // the pages beside the one shown are loaded too: 1 Day, 1 Week and 1 Month
        fun pages(downtime: String) = Host.texts(home).count { it == downtime }
        assertTrue(Host.texts(home).toString(), until { pages("2025-12-14T11:20:00+0000") == 3 })
        assertEquals(Host.texts(home).toString(), 2, pages("2025-12-13T07:05:00+0000"))
    }

    /** While alerts are snoozed a push sounds once; swiping its notification away stops the sound. */
    @Test
    fun swipingPushNotificationStopsItsSound() {
        SoundingRingtone.sounding = 0
        g1Home()
        AppDelegate.getInstance().encryptedSharedPreferences.edit().putString("snooze_status", "on").commit()
        Host.app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(Host.app.packageName).putExtra("payload", "db-server-01 is down"))
        val nm = shadowOf(Host.app.getSystemService(android.app.NotificationManager::class.java))
        assertTrue(nm.allNotifications.toString(), until { nm.allNotifications.isNotEmpty() })
        assertEquals(1, SoundingRingtone.sounding)
        nm.allNotifications.last().deleteIntent.send()
        assertTrue(until { SoundingRingtone.sounding == 0 })
    }
}
