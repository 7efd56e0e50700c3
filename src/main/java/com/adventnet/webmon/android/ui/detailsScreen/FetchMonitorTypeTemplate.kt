/*
 * Fetches the details template for a monitor type and reports progress through
 * detailsPageResponseState, first LOADING and then SUCCESS or FAILURE. It runs as a coroutine in
 * the given scope. The body is parsed as JSON, and its "data" array is handed to
 * storeTemplateResult. Every failure path, including no connection and thrown exceptions, ends in
 * a FAILURE emission.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

internal fun MonitorDetailViewModel.getMonitorTypeTemplate(viewModelScope: CoroutineScope, monitorType: String) {
    viewModelScope.launch {
        if (isConnected(context)) {
            detailsPageResponseState.emit(
                LoadingState.LOADING()
            )
            // The request starts as a child coroutine and is awaited below, inside the try block.
            val detailsTemplateResponseAsync : Deferred<Response<String>> = async {
                getDetailsTemplateResponse(monitorType)
            }

            try {
                val result = detailsTemplateResponseAsync.await()
                // A successful response with a null or empty body takes the else branch, so its
                // message comes from the error body.
                if (result.isSuccessful && result.body()
                        ?.isNotEmpty() == true
                ) {
                    // JSONObject throws on malformed text; the catch below prints it and
                    // emits FAILURE.
                    val jsonObject = result.body()?.let { JSONObject(it) }
                    // When checkMessage is false, FAILURE is emitted.
                    if(checkMessage(jsonObject)) {
                        System.out.println("Fetch monitor type template called checkMessage")
                        val data = jsonObject?.optJSONArray("data")
                        // optJSONArray gives null when "data" is missing or is not an array; that
                        // null is still stored and SUCCESS is still emitted.
                        storeTemplateResult(data)
                        detailsPageResponseState.emit(
                            LoadingState.SUCCESS("")
                        )
                    } else {
                        detailsPageResponseState.emit(
                            LoadingState.FAILURE(getErrorMessage(result.body(), context))
                        )
                    }
                } else {
                    val errorMessage =
                        getErrorMessage(result.errorBody()?.string(), context)
                    detailsPageResponseState.emit(
                        LoadingState.FAILURE(errorMessage)
                    )
                }
            } catch (e: Exception) {
                // Exceptions from the request, from JSON parsing or from storing all land here,
                // and the FAILURE message is built from null.
                System.out.println(e.localizedMessage)
                detailsPageResponseState.emit(
                    LoadingState.FAILURE(getErrorMessage(null, context))
                )
            }
        } else {
            detailsPageResponseState.emit(
                LoadingState.FAILURE(context.getString(R.string.s247_common_no_internet_connection))
            )
        }
    }
}
