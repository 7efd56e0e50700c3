package com.adventnet.webmon.android.host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the app under Robolectric the way the launcher does, with the
 * local server running and the app's settings pointed at it; prints the screen's texts and saves a
 * PNG, then clicks each given text in turn and does the same after each click.
 *   -Dstart.activity=<class>     an activity to start by intent instead of the launcher's
 *   -Dstart.link=<uri>           a deep link (ACTION_VIEW with this data)
 *   -Dstart.extras=k=v;k2=v2     string extras
 *   -Dstart.clicks=Text 1|Text 2 texts to click, in order
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Host.pointAppAtServer()
        val app = Host.app
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link))
        else app.packageManager.getLaunchIntentForPackage(app.packageName) ?: Intent(Intent.ACTION_MAIN)
        intent.setPackage(app.packageName)
        System.getProperty("start.extras")?.split(';')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        val cls = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: error("no activity answers $intent")
        intent.setClassName(app.packageName, cls)
        var current = launch(cls, intent)
        show(current, 0, "started $cls")
        System.getProperty("start.clicks")?.split('|')?.filter { it.isNotBlank() }?.forEachIndexed { i, text ->
            val clicked = Host.click(current, text)
            Host.settle(3000)
            // an activity the click started comes up the way the system would start it
            val next = shadowOf(current).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            val target = next?.component?.className ?: next?.let { app.packageManager.resolveActivity(it, 0)?.activityInfo?.name }
            if (target != null && target.startsWith(app.packageName)) current = launch(target, next)
            show(current, i + 1, if (clicked) "clicked \"$text\"" else "nothing shows \"$text\"")
        }
    }

    private fun launch(cls: String, intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, intent).setup().get()
        Host.settle(3000)
        return activity
    }

    private fun show(activity: Activity, step: Int, what: String) {
        val png = Host.screenshot(activity, "start-$step")
        println("=== $what (${activity.javaClass.simpleName}) -> $png")
        Host.texts(activity).forEach { println("  $it") }
        println("  [server] " + Host.server.requests().joinToString("\n  [server] "))
    }
}
