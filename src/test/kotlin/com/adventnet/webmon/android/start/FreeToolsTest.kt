package com.adventnet.webmon.android.start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Job 8: signed out, the onboarding's free-tools button opens the public tools page in a web view. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FreeToolsTest {
    private fun webView(v: View): WebView? {
        if (v is WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) webView(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun freeToolsOpensToolsPageSignedOut() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.pointAppAtServer()
        val app = Host.app
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val a = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Host.settle(1000)
        assertTrue(Host.texts(a).toString(), Host.click(a, app.getString(R.string.s247_try_cloud_version)))
        var web: WebView? = null
        repeat(10) { if (web == null) { Host.settle(300); web = webView(a.window.decorView) } }
        Host.screenshot(a, "free_tools")
        assertTrue(Host.texts(a).toString(), app.getString(R.string.s247_free_tools) in Host.texts(a))
        assertEquals(app.getString(R.string.free_tools_url), shadowOf(web!!).lastLoadedUrl)
    }
}
