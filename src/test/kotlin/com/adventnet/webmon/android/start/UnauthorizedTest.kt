package com.adventnet.webmon.android.start

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A sign-in whose token the server refuses (401) brings up the onboarding's
 * "unauthorized" dialog, which asks the server for the account again, instead of the shell.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UnauthorizedTest {
    @Test
    fun refusedTokenShowsUnauthorizedDialog() {
        val app = Host.app
        // the account that signs in holds a token the server has revoked
        val token = "standin.60009999.revoked"
        app.getSharedPreferences("iam_standin", Context.MODE_PRIVATE).edit()
            .putString("iam.standin.zuid", "60009999").putString("token_60009999", token).commit()
        Host.server.store().getAsJsonObject("tokens").getAsJsonArray("expired").add(token)
        val a = SignIn.onboarding()
        Screen.tap(app.getString(R.string.s247_sign_in))
        var n = 0
        while (ShadowDialog.getShownDialogs().isEmpty() && n++ < 12) Host.settle(500)
        Host.screenshot(a, "unauthorized")
        // the unauthorized dialog came up (and, opening, asked the server for the account again)
        assertTrue(Host.texts(a).toString(), ShadowDialog.getShownDialogs().isNotEmpty())
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.contains("/account_settings") })
        assertFalse(Host.texts(a).toString(), app.getString(R.string.s247_common_more) in Host.texts(a))
    }
}
