/*
 * Runs checkAndCreateUser with the signed-up user's data on the IO dispatcher and suspends the
 * caller until it finishes.
 */
package com.adventnet.webmon.android.ui.onboarding

import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OnBoardingViewModel.signUpTokenFetchComplete(userData: UserData) {
    withContext(Dispatchers.IO) {
        checkAndCreateUser(userData)
    }
}
