/*
 * Handles the result of an account logout-and-remove request by updating the settings view model
 * and device state. On failure it hides the progress dialog and emits a sign-out failure message.
 * On success it clears notification grouping, the notification channel and shown notifications for
 * the removed user id. It also reloads service status, reports the removal, refreshes the SSO user
 * store, updates three widgets and passes currentUserData to setUser.
 */
package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.launch

/**
 * RemoveUserSignOutStep creates this listener and passes it to logoutAndRemove; currentUserId is
 * the id whose notification state is cleared, and currentUserData is what setUser receives.
 */
internal class RemoveUserLogoutListener(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val currentUserId: String?,
    private val instances: InstanceClass,
    private val currentUserData: UserData?,
) : IAMOAuth2SDK.OnLogoutListener {
    override fun onLogoutFailed() {
        // Emitting to the flows must happen inside a coroutine, so it is launched on
        // viewModelScope, and exceptions go to the view model's handler.
        viewModel.viewModelScope.launch(viewModel.coroutineExceptionHandler) {
            viewModel.progressDialogState.emit(false)
            viewModel.errorMessage.emit(
                context.getString(R.string.s247_sign_out_failed)
            )
        }
    }

    override fun onLogoutSuccess() {
        // If the id is null, all per-user notification cleanup is skipped, but the status reload,
        // widget updates and setUser still run.
        currentUserId?.let {
            viewModel.removeGroupIDForNotification(it)
            instances.fcmHelper.deleteNotificationChannel(currentUserId)
        }
        viewModel.loadServiceStatus()

        // This launched coroutine need not finish before the synchronous steps below run, so the
        // dialog and message may update after the widgets.
        viewModel.viewModelScope.launch(viewModel.coroutineExceptionHandler) {
            viewModel.progressDialogState.emit(false)
            viewModel.errorMessage.emit(
                context.resources.getString(R.string.s247_account_removed_message)
            )
        }
        currentUserId?.let {
            instances.fcmHelper.cancelNotificationsForSpecificUser(
                it
            )
        }
        IAMOAuth2SDK.getInstance(context).refreshSSOUserDB()
        instances.zGeneralUtils.updateAlarmsWidget(context)
        instances.zGeneralUtils.updateCounterWidget(context)
        instances.zGeneralUtils.updateStatusWidget(context)
        instances.zGeneralUtils.setUser(context, currentUserData) {
        }
    }
}
