package com.adventnet.webmon.android.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.adventnet.webmon.android.util.ZPreferenceUtils
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.time.Duration

/**
 * The host's part of a run: the local server, the app's own server settings pointed at it, the
 * main looper driven, and what a person sees read back (texts, a PNG) or done (a click on a text).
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

    /** Clicks the first thing showing [text] (or its nearest clickable parent). */
    fun click(activity: Activity, text: String): Boolean {
        val roots = mutableListOf<RootForTest>()
        composeRoots(activity.window.decorView, roots)
        for (r in roots) {
            r.measureAndLayoutForTest()
            val all = mutableListOf<SemanticsNode>()
            nodes(r.semanticsOwner.unmergedRootSemanticsNode, all)
            var n: SemanticsNode? = all.firstOrNull { textOf(it) == text } ?: all.firstOrNull { textOf(it)?.contains(text) == true }
            while (n != null) {
                val action = n.config.getOrNull(SemanticsActions.OnClick)
                if (action != null) { action.action?.invoke(); settle(); return true }
                n = n.parent
            }
        }
        fun find(v: View): View? {
            if (v is TextView && v.text.toString().contains(text)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(activity.window.decorView)
        while (v != null) {
            if (v.isClickable) { v.performClick(); settle(); return true }
            v = v.parent as? View
        }
        return false
    }

    /** Draws the window into target/screens/NAME.png. */
    fun screenshot(activity: Activity, name: String): File {
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val dir = File(System.getProperty("app.screens", "target/screens")).apply { mkdirs() }
        val png = File(dir, "$name.png")
        FileOutputStream(png).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return png
    }
}
