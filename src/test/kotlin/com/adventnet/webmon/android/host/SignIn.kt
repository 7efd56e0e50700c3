package com.adventnet.webmon.android.host

import android.app.Activity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The shared first steps: sign in from the onboarding screen and reach the bottom-bar shell. */
object SignIn {
    /** Starts the launcher activity signed out, against the local server, and waits for the onboarding screen. */
    fun onboarding(): Activity {
        // Frames wait for the clock (a spinning loader would otherwise advance it without end).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Host.pointAppAtServer()
        val app = Host.app
        val activity = Robolectric.buildActivity(MainScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        Screen.waitForText(app.getString(R.string.s247_sign_in))
        return activity
    }

    /** From the onboarding screen, clicks "sign in" and waits for the shell's tabs. */
    fun toShell(): Activity {
        val activity = onboarding()
        val app = Host.app
        check(Screen.click(app.getString(R.string.s247_sign_in))) { "no sign-in on screen: " + Host.texts(activity) }
        val tab = app.getString(R.string.s247_common_more)
        Screen.waitFor("shell") { tab in it }
        return activity
    }
}
