/*
 * Signs out one given account and clears local app state. Push unregistration uses signedInUser's
 * zuid. The SDK then logs out and removes signedInUser. Cleanup after logout uses the separate
 * user parameter's zuid for the notification channel and the analytics user. onFailure fires if
 * either unregistration or logout fails, and onSuccess runs only after the full cleanup.
 */
package com.adventnet.webmon.android.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.adventnet.webmon.android.ApplicationClass
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.apptics.common.AppticsUser
import kotlinx.coroutines.flow.MutableStateFlow

internal class GeneralUtilsLogoutAllUsers(
    private val generalUtils: GeneralUtils,
    private val signedInUser: UserData,
    private val context: Context,
    private val onFailure: () -> Unit,
    private val user: UserData,
    private val navigateToOnBoard: MutableStateFlow<Boolean>,
    private val onSuccess: () -> Unit,
) {

    /**
     * Logout starts only after the push unregistration succeeds; if unregistration fails,
     * onFailure is called.
     */
    suspend operator fun invoke() {
        // The first parameter is left at its default value
        generalUtils.fcmHelper.unRegisterNotification(zuidForRemove = signedInUser.zuid, onSuccess = {
            IAMOAuth2SDK.getInstance(context).logoutAndRemove(
                signedInUser,
                object : IAMOAuth2SDK.OnLogoutListener {
                    override fun onLogoutFailed() {
                        onFailure.invoke()
                    }

                    override fun onLogoutSuccess() {
                        // Uses user.zuid, not signedInUser.zuid, so the two parameters must refer
                        // to the same account for the right channel to go.
                        generalUtils.instance.fcmHelper.deleteNotificationChannel(user.zuid)
                        with(NotificationManagerCompat.from(context)) {
                            cancelAll()
                        }
                        // Refreshes the alarms, counter and status widgets so they stop showing
                        // the removed account's data.
                        generalUtils.updateAlarmsWidget(context)
                        generalUtils.updateCounterWidget(context)
                        generalUtils.updateStatusWidget(context)
                        // Preferences and all database tables are wiped even if other accounts
                        // stay signed in, unlike the current-user logout, which wipes them only
                        // when none remain.
                        generalUtils.instance.zPreferenceUtils.clearSharedPreferenceData()
                        generalUtils.instance.appDatabase.clearAllTables()
                        generalUtils.removeShortcutsOnLogout()
                        AppticsUser.removeUser(user.zuid, "")
                        // Refreshes the SSO user store after removal, so the signed-in list read
                        // below reflects the logout.
                        IAMOAuth2SDK.getInstance(context).refreshSSOUserDB()
                        ApplicationClass.appLock.clearAllAppLockData()
                        val signedInUsers = IAMOAuth2SDK.getInstance(context).allSignedInUsers
                        // Emits true on navigateToOnBoard only when no account remains. Otherwise
                        // it is left unchanged.
                        if (signedInUsers.isNullOrEmpty()) {
                            navigateToOnBoard.value = true
                        }
                        // Runs after all cleanup, whether or not onboarding was signalled.
                        onSuccess.invoke()
                    }
                },
            )
        }, onFailure = {
            onFailure.invoke()
        })

    }
}
