package com.adventnet.webmon.android.ui.splash

import android.content.Context

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

/**
 * Fetches account settings data from the server if the user is signed in.
 *
 * This suspend function checks the user's sign-in status using IAMOAuth2SDK. If the user is signed in,
 * it triggers the fetching of account settings data from the server.
 *
 * @param context The context used to initialize the IAMOAuth2SDK.
 * @param activity The activity whose ViewModel is used for fetching settings.
 */
internal suspend fun fetchSettingsIfSignedIn(
    context: Context,
    activity: MainScreenActivity
) {
    // Signed-out users skip the server fetch entirely, and the function returns without any
    // effect.
    if (IAMOAuth2SDK.getInstance(context).isUserSignedIn) {
        activity.onBoardingViewModel.fetchAccountSettingsDataFromServer()
    }
}
