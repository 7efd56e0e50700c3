package com.adventnet.webmon.android.g1

import android.content.Intent
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.LoginPage
import com.adventnet.webmon.android.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The oldest client's sign-in: the web sign-in hands the app its API key; the app checks it with the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1SignInTest {

    @Test
    fun webSignInKeyIsCheckedWithServerAndOpensHome() {
        Host.pointAppAtServer()
        Host.onWifi()
        val app = Host.app
        val page = Robolectric.buildActivity(LoginPage::class.java, Intent(app, LoginPage::class.java).putExtra("url", "https://app.monitor.example/login.html")).setup().get()
        val web = shadowOf(page.findViewById<android.webkit.WebView>(com.adventnet.webmon.android.R.id.login_web_view))
        assertEquals("https://app.monitor.example/login.html", web.lastLoadedUrl)
        // the sign-in page, once the user has signed in, sends the app's own link with the key
        Host.webStep(page, "site24x7://login?apikey=g1key")
        var next: Intent? = null
        for (i in 0 until 40) { Host.settle(250); next = shadowOf(page).nextStartedActivity; if (next != null) break }
        assertEquals(NavigationDrawerBaseActivity::class.java.name, next?.component?.className)
        val prefs = AppDelegate.getInstance().encryptedSharedPreferences
        assertEquals("admin@example.com", prefs.getString("user", ""))
        assertEquals(com.google.firebase.messaging.LocalPushToken.get(), prefs.getString("rId", ""))
    }
}
