package com.adventnet.webmon.android.g2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.LoginMessage
import com.adventnet.webmon.android.activity.LoginPage
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.activity.SignUp
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The G2 sign-up and web sign-in screens (SignUp → LoginPage → home, LoginPage → LoginMessage), started by intent the way their callers start them. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2RemainingScreensTest {

    private fun <T : Activity> start(cls: Class<T>, i: Intent = Intent(Host.app, cls)): T {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.pointAppAtServer()
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /** Polls (the logo animation and the server answer late) until [get] gives something. */
    private fun <T> poll(what: String, get: () -> T?): T {
        repeat(100) { get()?.let { return it }; Host.settle(200); Thread.sleep(50) }
        error("no $what: " + Host.server.requests().takeLast(6))
    }

    /** The next screen [a] opens (a permission request it makes first is no screen of the app's). */
    private fun next(a: Activity): Intent = poll("screen") { shadowOf(a).nextStartedActivity?.takeIf { it.component != null } }

    private fun web(a: Activity, id: Int) = shadowOf(a.findViewById<WebView>(id))

    /** Sign-up: the sign-up page opens; once it has made the account (its token cookie set), the token goes to the sign-in screen, which gets the account's permissions from the server and opens the home. */
    @Test
    fun signUpSignsInAndOpensHome() {
        val s = start(SignUp::class.java)
        val page = web(s, R.id.signup_web_view)
        val url = poll("sign-up page") { page.lastLoadedUrl }
        assertEquals(s.getString(R.string.signup_url), url)
        CookieManager.getInstance().setCookie(url, "authtoken=signup-token")
        CookieManager.getInstance().setCookie(url, "username=new.user")
        val view = s.findViewById<WebView>(R.id.signup_web_view)
        page.webViewClient.onPageStarted(view, url, null as Bitmap?)
        page.webViewClient.onPageFinished(view, url)
        val login = next(s)
        assertEquals(LoginPage::class.java.name, login.component?.className)
        assertEquals("signup-token", login.getStringExtra(Constants.authToken))
        val l = Robolectric.buildActivity(LoginPage::class.java, login).setup().get()
        val home = next(l)
        assertEquals(NavigationDrawerBaseActivity::class.java.name, home.component?.className)
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { "/login_data?page=signup" in it })
        assertEquals("Alex Admin", ZPreferenceUtil.INSTANCE.getUserName(l))
    }

    /** Web sign-in refused for too many tokens: the sign-in screen opens the explanation page, which loads the app's message on the web. */
    @Test
    fun tokenLimitOpensLoginMessage() {
        val l = start(LoginPage::class.java, Intent(Host.app, LoginPage::class.java).putExtra(Constants.url, "https://accounts.talrazo.com/signin"))
        val view = l.findViewById<WebView>(R.id.mobile_sso_wv)
        shadowOf(view).webViewClient.onPageStarted(view, "https://accounts.talrazo.com/signin?" + Constants.authtoken_exceed_msg, null as Bitmap?)
        val msg = next(l)
        assertEquals(LoginMessage::class.java.name, msg.component?.className)
        val m = Robolectric.buildActivity(LoginMessage::class.java, msg).setup().get()
        assertEquals(m.getString(R.string.url_authtoken_msg), web(m, R.id.login_web_view).lastLoadedUrl)
    }

    /** The sign-in screen's refresh, online: it loads the sign-in page again. */
    @Test
    fun loginRefreshReloadsPage() {
        val l = start(LoginPage::class.java, Intent(Host.app, LoginPage::class.java).putExtra(Constants.url, "https://accounts.talrazo.com/signin"))
        l.onRefresh(null)
        assertEquals("https://accounts.talrazo.com/signin", web(l, R.id.mobile_sso_wv).lastLoadedUrl)
    }
}
