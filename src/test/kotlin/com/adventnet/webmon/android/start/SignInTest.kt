package com.adventnet.webmon.android.start

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Sign in from onboarding; the account is read from the server and the shell shows its data. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInTest {
    @Test
    fun signInReadsAccountAndShowsShell() {
        val a = SignIn.toShell()
        // the alarms tab is filled from the server's seed data
        Screen.waitForText("Checkout API")
        Host.settle(300)
        val texts = Screen.texts()
        val reqs = Host.server.requests()
        Host.screenshot(a, "signed-in-shell")
        for (p in listOf("/account_settings", "/user_role", "/monitor_type_constants", "/count_details"))
            assertTrue(reqs.toString(), reqs.any { it.startsWith("GET") && it.contains(p) })
        assertTrue(texts.toString(), Host.app.getString(R.string.s247_monitors) in texts)
        // a fresh install has nothing new to announce (the what's-new card is for updates)
        assertFalse(texts.toString(), Host.app.getString(R.string.s247_problem_announcement_title) in texts)
    }
}
