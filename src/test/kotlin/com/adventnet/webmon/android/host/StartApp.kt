package com.adventnet.webmon.android.host

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The start command (README): starts the app under Robolectric the way the launcher does, with the
 * local server running, the app's settings pointed at it and the device on Wi-Fi; prints the screen's
 * texts and saves a PNG, then takes each step in turn and does the same after each, once the screen
 * has stopped changing (an activity a step starts comes up as the system would start it).
 *   -Dstart.activity=<class>     an activity to start by intent instead of the launcher's
 *   -Dstart.link=<uri>           a deep link (ACTION_VIEW with this data)
 *   -Dstart.extras=k=v;k2=v2     string extras
 *   -Dstart.web=URL 1|URL 2      links the web page on screen follows, in order (Robolectric has no web engine)
 *   -Dstart.clicks=Text 1|Text 2 what to tap, in order: a text, a test tag, a view id name or a content description
 *   -Dstart.push=k=v;k2=v2       then a push with this data (after the push client's token), and the notifications posted
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private var step = 0
    private var seen = 0
    private val controllers = mutableListOf<ActivityController<Activity>>()

    @Test
    fun start() {
        // Frames wait for the clock, as in the tests (an endless loader would otherwise advance it without end).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.pointAppAtServer()
        Host.onWifi()
        val app = Host.app
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link))
        else app.packageManager.getLaunchIntentForPackage(app.packageName) ?: Intent(Intent.ACTION_MAIN)
        intent.setPackage(app.packageName)
        pairs("start.extras").forEach { (k, v) -> intent.putExtra(k, v) }
        val cls = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: error("no activity answers $intent")
        intent.setClassName(app.packageName, cls)
        var current = shown(launch(cls, intent), "started $cls")
        list("start.web").forEach { url ->
            Host.webStep(current, url)
            current = shown(current, "followed $url")
        }
        list("start.clicks").forEach { label ->
            val tapped = runCatching { Screen.tap(label) }.onFailure { println(it.message) }.isSuccess
            current = shown(current, if (tapped) "tapped \"$label\"" else "nothing shows \"$label\"")
        }
        val push = pairs("start.push")
        if (push.isNotEmpty()) {
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            Host.tokenRegistered()
            Host.push(FirebaseMessagingService.ACTION_RECEIVE, push.toMap())
            current = shown(current, "pushed " + push.toMap())
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.forEach { n ->
                println("  [notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT) +
                    (n.actions?.joinToString(", ", " | actions: ") { it.title } ?: ""))
            }
        }
    }

    private fun list(key: String) = System.getProperty(key)?.split('|')?.filter { it.isNotBlank() }.orEmpty()

    private fun pairs(key: String) = System.getProperty(key)?.split(';')?.filter { '=' in it }?.map { it.substringBefore('=') to it.substringAfter('=') }.orEmpty()

    private fun launch(cls: String, intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, intent).setup().also { controllers += it }.get()
    }

    /** Waits for a still screen, comes to each activity started meanwhile, and prints and saves what shows; returns the activity on top. */
    private fun shown(from: Activity, what: String): Activity {
        val app = Host.app
        var current = from
        Screen.waitForStill()
        // Nothing draws frames here as a device does: one frame, so a closing drawer settles.
        Host.drawFrame(current)
        Screen.waitForStill()
        repeat(10) {
            val next = shadowOf(current).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: return@repeat
            val target = next.component?.className ?: app.packageManager.resolveActivity(next, 0)?.activityInfo?.name
            if (target == null || !target.startsWith(app.packageName)) return@repeat
            // a new task (FLAG_ACTIVITY_CLEAR_TASK) ends the activities before it and their windows, as the system does
            val ended = if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controllers.toList() else emptyList()
            current = launch(target, next)
            ended.forEach { controllers -= it; it.pause().stop().destroy() }
            Screen.waitForStill()
        }
        val png = Host.screenshot(current, "start-${step++}", whole = true)
        println("=== $what (${current.javaClass.simpleName}) -> $png")
        Host.texts(current).forEach { println("  $it") }
        Host.server.requests().drop(seen).forEach { println("  [server] $it") }
        seen = Host.server.requests().size
        return current
    }
}
