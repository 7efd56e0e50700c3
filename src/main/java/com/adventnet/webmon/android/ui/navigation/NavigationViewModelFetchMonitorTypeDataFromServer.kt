package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import retrofit2.Response

/*
 * Emits a failure state built from the error body of the monitor types response, or from its body
 * when a successful response carries the failure message.
 */
internal suspend fun NavigationViewModel.fetchMonitorTypeFailure(
    monitorTypesResponse: Response<*>
) {
    monitorTypesResponseState.emit(
        ResponseState.FAILURE(
            getErrorMessage(monitorTypesResponse.errorBody()?.string() ?: monitorTypesResponse.body()?.toString(), instance.context)
        )
    )
}
