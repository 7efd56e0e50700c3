/*
 * Builds MainScreenActivity from the package's real launcher intent and checks the two onboarding
 * button texts in what it shows.
 */
package com.adventnet.webmon.android

import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/** The launcher starts MainScreenActivity; signed out, it routes to the onboarding screen. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherShowsOnboardingWhenSignedOut() {
        Host.pointAppAtServer()
        val app = Host.app
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertTrue(launch.component!!.className == MainScreenActivity::class.java.name)
        // Intent(launch) copies the launcher intent, and setup() drives the activity through
        // creation to resumed and visible, so the screen is built before its texts are read.
        val activity = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Host.settle(3000)
        val texts = Host.texts(activity)
        Host.screenshot(activity, "onboarding")
        // Putting texts in the message shows what was on screen when an assertion fails.
        assertTrue(texts.toString(), app.getString(R.string.s247_sign_in) in texts)
        assertTrue(texts.toString(), app.getString(R.string.s247_try_demo) in texts)
    }
}
