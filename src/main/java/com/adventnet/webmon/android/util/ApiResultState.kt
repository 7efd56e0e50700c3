package com.adventnet.webmon.android.util

// The result an account request hands to its callback (SettingsViewModel.switchUser): success,
// or failure with the error that caused it.
sealed class ApiResultState {
    class Success(val data: Any? = null) : ApiResultState()
    class Failure(val error: Throwable?) : ApiResultState()
}
