/*
 * Starts a connection request for processes or services. A type of "Processes" selects the process
 * URL, and any other value selects the service URL. The view model's json is posted to that URL,
 * and the req_id from the response data is handed to the matching result fetch. Failures are only
 * printed.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.util.checkMessage
import org.json.JSONObject

internal class GetConnectionAction(
    private val type: String,
    private val viewModel: MonitorDetailViewModel
) : (suspend () -> Unit) {
    override suspend fun invoke() {
        val processesConnectionUrl =
            if (type == "Processes") viewModel.urlUtils.getProcessConnectionUrl() else viewModel.urlUtils.getServiceConnectionUrl()
        val response = viewModel.remoteDataSource.getPostResponseString(viewModel.json, processesConnectionUrl)
        // The try covers parsing and the result fetch but not the POST above, so an exception
        // thrown by the request itself reaches the caller.
        try {
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                val jsonResponse = response.body()?.let { JSONObject(it) }
                if (checkMessage(jsonResponse) && jsonResponse != null) {
                    // Only a missing data object ends the action here. A missing req_id gives
                    // optString's empty string, which is still passed on.
                    val reqId = jsonResponse.optJSONObject("data")?.optString("req_id") ?: return
                    if (type == "Processes") viewModel.getProcessesResult(reqId) else viewModel.getServicesResult(
                        reqId
                    )
                }
            } else {
                println("Failure")
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }
}
