/*
 * Chooses the removal dialog for an account: it starts hiding the bottom sheet, then compares the
 * account's zuid with the SDK's current user. A match opens the current-account dialog; otherwise
 * the account goes into removeUserData and the other dialog opens.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RemoveUserAction(
    private val coroutineScope: CoroutineScope,
    private val user: UserData?,
    private val activity: AppCompatActivity,
    private val multiAccountCurrentAlertDialogState: MutableState<Boolean>,
    private val removeUserData: MutableState<UserData?>,
    private val multiAccountAlertDialogState: MutableState<Boolean>,
    private val bottomState: SheetState,
) : () -> Unit {
    override fun invoke() {
        removeUser()
    }
    private fun removeUser() {
        // launch returns at once, so the dialog flags are set without waiting for the sheet to
        // hide.
        coroutineScope.launch { hideBottomSheet(bottomState) }
        // A null user with no current user compares null to null and takes the current-account
        // branch.
        if (user?.zuid == IAMOAuth2SDK.getInstance(activity).getCurrentUser()?.zuid
        ) {
            multiAccountCurrentAlertDialogState.value = true
        } else {
            removeUserData.value = user
            multiAccountAlertDialogState.value = true
        }
    }

}
