/*
 * Fetches the user role API as a raw string Response; errors propagate uncaught.
 */
package com.adventnet.webmon.android.ui.onboarding

import retrofit2.Response

private suspend fun OnBoardingViewModel.fetchUserRoleResponse(): Response<String> =
    instanceClass.remoteDataSource.getResponseString(
        instanceClass.urlUtils.userRoleApi
    )
