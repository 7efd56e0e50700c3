package com.adventnet.webmon.android.start

import android.content.Intent
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.google.gson.JsonArray
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Job 5: "Sign up" creates the account through the sign-in SDK, the app verifies the new user
 * with the server and, the new account having no monitors yet, greets it with the welcome screen.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpTest {
    @Test
    fun signUpVerifiesUserAndWelcomesEmptyAccount() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // a new account: nothing monitored yet
        Host.server.store().add("monitors", JsonArray())
        Host.pointAppAtServer()
        val app = Host.app
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val a = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Host.settle(1000)
        assertTrue(Host.texts(a).toString(), Host.click(a, app.getString(R.string.s247_sign_up)))
        val hello = app.getString(R.string.s247_splash_screen_hello)
        var n = 0
        while (Host.texts(a).none { hello in it } && n++ < 16) Host.settle(500)
        val texts = Host.texts(a)
        Host.screenshot(a, "sign_up_welcome")
        val reqs = Host.server.requests()
        assertTrue(reqs.toString(), reqs.any { it.startsWith("POST") && it.contains("/user_verification") })
        assertTrue(texts.toString(), texts.any { hello in it })
    }
}
