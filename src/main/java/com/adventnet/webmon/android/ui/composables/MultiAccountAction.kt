package com.adventnet.webmon.android.ui.composables

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementation of the function that is called when the multi-account action is performed.
 *
 * @param coroutineScope The coroutine scope.
 * @param bottomState The state of the bottom sheet.
 * @param user The user data.
 * @param activity The activity.
 * @param multiAccountCurrentAlertDialogState The state of the multi-account current alert dialog.
 * @param removeUserData The state of the remove user data.
 * @param multiAccountAlertDialogState The state of the multi-account alert dialog.
 */
class MultiAccountAction(
    private val coroutineScope: CoroutineScope,
    private val user: UserData?,
    private val activity: AppCompatActivity,
    private val multiAccountCurrentAlertDialogState: MutableState<Boolean>,
    private val removeUserData: MutableState<UserData?>,
    private val multiAccountAlertDialogState: MutableState<Boolean>,
    private val bottomState: SheetState
) : () -> Unit {

    /**
     * Hides the bottom sheet, then checks if the user data is the same as the current user data, and if so, sets the multi-account current alert dialog state to true.
     * Otherwise, it sets the remove user data state to the user data, and sets the multi-account alert dialog state to true.
     */
    override fun invoke() {
        // The hide is launched, not awaited, so the dialog state below is set while the sheet is
        // still closing.
        coroutineScope.launch {
            bottomState.hide()
        }
        val currentUser = IAMOAuth2SDK.getInstance(activity).currentUser;

        // If both user and currentUser are null, the null zuids compare equal and the
        // current-account dialog is shown.
        if (user?.zuid == currentUser?.zuid) {
            multiAccountCurrentAlertDialogState.value = true
        } else {
            // Stores the account for the confirmation dialog to act on; it is set before that
            // dialog is opened.
            removeUserData.value = user
            multiAccountAlertDialogState.value = true
        }
    }
}
