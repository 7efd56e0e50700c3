package com.adventnet.webmon.android.apps

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

// Job 9: the account rows of More and the sign-out of App settings, from a signed-in shell.

private fun appSettings(): Activity {
    val a = SignIn.toShell()
    Host.click(a, Host.app.getString(R.string.s247_common_more))
    waitUntil(a) { Host.click(a, Host.app.getString(R.string.s247_app_settings)) }
    waitUntil(a) { Host.app.getString(R.string.s247_settings_signout) in Host.texts(a) }
    return a
}

private fun waitUntil(a: Activity, what: () -> Boolean) {
    // background work runs on real threads: give it real time as well as looper time; a draw
    // lays out lazy lists that new data filled (as the next frame on a device would)
    repeat(60) {
        a.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        if (what()) return
        Host.settle(300); Thread.sleep(200)
    }
    error("not reached: " + Host.texts(a))
}

private fun signOutYes(a: Activity) {
    Host.click(a, Host.app.getString(R.string.s247_settings_signout))
    waitUntil(a) { clickInDialog(Host.app.getString(R.string.s247_common_yes)) }
}

/** Clicks [text] in a showing dialog's window (Host.click reads the activity's window only). */
internal fun clickInDialog(text: String): Boolean {
    for (d in ShadowDialog.getShownDialogs().filter { it.isShowing }) {
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(d.window!!.decorView)
        for (r in roots) {
            val all = mutableListOf<SemanticsNode>()
            fun nodes(n: SemanticsNode) { all += n; n.children.forEach { nodes(it) } }
            nodes(r.semanticsOwner.unmergedRootSemanticsNode)
            var n: SemanticsNode? = all.firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            while (n != null) {
                n.config.getOrNull(SemanticsActions.OnClick)?.let { it.action?.invoke(); Host.settle(); return true }
                n = n.parent
            }
        }
    }
    return false
}

/** Sign out with one account: the session is cleared and the app starts over at onboarding. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignOutTest {
    @Test
    fun signOutClearsSessionAndRestarts() {
        val a = appSettings()
        signOutYes(a)
        val iam = IAMOAuth2SDK.getInstance(Host.app)
        waitUntil(a) { iam.currentUser == null }
        assertTrue(iam.allSignedInUsers.isNullOrEmpty())
        waitUntil(a) { a.isFinishing }
        assertEquals(MainScreenActivity::class.java.name, shadowOf(a).nextStartedActivity?.component?.className)
    }
}

/** Sign out with two accounts removes only the current one and switches to the one left. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveAccountTest {
    @Test
    fun removingCurrentAccountSwitchesToOther() {
        val a = SignIn.toShell()
        val app = Host.app
        Host.click(a, app.getString(R.string.s247_common_more))
        waitUntil(a) { Host.click(a, app.getString(R.string.s247_common_add_account)) }
        waitUntil(a) { "user2@example.com" in Host.texts(a) }
        val iam = IAMOAuth2SDK.getInstance(app)
        Host.click(a, app.getString(R.string.s247_app_settings))
        waitUntil(a) { app.getString(R.string.s247_settings_signout) in Host.texts(a) }
        signOutYes(a)
        waitUntil(a) { iam.allSignedInUsers.size == 1 }
        assertEquals("user@example.com", iam.currentUser.email)
        (a as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitUntil(a) { "user@example.com" in Host.texts(a) }
        assertNull(Host.texts(a).firstOrNull { it == "user2@example.com" })
    }
}
