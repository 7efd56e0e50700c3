package com.adventnet.webmon.android.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.adventnet.webmon.android.fcm.FcmMessagingService
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.google.firebase.messaging.FirebaseMessagingService
import localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.time.Duration

/**
 * The host's part of a run: the local server, the app's own server settings pointed at it, the
 * main looper driven, what a person sees read back (texts, a PNG), and what the device does (its
 * network, a web page's own link, a push).
 */
object Host {
    val server: LocalServer by lazy {
        LocalServer.start(Paths.get(System.getProperty("localserver.root", "..")), 0, true)
            .also { s -> Runtime.getRuntime().addShutdownHook(Thread { s.stop() }) }
    }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The app's settings for a custom server: REST base and web domain, kept as given. Also gives
     * the device the shared storage volume a phone has and Robolectric lacks, so the app's first
     * external media dir (where the sign-in step saves the notification tone) exists.
     */
    fun pointAppAtServer() {
        ShadowEnvironment.addExternalDir("emulated/0")
        val prefs = ZPreferenceUtils(app)
        prefs.writeValueToPreferences("serverNamePtr", server.baseUrl())
        prefs.writeValueToPreferences("baseDomainPtr", server.baseUrl())
        prefs.setIsDynamicServer(true)
    }

    /** Runs the main looper (and its delayed frame callbacks) while background work lands. */
    fun settle(ms: Long = 1500) {
        val looper = shadowOf(Looper.getMainLooper())
        val steps = (ms / 50).coerceAtLeast(1)
        repeat(steps.toInt()) {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        looper.idle()
    }

    private fun composeRoots(v: View, out: MutableList<RootForTest>) {
        if (v is RootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) composeRoots(v.getChildAt(i), out)
    }

    private fun nodes(n: SemanticsNode, out: MutableList<SemanticsNode>) {
        out += n
        n.children.forEach { nodes(it, out) }
    }

    private fun textOf(n: SemanticsNode): String? =
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text

    private fun viewTexts(v: View, out: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) viewTexts(v.getChildAt(i), out)
    }

    /** The texts on screen: Compose semantics and plain text views, in tree order. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        val decor = activity.window.decorView
        viewTexts(decor, out)
        val roots = mutableListOf<RootForTest>()
        composeRoots(decor, roots)
        for (r in roots) {
            // what a frame would do: content composed since the last layout gets its size and texts
            r.measureAndLayoutForTest()
            val all = mutableListOf<SemanticsNode>()
            nodes(r.semanticsOwner.unmergedRootSemanticsNode, all)
            all.mapNotNullTo(out) { textOf(it) }
        }
        return out
    }

    /** The device's networks as a phone reports them: named by type, Wi-Fi connected. */
    fun onWifi() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        shadowOf(cm).setActiveNetworkInfo(wifi)
        @Suppress("DEPRECATION")
        for (info in cm.allNetworkInfo) ReflectionHelpers.setField(info, "mTypeName", if (info.type == ConnectivityManager.TYPE_WIFI) "WIFI" else "MOBILE")
    }

    /** The page shown in [activity] (the web view that loaded one) goes to [url] by its own link (Robolectric has no web engine): its client decides, then the page finishes. */
    fun webStep(activity: Activity, url: String) {
        fun find(v: View): WebView? = (v as? WebView)?.takeIf { shadowOf(it).lastLoadedUrl != null }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = find(activity.window.decorView) ?: error("no web page on " + activity.javaClass.simpleName)
        shadowOf(view).webViewClient?.let {
            it.shouldOverrideUrlLoading(view, url)
            it.onPageFinished(view, url)
        }
    }

    /** Starts the push service the way the push client does (a token, then a message). */
    fun push(action: String, extras: Map<String, String> = emptyMap()) {
        val i = Intent(action)
        extras.forEach { (k, v) -> i.putExtra(k, v) }
        Robolectric.buildService(FcmMessagingService::class.java, i).create().startCommand(0, 1).destroy()
    }

    /** The push client hands the app its token; waits until the app has registered it with the server. */
    fun tokenRegistered() {
        push(FirebaseMessagingService.ACTION_NEW_TOKEN)
        repeat(50) { if (!ZPreferenceUtils(app).getGCMStatus()) { Thread.sleep(100); settle(50) } }
    }

    /**
     * Draws the window once, as a device's frame would, on a canvas as large as the window (a smaller
     * one skips the views outside it): a drawer settles, and runs what waits for it to close, when drawn.
     */
    fun drawFrame(activity: Activity) {
        val decor = activity.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /**
     * Draws the window into target/screens/NAME.png. With [whole], a page of plain views is drawn
     * as tall as its scrolling content (what shows below the fold too); the window's size comes back after.
     */
    fun screenshot(activity: Activity, name: String, whole: Boolean = false): File {
        val decor = activity.window.decorView
        val w = decor.width.coerceAtLeast(1)
        val h = decor.height.coerceAtLeast(1)
        var tall = h
        fun lay(height: Int) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, w, height)
        }
        if (whole) repeat(3) { belowFold(decor).takeIf { it > 0 }?.let { tall += it; lay(tall) } }
        val bmp = Bitmap.createBitmap(w, tall, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        if (tall != h) lay(h)
        val dir = File(System.getProperty("app.screens", "target/screens")).apply { mkdirs() }
        val png = File(dir, "$name.png")
        FileOutputStream(png).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return png
    }

    /**
     * How far the page reaches below the window: its height measured with no bound (plain views;
     * a drawer layout, which needs a bound, and Compose are left out), or else the deepest shown
     * scrolling view's (scroll view or list) reach below its bottom.
     */
    private fun belowFold(decor: View): Int {
        val page = decor.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: return 0
        fun compose(v: View): Boolean = v is RootForTest || (v is ViewGroup && (0 until v.childCount).any { compose(v.getChildAt(it)) })
        val natural = if (compose(page)) 0 else runCatching {
            page.measure(View.MeasureSpec.makeMeasureSpec(page.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            page.measuredHeight - page.height
        }.getOrDefault(0)
        page.requestLayout() // that measure was not the window's: the next layout pass measures again
        return maxOf(natural, scrolled(page), 0)
    }

    private fun scrolled(v: View): Int = when {
        !v.isShown -> 0
        v is ScrollView || v is NestedScrollView -> (v as ViewGroup).getChildAt(0)?.let { it.height - (v.height - v.paddingTop - v.paddingBottom) } ?: 0
        v is RecyclerView -> v.computeVerticalScrollRange() - v.computeVerticalScrollExtent()
        v is ViewGroup -> (0 until v.childCount).maxOfOrNull { scrolled(v.getChildAt(it)) } ?: 0
        else -> 0
    }
}
