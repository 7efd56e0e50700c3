/*
 * Passes the preference, URL and remote data helpers to
 * zGeneralUtils.isMobileSettingsApiCallNeeded and ignores its return value.
 */
package com.adventnet.webmon.android.ui.onboarding

internal fun OnBoardingViewModel.callMobileSettingsApi() {
    instanceClass.zGeneralUtils.isMobileSettingsApiCallNeeded(
        instanceClass.zPreferenceUtils,
        instanceClass.urlUtils,
        instanceClass.remoteDataSource
    )
}
