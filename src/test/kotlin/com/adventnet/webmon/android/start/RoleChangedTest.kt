package com.adventnet.webmon.android.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Job 15: a fresh sign-in stores the account's role without a prompt; when an administrator
 * later changes the user's role on the server, the Alarms tab, reading the account again,
 * prompts "user role changed" and its button reloads the shell.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoleChangedTest {
    private fun nodes(v: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        fun roots(x: View) {
            if (x is RootForTest) walk(x.semanticsOwner.unmergedRootSemanticsNode)
            if (x is ViewGroup) for (i in 0 until x.childCount) roots(x.getChildAt(i))
        }
        roots(v)
        return out
    }

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /** The texts of the dialogs on screen (each dialog is a window of its own). */
    private fun dialogNodes() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { nodes(it.window!!.decorView) }

    private fun waitForDialog(text: String): Boolean {
        repeat(16) {
            if (dialogNodes().any { text(it) == text }) return true
            Host.settle(500)
        }
        return false
    }

    @Test
    fun roleChangeOnServerPromptsRefresh() {
        val a: Activity = SignIn.toShell()
        val app = Host.app
        val changed = app.getString(R.string.s247_user_role_changed)
        Host.click(a, app.getString(R.string.s247_common_more))
        Host.settle(1000)
        assertFalse(dialogNodes().mapNotNull { text(it) }.toString(), dialogNodes().any { text(it) == changed })

        // an administrator makes the user an operator
        Host.server.store().getAsJsonObject("account").addProperty("role_id", 3)
        // back on the Alarms tab, the account settings are read again
        Host.click(a, app.getString(R.string.s247_alarms))
        assertTrue(Host.texts(a).toString(), waitForDialog(changed))
        Host.screenshot(a, "role_changed")
        var n: SemanticsNode? = dialogNodes().first { text(it) == app.getString(R.string.s247_ok_button) }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle(1500)
        // the shell is rebuilt for the new role: no admin tab any more
        val texts = Host.texts(a)
        assertFalse(texts.toString(), app.getString(R.string.s247_common_admin) in texts)
        assertTrue(texts.toString(), app.getString(R.string.s247_common_more) in texts)
    }
}
