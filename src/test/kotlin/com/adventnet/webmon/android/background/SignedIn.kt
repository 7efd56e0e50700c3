package com.adventnet.webmon.android.background

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.JsonObject
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import android.Manifest
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.hardware.biometrics.BiometricManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * Background entry points run with the app closed: a person signs in from the launcher, leaves
 * the app, and the push service hands the app its token (registration with the server).
 */
internal object SignedIn {
    /** Clicks "sign in" on the onboarding screen and closes the app at once. */
    fun appClosed() {
        Host.pointAppAtServer()
        val app = Host.app
        val c = Robolectric.buildActivity(MainScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        Host.settle(1000)
        check(Screen.click(app.getString(R.string.s247_sign_in))) { "no sign-in on screen: " + Host.texts(c.get()) }
        c.pause().stop().destroy()
    }

    /** A device without a screen lock: two-factor decisions go out without a biometric prompt. */
    fun noScreenLock() {
        Shadow.extract<ShadowBiometricManager>(Host.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        shadowOf(Host.app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(false)
    }

    /**
     * The server's pending two-factor request arrives as a push (the device's notifications allowed,
     * no screen lock); returns the request and the notification the app posts for it.
     */
    fun tfaPushed(): Pair<JsonObject, Notification> {
        val app = Host.app
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        noScreenLock()
        Host.tokenRegistered()
        val request = Host.server.store().getAsJsonObject("tfa").getAsJsonArray("requests")[0].asJsonObject
        Host.push(FirebaseMessagingService.ACTION_RECEIVE, mapOf("msg" to request["message"].asString, "badge" to "1", "uid" to IAMOAuth2SDK.getInstance(app).currentUser!!.zuid,
            "addInfo" to """{"category":"tfa","session_id":"${request["session_id"].asString}","request_time":"${request["request_time"].asString}","type":"signin","duration":"120","reason":"${request["reason"].asString}"}"""))
        Host.settle(200)
        return request to shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.first { it.actions != null }
    }

    /** Waits until the server has a decision on [request]. */
    fun decided(request: JsonObject): String {
        repeat(50) { if (request["state"].asString == "pending") { Thread.sleep(100); Host.settle(50) } }
        return request["state"].asString
    }
}
