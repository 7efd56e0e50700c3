/*
 * Fetches login data as a raw string Response, passing null to getLoginData.
 */
package com.adventnet.webmon.android.ui.onboarding

private suspend fun OnBoardingViewModel.fetchLoginDataResponse() =
    instanceClass.remoteDataSource.getResponseString(instanceClass.urlUtils.getLoginData(null))
