package com.adventnet.webmon.android.start

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.util.ZPreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A free-plan account is asked for the notification permission on the monitors tab; once
 * the person answers, the app shows its one-time analytics consent dialog instead of asking again.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConsentTest {
    @Test
    fun freePlanAsksNotificationsThenConsent() {
        Host.server.store().getAsJsonObject("account").addProperty("plan_name", "Free Plan")
        val a = SignIn.toShell()
        val shadow = shadowOf(a)
        var asked = shadow.lastRequestedPermission
        repeat(20) { if (asked == null) { Host.settle(300); asked = shadow.lastRequestedPermission } }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked!!.requestedPermissions.toList())
        // The person allows it: the system grants it and hands the result to the activity.
        shadowOf(Host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val last = shadow.lastRequestedPermission
        a.onRequestPermissionsResult(asked!!.requestCode, asked!!.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        Host.settle(1500)
        assertSame(last, shadow.lastRequestedPermission)
        // The consent dialog is up; closing it records that it was seen, and nothing shows it again.
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(consent.isShowing)
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(1500)
        assertTrue(ZPreferenceUtils(Host.app).readValueFromPreferences("showAppticsPopup", false))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
