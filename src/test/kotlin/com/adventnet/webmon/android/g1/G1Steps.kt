package com.adventnet.webmon.android.g1

import android.app.Activity
import android.content.Intent
import com.adventnet.webmon.android.LoginPage
import com.adventnet.webmon.android.host.Host
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** On Wi-Fi, signs in on the web sign-in page and starts the home it opens next. */
internal fun g1Home(): Activity {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    // G1 reads the static AppDelegate.INSTANCE: make it this test's application (a device has one per
    // process), also in the manifest receivers the runner made before this test began
    val delegate = com.adventnet.webmon.android.AppDelegate.getInstance()
    for (w in shadowOf(Host.app).registeredReceivers) for (f in w.broadcastReceiver.javaClass.declaredFields) {
        if (f.type == delegate.javaClass && !java.lang.reflect.Modifier.isStatic(f.modifiers)) { f.isAccessible = true; f.set(w.broadcastReceiver, delegate) }
    }
    Host.pointAppAtServer()
    Host.onWifi()
    val page = Robolectric.buildActivity(LoginPage::class.java, Intent(Host.app, LoginPage::class.java).putExtra("url", "https://app.monitor.example/login.html")).setup().get()
    Host.webStep(page, "site24x7://login?apikey=g1key")
    repeat(40) {
        Host.settle(250)
        if (shadowOf(page).peekNextStartedActivity() != null) return started(page)
    }
    error("sign-in opened nothing")
}

/** Polls (a loaded machine answers late) until [check] holds. */
internal fun until(check: () -> Boolean): Boolean {
    repeat(80) {
        Host.settle(100)
        if (check()) return true
        Thread.sleep(50)
    }
    return false
}

/** The refresh broadcast starts the service, which stores the server's status, outages and SLA. */
