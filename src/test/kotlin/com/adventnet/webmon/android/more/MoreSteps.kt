package com.adventnet.webmon.android.more

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

// Steps the More tab's tests share (one signed-in flow per class).

internal fun str(id: Int): String = Host.app.getString(id)

/** Signs in from the launcher. */
internal fun shell(): Activity = SignIn.toShell()

/** Signs in and opens the More tab's row [row]. */
internal fun moreRow(row: String): Activity = com.adventnet.webmon.android.apps.moreRow(row)

/** The screen's web view once it has loaded a page. */
internal fun loadedWebView(a: Activity): ShadowWebView {
    fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    repeat(30) {
        find(a.window.decorView)?.let { w -> if (shadowOf(w).lastLoadedUrl != null) return shadowOf(w) }
        Host.settle(300)
    }
    error("no page loaded: " + Screen.texts())
}
