package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import retrofit2.Response

/*
 * Emits a failure state built from the error body of the monitor types response.
 */
internal suspend fun NavigationViewModel.fetchMonitorTypeFailure(
    monitorTypesResponse: Response<*>
) {
    // A missing error body reaches getErrorMessage as null through the safe call.
    monitorTypesResponseState.emit(
        ResponseState.FAILURE(
            getErrorMessage(monitorTypesResponse.errorBody()?.string(), instance.context)
        )
    )
}
