package com.adventnet.webmon.android.apps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.startup.InitializationProvider
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.zoho.applock.PasscodeLockActivity
import com.zoho.applock.PasscodeSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Taps the lock screen's keypad: [pin]'s digits. */
private fun enter(lock: Activity, pin: String) {
    val keys = listOf(R.id.keyZero, R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive, R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine)
    for (c in pin) { lock.findViewById<View>(keys[c - '0']).performClick(); Host.settle(100) }
}

/** Settings → App lock → turn the passcode on (entered twice); the app's next start asks for it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLockTest {
    @Test
    fun passcodeSetInSettingsLocksNextStart() {
        // what the start-up provider does on a device (Robolectric creates no providers): the app's
        // foreground/background tracking the lock relies on
        Robolectric.setupContentProvider(InitializationProvider::class.java, Host.app.packageName + ".androidx-startup")
        val a = moreRow(str(R.string.s247_app_settings))
        val app = Host.app
        Screen.tap(str(R.string.s247_settings_app_lock))
        var open: Intent? = null
        until("passcode settings") { open = shadowOf(a).nextStartedActivity; open != null }
        assertEquals(PasscodeSettingsActivity::class.java.name, open!!.component!!.className)
        val settings = Robolectric.buildActivity(PasscodeSettingsActivity::class.java, open).setup()
        settings.get().findViewById<View>(R.id.trunOnPasscodeLayout).performClick()
        val asked = shadowOf(settings.get()).nextStartedActivityForResult
        val set = Robolectric.buildActivity(PasscodeLockActivity::class.java, asked.intent).setup()
        // a new passcode, then its confirmation
        enter(set.get(), "2749")
        Host.settle(500)
        enter(set.get(), "2749")
        Host.settle(500)
        assertTrue(set.get().isFinishing)
        shadowOf(settings.get()).receiveResult(asked.intent, shadowOf(set.get()).resultCode, shadowOf(set.get()).resultIntent)
        Host.settle(300)
        assertEquals(1, ApplicationClass.appLock.status)
        // the app leaves the screen; its next start asks for the passcode first
        settings.pause().stop()
        while (shadowOf(settings.get()).nextStartedActivity != null) Unit
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val b = Robolectric.buildActivity(MainScreenActivity::class.java, Intent(launch)).setup().get()
        Host.settle(500)
        val lock = shadowOf(b).nextStartedActivity
        assertEquals(PasscodeLockActivity::class.java.name, lock?.component?.className)
        assertEquals(149, lock!!.getIntExtra("INTENT_STARTED_FROM", -1))
        val unlock = Robolectric.buildActivity(PasscodeLockActivity::class.java, lock).setup()
        enter(unlock.get(), "2749")
        Host.settle(500)
        assertTrue(unlock.get().findViewById<android.widget.TextView>(R.id.passcodeMessageString).text.toString(), unlock.get().isFinishing)
    }
}

/** The lock screen's forgot-PIN dialog, brought back after the app's process was ended: OK still ends the lock with the forgot-PIN result. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLockForgotPinAfterRecreationTest {
    @Test
    fun forgotPinOkAfterProcessRecreation() {
        val intent = Intent(Host.app, PasscodeLockActivity::class.java).putExtra("INTENT_STARTED_FROM", 149)
        val first = Robolectric.buildActivity(PasscodeLockActivity::class.java, intent).setup()
        first.get().findViewById<View>(R.id.forgotKey).performClick()
        Host.settle(300)
        val state = Bundle()
        first.pause().saveInstanceState(state).stop()
        // the process was ended: the system brings the lock screen and its dialog back from the saved state
        val again = Robolectric.buildActivity(PasscodeLockActivity::class.java, intent).setup(state)
        Host.settle(300)
        val dialog = again.get().supportFragmentManager.findFragmentByTag("ForgotPasscodeDialog") as DialogFragment
        dialog.requireDialog().findViewById<View>(R.id.okBtn).performClick()
        Host.settle(300)
        assertTrue(again.get().isFinishing)
        assertEquals(1, shadowOf(again.get()).resultIntent.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1))
    }
}
