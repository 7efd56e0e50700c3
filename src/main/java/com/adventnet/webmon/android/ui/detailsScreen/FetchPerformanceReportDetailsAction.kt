/*
 * Loads the performance tab of a monitor details screen. Each entry of the given API object
 * becomes a request, all requests go out through the view model, and each usable body is stored in
 * performanceTabHashMap under its key. The template's widgets are then looked up in that map, and
 * their chart data is written to parsedDataPerformanceTabHashMap. Each failed response emits
 * FAILURE on detailsTabResponseState. Even so, SUCCESS with the map is emitted after the loop, and
 * a separate coroutine then marks the report as successful.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.APIsArray
import com.adventnet.webmon.android.data.model.DetailsScreenTemplate
import com.adventnet.webmon.android.util.ResponseStateForDetailsPage
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The class implements a suspend function type, so callers run it by invoking the instance. A null
 * API object ends the action with an error state before any request is made.
 */
internal class FetchPerformanceReportDetailsAction(
    private val apisJSONObject: JSONObject?,
    private val viewModel: MonitorDetailViewModel,
    private val templateDetailsList: DetailsScreenTemplate?
    ): (suspend () -> Unit) {

    override suspend fun invoke() {
        if (apisJSONObject != null) {
            val list = mutableListOf<APIsArray>()
            val keys = apisJSONObject.keys()
            while(keys.hasNext()) {
                val key = keys.next()
                val apiName = apisJSONObject.getString(key)
                // Each value is an API name that is resolved to an endpoint URL. The key is kept
                // so that the matching response can be filed under it.
                val apiEndUrl = viewModel.getApiUrl(apiName, true)
                val apiArrayData = APIsArray(key.toString(), apiEndUrl)
                list.add(apiArrayData)
            }
            // Responses are matched to requests by index, so this depends on getList returning
            // them in the same order as the list.
            val apiResponse = viewModel.getList(list)
            apiResponse.forEachIndexed{ index, response ->
                viewModel.processResponse(response, list[index])
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    val jsonResponse = response.body()?.let { JSONObject(it) }
                    if(checkMessage(jsonResponse) && jsonResponse != null){
                        // A successful response that has no data object is skipped, and no entry
                        // is stored for that key.
                        val data = jsonResponse.optJSONObject("data") ?: return@forEachIndexed
                        viewModel.performanceTabHashMap[list[index].key] = data
                    } else if (jsonResponse.toString() == "") {
                        val errorMessage = viewModel.context.getString(R.string.s247_common_no_data_available)
                        viewModel.detailsTabResponseState.emit(ResponseStateForDetailsPage.FAILURE(errorMessage))
                        return@forEachIndexed
                    } else {
                        // When checkMessage rejects the body, the whole parsed response is stored
                        // instead of its data part.
                        if (jsonResponse != null) {
                            viewModel.performanceTabHashMap[list[index].key] = jsonResponse
                        }
                    }
                } else {
                    // An error response emits FAILURE, but the loop goes on with the remaining
                    // responses.
                    val error = response.errorBody()?.string()
                    val errorMessage = getErrorMessage(error, viewModel.context)
                    viewModel.detailsTabResponseState.emit(ResponseStateForDetailsPage.FAILURE(errorMessage))
                }
            }
        } else {
            val errorMessage = viewModel.context.getString(R.string.s247_monitor_details_page_error)
            viewModel.detailsTabResponseState.emit(ResponseStateForDetailsPage.FAILURE(errorMessage))
            return
        }
        val performanceReport = templateDetailsList?.details
        if (performanceReport != null) {
            for (i in performanceReport.indices) {
                val isClosedBetaValue = performanceReport[i].isClosedBeta
                // Closed beta widgets are only shown to test accounts
                if (viewModel.zPreferenceUtils.getIsZohoTestAccount() || (isClosedBetaValue != null && !isClosedBetaValue) || isClosedBetaValue == null){
                    // The on_click_widget entry gets no chart data.
                    if (performanceReport[i].id == "on_click_widget"){
                        continue
                    } else {
                        val data = viewModel.getData(performanceReport[i], viewModel.performanceTabHashMap)
                        // Empty objects, which print as {}, are not charted.
                        if (data != null && data.toString() != "{}") {
                            if (performanceReport[i].name != null) {
                                viewModel.parsedDataPerformanceTabHashMap[performanceReport[i].name.toString()] =
                                    viewModel.getChartData(
                                        data,
                                        performanceReport[i],
                                        performanceReport[i].apis!!
                                    )
                            }
                        }
                    }
                }
            }
        }
        // SUCCESS is emitted even after earlier FAILURE emissions, and it carries whatever entries
        // were stored.
        viewModel.detailsTabResponseState.emit(ResponseStateForDetailsPage.SUCCESS(viewModel.performanceTabHashMap))
        // Marking success runs in its own coroutine on the view model scope, so invoke returns
        // without waiting for it.
        viewModel.viewModelScope.launch {
            markPerformanceReportSuccessful(viewModel)
        }
    }
}
