package com.adventnet.webmon.android.start

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.host.Screen
import com.google.gson.JsonArray
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * "Sign up" creates the account through the sign-in SDK, the app verifies the new user
 * with the server and, the new account having no monitors yet, greets it with the welcome screen.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpTest {
    @Test
    fun signUpVerifiesUserAndWelcomesEmptyAccount() {
        // a new account: nothing monitored yet
        Host.server.store().add("monitors", JsonArray())
        val a = SignIn.onboarding()
        val app = Host.app
        Screen.tap(app.getString(R.string.s247_sign_up))
        Screen.waitForText(app.getString(R.string.s247_splash_screen_hello))
        Host.screenshot(a, "sign_up_welcome")
        val reqs = Host.server.requests()
        assertTrue(reqs.toString(), reqs.any { it.startsWith("POST") && it.contains("/user_verification") })
    }
}
