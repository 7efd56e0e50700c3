/*
 * Switches to another account when a user entry in a bottom sheet is chosen. SwitchUserAction runs
 * as a no-argument function, hides the sheet and passes the user, activity and both view models to
 * the settings view model's switchUser.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.SheetState

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.zoho.accounts.zohoaccounts.UserData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwitchUserAction(
    private val user: UserData?,
    private val zPreferenceUtils: ZPreferenceUtils,
    private val coroutineScope: CoroutineScope,
    private val settingsViewModel: SettingsViewModel,
    private val activity: AppCompatActivity,
    private val onBoardingViewModel: OnBoardingViewModel,
    private val navigationViewModel: NavigationViewModel,
    private val bottomState: SheetState
) : () -> Unit {
    override fun invoke() {
        // Null users and the user whose zuid matches the one in preferences are skipped, so the
        // sheet stays open.
        if (user != null && user.zuid != zPreferenceUtils.zuid) {
            // The hide runs in its own coroutine, so switchUser starts without waiting for the
            // sheet to close.
            coroutineScope.launch { bottomState.hide() }
            settingsViewModel.switchUser(activity, user, onBoardingViewModel, navigationViewModel)
        }
    }
}
