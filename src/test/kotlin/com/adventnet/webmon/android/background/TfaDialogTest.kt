package com.adventnet.webmon.android.background

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A two-factor push with the app closed posts a notification with Approve and Deny; tapping
 * the notification opens the app's approve/deny dialog, and "Deny" there denies the server's request.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TfaDialogTest {
    @Test
    fun denyFromTheNotificationsDialog() {
        SignedIn.appClosed()
        val app = Host.app
        val (request, tfa) = SignedIn.tfaPushed()
        assertEquals(listOf(app.getString(R.string.s247_common_approve), app.getString(R.string.s247_common_deny)), tfa.actions.map { it.title.toString() })
        Robolectric.buildActivity(MainScreenActivity::class.java, shadowOf(tfa.contentIntent).savedIntent).setup()
        Screen.waitForText(request["reason"].asString)
        Screen.tap(app.getString(R.string.s247_common_deny))
        assertEquals("denied", SignedIn.decided(request))
    }
}
