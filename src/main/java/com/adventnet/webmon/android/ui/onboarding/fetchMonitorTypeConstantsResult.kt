/*
 * Fetches the monitor type constants API and wraps either the response or any thrown Exception in
 * a Result.
 */
package com.adventnet.webmon.android.ui.onboarding


import retrofit2.Response

private suspend fun OnBoardingViewModel.fetchMonitorTypeConstantsResult(): Result<Response<String>> =
    try {
        Result.success(
            instanceClass.remoteDataSource.getResponseString(
                instanceClass.urlUtils.monitorTypeConstantsApi
            )
        )
    } catch (e: Exception) {
        // Errors and other non-Exception Throwables are not caught and still propagate.
        Result.failure(e)
    }
