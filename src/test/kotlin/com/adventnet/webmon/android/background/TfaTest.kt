package com.adventnet.webmon.android.background

import android.app.KeyguardManager
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.broadcastReceiver.NotificationBroadcastReceiver
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast

/**
 * Job 62: "Approve" on a two-factor notification (the action FcmHelper builds for it, handled by
 * NotificationBroadcastReceiver) posts the decision to the server's approve path.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TfaTest {
    @Test
    fun approveActionApprovesTheServersRequest() {
        SignedIn.appClosed()
        val app = Host.app
        // A device without a screen lock: the decision goes out without a biometric prompt.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(false)
        val request = Host.server.store().getAsJsonObject("tfa").getAsJsonArray("requests")[0].asJsonObject
        app.sendBroadcast(Intent(app, NotificationBroadcastReceiver::class.java).setAction("Approve")
            .putExtra("is_Tfa_notify", true).putExtra("zuid", IAMOAuth2SDK.getInstance(app).currentUser!!.zuid)
            .putExtra("session_id", request["session_id"].asString).putExtra("request_time", request["request_time"].asString)
            .putExtra("isTFADialog", false).putExtra("isTfaAction", true).putExtra("tfaAction", "Approve"))
        repeat(30) { if (request["state"].asString == "pending") { Thread.sleep(100); Host.settle(50) } }
        assertEquals("approved", request["state"].asString)
        repeat(30) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(100); Host.settle(50) } }
        assertEquals(app.getString(R.string.s247_tfa_accepted), ShadowToast.getTextOfLatestToast())
    }
}
