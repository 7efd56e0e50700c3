package com.adventnet.webmon.android.g2

import android.content.Intent
import android.webkit.WebView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.WebviewActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZUrlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** G2 web view screen, started by intent the way the G2 dashboard's add-monitor entry starts it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2WebviewTest {

    /** Add monitor: the app's web page on the server's domain opens with the signed-in user's token. */
    @Test
    fun addMonitorPageOpensSignedIn() {
        g2SignIn()
        val i = Intent(Host.app, WebviewActivity::class.java).putExtra(Constants.action, "ADD_MONITORS").putExtra("name", "Add Monitor")
        val a = Robolectric.buildActivity(WebviewActivity::class.java, i).setup().get()
        Host.settle(500)
        val web = shadowOf(a.findViewById<WebView>(R.id.webview_compontent))
        assertEquals(ZUrlUtils.INSTANCE.baseDomain + "/app/mobileapp" + a.getString(R.string.add_monitor_weburl), web.lastLoadedUrl)
        assertTrue(web.lastAdditionalHttpHeaders.toString(), web.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Zoho-oauthtoken "))
        assertTrue(Host.texts(a).toString(), "Add Monitor" in Host.texts(a))
    }

    /** Newsletter: a page off the server's domain opens without the signed-in user's token. */
    @Test
    fun newsletterOffDomainOpensWithoutToken() {
        g2SignIn()
        val url = "https://news.elsewhere.example/letter.html"
        val i = Intent(Host.app, WebviewActivity::class.java).putExtra(Constants.action, "Newsletter").putExtra("name", "Newsletter").putExtra("webview_url", url)
        val a = Robolectric.buildActivity(WebviewActivity::class.java, i).setup().get()
        Host.settle(500)
        val web = shadowOf(a.findViewById<WebView>(R.id.webview_compontent))
        assertEquals(url, web.lastLoadedUrl)
        assertNull(web.lastAdditionalHttpHeaders.toString(), web.lastAdditionalHttpHeaders["Authorization"])
    }
}
