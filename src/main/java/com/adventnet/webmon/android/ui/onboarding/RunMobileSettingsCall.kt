/*
 * Starts callMobileSettingsApi in the given scope and suspends until it finishes, rethrowing any
 * exception it raises.
 */
package com.adventnet.webmon.android.ui.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun OnBoardingViewModel.runMobileSettingsCall(scope: CoroutineScope) {
    val deferred = scope.async { callMobileSettingsApi() }
    deferred.await()
}
