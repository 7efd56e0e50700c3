/*
 * Reacts to app lock callbacks. Turning the passcode on or off sends an event through
 * AppticsEventDetails and emits "AppLockOn" or "AppLockOff" on SettingsViewModel.appLockEnable.
 * Both run in a GlobalScope coroutine, so the suspending emit can be called from these plain
 * callbacks. A successful unlock is passed to ApplicationClass. A forgotten PIN or too many failed
 * attempts turn the lock off and then log out all users through the InstanceClass helper. The
 * remaining callbacks do nothing.
 */
package com.adventnet.webmon.android.util

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.zoho.applock.AppLockListener
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppLockCommunicationListener: AppLockListener {
    /**
     * This is built when the listener is constructed, so ApplicationClass.instance must already be
     * set by then.
     */
    private val instance: InstanceClass = InstanceClass(ApplicationClass.instance.applicationContext)

    @OptIn(DelicateCoroutinesApi::class)
    override fun passcodeOn() {
        // The coroutine is not tied to any lifecycle, so the event and the emit can finish after
        // this method returns.
        GlobalScope.launch {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Applock_Status_Turned_On)
            SettingsViewModel.appLockEnable.emit("AppLockOn")
        }
    }

    override fun onAutoUnlocked() {
    }

    override fun passcodeOnboardOn() {

    }

    override fun passcodeOff() {
        GlobalScope.launch {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Applock_Status_Turned_Off)
            SettingsViewModel.appLockEnable.emit("AppLockOff")
        }
    }

    override fun passcodeChange() {
        // Not Required
    }

    override fun successAttempt(p0: Int) {
        ApplicationClass.instance.appLockSuccessWindowAction()
    }

    override fun fingerprintOn() {

    }

    override fun fingerprintOff() {

    }

    override fun durationStatus(p0: Int) {

    }

    override fun forgotPin(p0: Int) {
        // passcodeOff only launches its coroutine, so the "AppLockOff" emit may finish after
        // logoutAllUsers starts; the three lambdas passed here are empty.
        passcodeOff()
        instance.zGeneralUtils.logoutAllUsers(ApplicationClass.instance.applicationContext, {}, {}, {})
    }

    override fun maxAttemptsReached(p0: Int) {
        // This does the same as forgotPin: it turns the lock off and logs out all users.
        passcodeOff()
        instance.zGeneralUtils.logoutAllUsers(ApplicationClass.instance.applicationContext, {}, {}, {})
    }

}
