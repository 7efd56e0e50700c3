/*
 * Sets the seeded account to role 3 before signing in, then checks the shell's texts: the four
 * shared tabs are present and the Admin label is absent.
 */
package com.adventnet.webmon.android.start

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The shell's bottom bar follows the account's role: an operator (role 3) gets no Admin tab. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellTabsTest {
    @Test
    fun operatorShellHasNoAdminTab() {
        // The store is changed before sign-in so that the account's first read already carries
        // role 3.
        Host.server.store().getAsJsonObject("account").addProperty("role_id", 3)
        val a = SignIn.toShell()
        val app = Host.app
        val texts = Host.texts(a)
        Host.screenshot(a, "operator_shell")
        for (tab in listOf(R.string.s247_alarms, R.string.s247_monitors, R.string.s247_reports, R.string.s247_common_more))
            assertTrue(texts.toString(), app.getString(tab) in texts)
        assertFalse(texts.toString(), app.getString(R.string.s247_common_admin) in texts)
    }
}
