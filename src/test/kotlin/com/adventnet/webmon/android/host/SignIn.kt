package com.adventnet.webmon.android.host

import android.app.Activity
import android.content.Intent
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The shared first steps: sign in from the onboarding screen and reach the bottom-bar shell. */
object SignIn {
    /** Starts the launcher activity signed out, clicks "sign in" and waits for the shell's tabs. */
    fun toShell(): Activity {
        // Frames wait for the clock (a spinning loader would otherwise advance it without end).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.pointAppAtServer()
        val app = Host.app
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Host.settle(1000)
        check(Host.click(activity, app.getString(R.string.s247_sign_in))) { "no sign-in on screen: " + Host.texts(activity) }
        val tab = app.getString(R.string.s247_common_more)
        repeat(20) {
            if (Host.texts(activity).any { it == tab }) return activity
            Host.settle(500)
        }
        error("shell not reached: " + Host.texts(activity))
    }
}
