/*
 * Signs in one account, adds a second from the More tab, and checks that two users are now signed
 * in. It also checks that the local server was asked for account settings again.
 */
package com.adventnet.webmon.android.start

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** More → "Add account" signs in a second account, which becomes the current one. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddAccountTest {
    @Test
    fun addAccountSwitchesToNewAccount() {
        val a = SignIn.toShell()
        val app = Host.app
        Screen.tap(app.getString(R.string.s247_common_more))
        // The count is taken before the tap so the final check needs a new account-settings read,
        // not just the ones from the first sign-in.
        val before = Host.server.requests().count { it.contains("/account_settings") }
        Screen.tap(app.getString(R.string.s247_common_add_account))
        Screen.waitForText("user2@example.com")
        Host.screenshot(a, "account_added")
        assertEquals(2, IAMOAuth2SDK.getInstance(app).allSignedInUsers.size)
        // the new account's settings were read from the server
        assertTrue(Host.server.requests().count { it.contains("/account_settings") } > before)
    }
}
