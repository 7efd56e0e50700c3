/*
 * Sends the Approve broadcast straight to NotificationBroadcastReceiver, using the first pending
 * two-factor request in the server's store. It then checks the decision the server recorded and
 * the toast that confirms it.
 */
package com.adventnet.webmon.android.background

import android.content.Intent
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.broadcastReceiver.NotificationBroadcastReceiver
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * "Approve" on a two-factor notification (the action FcmHelper builds for it, handled by
 * NotificationBroadcastReceiver) posts the decision to the server's approve path.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TfaTest {
    @Test
    fun approveActionApprovesTheServersRequest() {
        SignedIn.appClosed()
        val app = Host.app
        SignedIn.noScreenLock()
        // This request's session_id and request_time go into the broadcast so the receiver can
        // name which pending request it decides.
        val request = Host.server.store().getAsJsonObject("tfa").getAsJsonArray("requests")[0].asJsonObject
        // The zuid comes from the signed-in user, and !! fails the test at once if nobody is
        // signed in.
        app.sendBroadcast(Intent(app, NotificationBroadcastReceiver::class.java).setAction("Approve")
            .putExtra("is_Tfa_notify", true).putExtra("zuid", IAMOAuth2SDK.getInstance(app).currentUser!!.zuid)
            .putExtra("session_id", request["session_id"].asString).putExtra("request_time", request["request_time"].asString)
            .putExtra("isTFADialog", false).putExtra("isTfaAction", true).putExtra("tfaAction", "Approve"))
        assertEquals("approved", SignedIn.decided(request))
        // The toast may come after the decision. The loop polls up to 30 times, each time sleeping
        // 100 ms and settling 50 ms, which is roughly 4.5 s in all. Once a toast shows, the
        // remaining turns do nothing.
        repeat(30) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(100); Host.settle(50) } }
        assertEquals(app.getString(R.string.s247_tfa_accepted), ShadowToast.getTextOfLatestToast())
    }
}
