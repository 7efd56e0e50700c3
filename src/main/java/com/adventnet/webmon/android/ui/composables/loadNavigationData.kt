/*
 * Loads the six navigation datasets in one batch. Each response state is set to LOADING, the six
 * endpoint URLs are fetched through getResponseList, and each response is passed to initApi with
 * its position. Any exception along the way becomes an error message on the view model.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.APIsArray
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isConnected

suspend fun loadNavigationData(
    context: Context,
    navigationViewModel: NavigationViewModel,
    instances: InstanceClass
) {
    // Offline calls return before any state is touched, so earlier values stay.
    if (!isConnected(context)) {
        return
    }

    navigationViewModel.anomalyListResponseState.emit(ResponseState.LOADING())
    navigationViewModel.monitorTypesResponseState.emit(ResponseState.LOADING())
    navigationViewModel.outagesResponseState.emit(ResponseState.LOADING())
    navigationViewModel.monitorGroupsResponseState.emit(ResponseState.LOADING())
    navigationViewModel.slaCompositeResponseState.emit(ResponseState.LOADING())
    navigationViewModel.monitorsResponseState.emit(ResponseState.LOADING())

    val result = try {
        // Each entry's id matches its list position, 0 to 5.
        val apiList = arrayListOf(
            APIsArray("0", instances.urlUtils.getAnomalyDashboard("1")),
            APIsArray("1", instances.urlUtils.monitorTypeUrl),
            APIsArray("2", instances.urlUtils.getOutageDetailsApi("3")),
            APIsArray("3", instances.urlUtils.monitorGroupsUrl),
            APIsArray("4", instances.urlUtils.getSlaDataUrl("composite", "3")),
            APIsArray("5", instances.urlUtils.monitorsUrl)
        )

        instances.zGeneralUtils.getResponseList(apiList).forEachIndexed { index, response ->
            navigationViewModel.initApi(index, response)
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    // Response states are not reset here on failure; only errorMessage is emitted, possibly with a
    // null message.
    result.onFailure { throwable ->
        navigationViewModel.errorMessage.emit(throwable.localizedMessage)
    }
}
