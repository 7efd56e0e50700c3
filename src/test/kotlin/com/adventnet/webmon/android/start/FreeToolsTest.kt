/*
 * Starts signed out at onboarding, follows the free-tools button and checks that the web view
 * loaded the URL held in the app's string resource. The web view is found by walking the view
 * tree.
 */
package com.adventnet.webmon.android.start

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Signed out, the onboarding's free-tools button opens the public tools page in a web view. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FreeToolsTest {
    /**
     * Searches the tree depth-first and returns the first WebView found, or null if none is
     * attached yet.
     */
    private fun webView(v: View): WebView? {
        if (v is WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) webView(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun freeToolsOpensToolsPageSignedOut() {
        val a = SignIn.onboarding()
        val app = Host.app
        Screen.tap(app.getString(R.string.s247_try_cloud_version))
        Screen.waitForText(app.getString(R.string.s247_free_tools))
        var web: WebView? = null
        // Polls up to ten times, settling 300 ms each time, because the web view can appear after
        // the tools text; if it never does, the !! below fails.
        repeat(10) { if (web == null) { Host.settle(300); web = webView(a.window.decorView) } }
        Host.screenshot(a, "free_tools")
        assertEquals(app.getString(R.string.free_tools_url), shadowOf(web!!).lastLoadedUrl)
    }
}
