package com.adventnet.webmon.android.start

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 9: More → "Add account" signs in a second account, which becomes the current one. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddAccountTest {
    @Test
    fun addAccountSwitchesToNewAccount() {
        val a = SignIn.toShell()
        val app = Host.app
        Host.click(a, app.getString(R.string.s247_common_more))
        Host.settle(1000)
        val before = Host.server.requests().count { it.contains("/account_settings") }
        assertTrue(Host.texts(a).toString(), Host.click(a, app.getString(R.string.s247_common_add_account)))
        var n = 0
        while (Host.texts(a).none { it == "user2@example.com" } && n++ < 16) Host.settle(500)
        val texts = Host.texts(a)
        Host.screenshot(a, "account_added")
        assertTrue(texts.toString(), "user2@example.com" in texts)
        assertEquals(2, IAMOAuth2SDK.getInstance(app).allSignedInUsers.size)
        // the new account's settings were read from the server
        assertTrue(Host.server.requests().count { it.contains("/account_settings") } > before)
    }
}
