/*
 * Signs in with the app closed, registers the push token and delivers a monitor-down push, then
 * reads the posted notification from the shadow NotificationManager. The test starts the activity
 * with the intent saved in the notification's View alarm action. It then checks the details screen
 * and the comments request that the pushed ids lead to.
 */
package com.adventnet.webmon.android.background

import android.Manifest
import android.app.NotificationManager
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.LocalPushToken
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Signed in, the push client hands FcmMessagingService its token (registered with the
 * server), then a "monitor down" push: the app posts the alarm notification with its actions, and
 * its "View alarm" opens the alarm with the pushed outage's comments.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushAlarmTest {
    @Test
    fun alarmPushPostsNotificationWithActions() {
        SignedIn.appClosed()
        val app = Host.app
        // Granted so the app may post notifications on platform levels that require this
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Host.tokenRegistered()
        val regs = Host.server.store().getAsJsonObject("push").getAsJsonArray("registrations")
        // The server's first registration must carry the token the push client holds.
        assertEquals(LocalPushToken.get(), regs[0].asJsonObject["nfid"].asString)
        // The uid is the signed-in user's zuid; mon_id 1002 and outage_id 5001 in addInfo reappear
        // in the comments path awaited at the end.
        Host.push(FirebaseMessagingService.ACTION_RECEIVE, mapOf("msg" to "Checkout API is down", "badge" to "1", "uid" to IAMOAuth2SDK.getInstance(app).currentUser!!.zuid,
            "addInfo" to """{"mon_id":"1002","outage_id":"5001","reason":"Connection timed out","status":"0","category":"Alarms","zaaid":"70001"}"""))
        Host.settle(200)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        val alarm = posted.first { it.actions != null }
        val actions = alarm.actions.map { it.title.toString() }
        assertTrue(actions.toString(), app.getString(R.string.s247_alarm_view_alarm) in actions)
        assertTrue(actions.toString(), app.getString(R.string.s247_track_action) in actions)
        // "View alarm" opens that alarm's details, with the comments of the pushed outage.
        val view = shadowOf(alarm.actions.first { it.title == app.getString(R.string.s247_alarm_view_alarm) }.actionIntent).savedIntent
        val details = Robolectric.buildActivity(MainScreenActivity::class.java, view).setup().get()
        Screen.waitFor("the alarm's details") { Host.texts(details).containsAll(listOf("Checkout API", "Alarms created time")) }
        Screen.waitFor("the outage's comments request") { Host.server.requests().any { it.endsWith("/alarms/1002/5001/comments") } }
    }
}
