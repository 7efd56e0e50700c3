package com.adventnet.webmon.android.apps

import androidx.activity.ComponentActivity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

// The account rows of More and the sign-out of App settings, from a signed-in shell (a
// sign-out with one account: more/MoreJobsTest PushUnregistrationTest).

/** Sign out with two accounts removes only the current one and switches to the one left. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveAccountTest {
    @Test
    fun removingCurrentAccountSwitchesToOther() {
        val a = moreRow(str(R.string.s247_common_add_account))
        Screen.waitForText("user2@example.com")
        val iam = IAMOAuth2SDK.getInstance(Host.app)
        Screen.tap(str(R.string.s247_app_settings))
        Screen.tap(str(R.string.s247_settings_signout))
        Screen.tap(str(R.string.s247_common_yes))
        until("one account left") { iam.allSignedInUsers.size == 1 }
        assertEquals("user@example.com", iam.currentUser.email)
        (a as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Screen.waitForText("user@example.com")
        assertNull(Screen.texts().firstOrNull { it == "user2@example.com" })
    }
}
