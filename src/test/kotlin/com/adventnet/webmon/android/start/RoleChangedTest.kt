package com.adventnet.webmon.android.start

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * A fresh sign-in stores the account's role without a prompt; when an administrator
 * later changes the user's role on the server, the Alarms tab, reading the account again,
 * prompts "user role changed" and its button reloads the shell.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoleChangedTest {
    @Test
    fun roleChangeOnServerPromptsRefresh() {
        val a = SignIn.toShell()
        val app = Host.app
        val changed = app.getString(R.string.s247_user_role_changed)
        Screen.tap(app.getString(R.string.s247_common_more))
        assertFalse(Screen.texts().toString(), changed in Screen.texts())

        // an administrator makes the user an operator
        Host.server.store().getAsJsonObject("account").addProperty("role_id", 3)
        // back on the Alarms tab, the account settings are read again
        Screen.tap(app.getString(R.string.s247_alarms))
        Screen.waitForText(changed)
        Host.screenshot(a, "role_changed")
        Screen.tap(app.getString(R.string.s247_ok_button))
        // the shell is rebuilt for the new role: no admin tab any more
        val admin = app.getString(R.string.s247_common_admin)
        Screen.waitFor("shell without admin tab") { changed !in it && admin !in it && app.getString(R.string.s247_common_more) in it }
    }
}
