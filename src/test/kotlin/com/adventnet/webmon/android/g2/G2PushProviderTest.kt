package com.adventnet.webmon.android.g2

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.database.DBProps
import com.adventnet.webmon.android.fcm.WebmonAndroidMessagingService
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.util.ZNotificationUtils
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The G2 push service and the G2 content provider, used the way the push client and a content client use them. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2PushProviderTest {

    /** A signed-in user with push on gets a notification for a push addressed to them; a push for another user shows nothing. */
    @Test
    fun pushForSignedInUserIsNotified() {
        for (uid in listOf("60009999", signInWithPushOn())) push(uid) { putExtra("badge", "1") }
        val nm = notified()
        assertEquals(1, nm.allNotifications.size)
        val n = nm.allNotifications[0]
        assertEquals("Checkout API is Down", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Connection timed out", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** A push without a badge count is still notified. */
    @Test
    fun pushWithoutBadgeIsNotified() {
        push(signInWithPushOn()) {}
        val nm = notified()
        assertEquals(1, nm.allNotifications.size)
        assertEquals("Checkout API is Down", nm.allNotifications[0].extras.getString(Notification.EXTRA_TITLE))
    }

    /** Signs in with push on; the home loads the user's details: their zuid, which pushes are addressed to. */
    private fun signInWithPushOn(): String? {
        g2SignIn()
        Robolectric.buildActivity(NavigationDrawerBaseActivity::class.java, Intent(Host.app, NavigationDrawerBaseActivity::class.java)).setup()
        repeat(60) { if (ZPreferenceUtil.INSTANCE.getZuid(Host.app) == null) { Host.settle(200); Thread.sleep(50) } }
        ZNotificationUtils.INSTANCE.setGcmStatus(true)
        return ZPreferenceUtil.INSTANCE.getZuid(Host.app)
    }

    /** The push "Checkout API is Down" for [uid], with the [extras] given, as the push client hands it to the service. */
    private fun push(uid: String?, extras: Intent.() -> Unit) {
        val push = Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("msg", "Checkout API is Down").putExtra("uid", uid)
            .putExtra("addInfo", """{"mon_id":"1002","reason":"Connection timed out","status":"0","category":"Alarms"}""").apply(extras)
        Robolectric.buildService(WebmonAndroidMessagingService::class.java, push).create().startCommand(0, 1).destroy()
    }

    /** The notification manager once a notification shows: the service posts from its own timer, two seconds on. */
    private fun notified() = shadowOf(Host.app.getSystemService(NotificationManager::class.java)).also { nm ->
        repeat(80) { if (nm.allNotifications.isEmpty()) { Thread.sleep(100); Host.settle(100) } }
    }

    /** The content provider: a client's row is stored, found by its selection, changed and removed; an unknown table is refused. */
    @Test
    fun providerStoresQueriesAndRemovesRows() {
        val r = Host.app.contentResolver
        val p = DBProps.INSTANCE
        r.insert(p.monitorUri, ContentValues().apply { put(p.name, "Shop website"); put(p.mon_id, "1001"); put(p.status, "1") })
        r.update(p.monitorUri, ContentValues().apply { put(p.status, "0") }, "${p.mon_id} = ?", arrayOf("1001"))
        r.query(p.monitorUri, arrayOf(p.name, p.status), "${p.mon_id} = ?", arrayOf("1001"), null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf("Shop website", "0"), listOf(it.getString(0), it.getString(1)))
        }
        assertEquals(p.monitorItemType, r.getType(p.monitorUri))
        assertEquals(1, r.delete(p.monitorUri, "${p.mon_id} = ?", arrayOf("1001")))
        r.query(p.monitorUri, null, null, null, null)!!.use { assertEquals(0, it.count) }
        assertThrows(UnsupportedOperationException::class.java) { r.query(android.net.Uri.withAppendedPath(p.baseContentUri, "USERS"), null, null, null, null) }
    }
}
