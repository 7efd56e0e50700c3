/*
 * Fetches the account settings API as a raw string Response and lets exceptions reach the caller.
 */
package com.adventnet.webmon.android.ui.onboarding

import retrofit2.Response

private suspend fun OnBoardingViewModel.fetchAccountSettingsResponse(): Response<String> =
    instanceClass.remoteDataSource.getResponseString(
        instanceClass.urlUtils.accountSettingsApi
    )
