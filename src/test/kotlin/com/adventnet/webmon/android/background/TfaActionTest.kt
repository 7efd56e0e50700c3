/*
 * Simulates a two-factor push while the app is closed and takes the notification's Approve action
 * without sending it. The test checks that the action targets MainScreenActivity, then starts that
 * activity with the wrapped intent. Finally it reads the decision that was recorded for the same
 * pushed request.
 */
package com.adventnet.webmon.android.background

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * With the app closed, the "Approve" button of a two-factor notification opens the app,
 * which approves the server's request.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TfaActionTest {
    @Test
    fun approveButtonOfTheNotificationApproves() {
        SignedIn.appClosed()
        val (request, tfa) = SignedIn.tfaPushed()
        val approve = tfa.actions.first { it.title == Host.app.getString(R.string.s247_common_approve) }
        // Robolectric's shadow exposes the Intent wrapped by the PendingIntent, so it can be
        // inspected and replayed instead of fired.
        val opens = shadowOf(approve.actionIntent).savedIntent
        assertEquals(MainScreenActivity::class.java.name, opens.component?.className)
        // setup() runs the activity through create, start and resume, so it handles the approve
        // intent before the decision is read.
        Robolectric.buildActivity(MainScreenActivity::class.java, opens).setup()
        assertEquals("approved", SignedIn.decided(request))
    }
}
