/*
 * Logs out whichever account the SDK reports as current. It unregisters push for that zuid first,
 * then calls logoutAndRemoveCurrentUser. On success it cancels notifications, refreshes widgets,
 * removes shortcuts, disables the chat bot, and clears Zia approvals, app-lock data and the
 * analytics user. Shared preferences and database tables are wiped only when no signed-in account
 * remains. onFailure covers failure of either unregistration or logout.
 */
package com.adventnet.webmon.android.util

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.adventnet.webmon.android.ApplicationClass
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.common.AppticsUser

internal class GeneralUtilsOnLogout(
    private val context: Context,
    private val generalUtils: GeneralUtils,
    private val onFailure: () -> Unit,
    private val onSuccess: () -> Unit,
) {

    suspend operator fun invoke() {
        val currentUser = IAMOAuth2SDK.getInstance(context).currentUser
        // With no current user or no zuid, nothing runs and neither callback is invoked.
        currentUser?.zuid?.let {
            // The first parameter is left at its default value
            generalUtils.fcmHelper.unRegisterNotification(zuidForRemove = it, onSuccess = {
                IAMOAuth2SDK.getInstance(context)
                    .logoutAndRemoveCurrentUser(object : IAMOAuth2SDK.OnLogoutListener {
                        override fun onLogoutFailed() {
                            onFailure.invoke()
                        }

                        override fun onLogoutSuccess() {
                            with(NotificationManagerCompat.from(context)) {
                                cancelAll()
                            }
                            generalUtils.updateAlarmsWidget(context)
                            generalUtils.updateCounterWidget(context)
                            generalUtils.updateStatusWidget(context)
                            // Shortcut removal is limited to API 25 (N_MR1) and above, the level
                            // that introduced ShortcutManager.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                generalUtils.removeShortcuts()
                            }
                            generalUtils.instance.zPreferenceUtils.setChatBotEnabled(false)
                            // Approvals are cleared for whatever zuid is stored as
                            // zuidForMultiAccount when this line runs.
                            generalUtils.instance.zPreferenceUtils.clearZiaApprovalPrefs(
                                generalUtils.instance.zPreferenceUtils.zuidForMultiAccount,
                            )
                            ApplicationClass.appLock.clearAllAppLockData()
                            // Removes the analytics current user, not a zuid-specific one as in
                            // the all-users logout.
                            AppticsUser.removeCurrentUser()
                            val signedInUsers = IAMOAuth2SDK.getInstance(context).allSignedInUsers
                            // Other accounts may still be signed in, so shared data survives
                            // unless this list is null or empty.
                            if (signedInUsers.isNullOrEmpty()) {
                                generalUtils.instance.zPreferenceUtils
                                    .clearSharedPreferenceData()
                                generalUtils.instance.appDatabase.clearAllTables()
                            }
                            // Called after cleanup whether or not the wipe ran.
                            onSuccess.invoke()
                        }
                    })
            }, onFailure = {
                onFailure.invoke()

            })
        }
    }

}
