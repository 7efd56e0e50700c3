/*
 * Starts removing an account: it shows the progress dialog, builds a copy of the given user and
 * asks the SDK to log out and remove that copy. RemoveUserLogoutListener handles the outcome,
 * including hiding the dialog.
 */
package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import com.adventnet.webmon.android.data.InstanceClass
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData

internal class RemoveUserSignOutStep(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val user: UserData,
    private val currentUserId: String?,
    private val instances: InstanceClass,
    private val currentUserData: UserData?,
) {
    suspend operator fun invoke() {
        viewModel.progressDialogState.emit(true)
        val iamOAuth2SDK = IAMOAuth2SDK.getInstance(context)
        // A new UserData is built instead of passing user, and the two literal false arguments
        // replace user's values in those positions.
        val userToRemove = UserData(
            user.zuid, user.email, user.displayName, user.isSSOAccount, user.location,
            user.currScopes, user.accountsBaseURL, user.isSignedIn, user.appLockStatus,
            false, false,
            user.firstName, user.lastName,
        )
        // The outcome is not returned here; it arrives later through the listener's success or
        // failure callback.
        iamOAuth2SDK.logoutAndRemove(
            userToRemove,
            RemoveUserLogoutListener(viewModel, context, currentUserId, instances, currentUserData)
        )
    }
}
