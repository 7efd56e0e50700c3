/*
 * Restarts one monitor with a PUT request. It shows the progress dialog first. On a successful,
 * non-empty reply it logs an analytics event, hides the dialog, shows a confirmation on the main
 * thread and refreshes monitor data. Otherwise it hides the dialog and shows the server's error.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RestartMonitorAction(
    private val viewModel: NavigationViewModel,
    private val monitorsEntity: MonitorsEntity?,
    private val customProps: HashMap<*, *>,
    private val type: String?,
    private val category: String?
) {

    suspend fun run() {
        viewModel.progressDialogState.emit(true)
        // The id goes into a one-element JSON array, so id 42 gives {"destination_monitors": [
        // "42" ]}.
        val payload = "{\"destination_monitors\": [ \"${monitorsEntity?.monitorId}\" ]}"
        val response = viewModel.remoteDataSource.getPutAPIResponseString(payload,viewModel.urlUtils.getRestartMonUrl())
        try {
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Restarted_Server,customProps as Map<String, Any?>)
                viewModel.progressDialogState.emit(false)
                withContext(Dispatchers.Main) {
                    MonitorRestartedMessage(viewModel)()
                }

                viewModel.fetchMonitorsDataFromServer()
                // The list refresh needs both type and category, so it is skipped when either is
                // null.
                if(type != null && category != null){
                    viewModel.fetchMonitorListDataFromServer(true,type,category)
                }
            } else {
                viewModel.progressDialogState.emit(false)
                withContext(Dispatchers.Main) {
                    ErrorMessageOrDefault(viewModel,response)()
                }
            }
        }catch (e:Exception){
            println(e.localizedMessage)
        }
    }
}
