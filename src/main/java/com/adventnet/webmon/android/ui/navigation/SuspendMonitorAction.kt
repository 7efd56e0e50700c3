/*
 * Suspends one monitor by sending an empty JSON object to a suspend URL built from its id. It uses
 * the same sequence as the restart flow: progress dialog on, then the request. A successful,
 * non-empty reply gives an analytics event, the dialog turned off, a snackbar message and a
 * refresh of monitor data.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SuspendMonitorAction(
    private val viewModel: NavigationViewModel,
    private val monitorsEntity: MonitorsEntity?,
    private val customProps: HashMap<*, *>,
    private val type: String?,
    private val category: String?
) {

    suspend fun run() {
        viewModel.progressDialogState.emit(true)
        val response = viewModel.instance.remoteDataSource.getPutAPIResponseString("{}", viewModel.instance.urlUtils.getSuspendMonUrl(monitorsEntity?.monitorId))
        try {
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Suspended,customProps as Map<String, Any?>)
                viewModel.progressDialogState.emit(false)
                withContext(Dispatchers.Main) {
                    viewModel._snackbarMessage.value = viewModel.instance.context.getString(R.string.s247_monitor_suspended)
                }

                viewModel.fetchMonitorsDataFromServer()
                // Only type is required for the list refresh here, and category is passed on even
                // when null.
                if(type != null){
                    viewModel.fetchMonitorListDataFromServer(type = type,  category = category)
                }
            } else {
                viewModel.progressDialogState.emit(false)
                withContext(Dispatchers.Main) {
                    // The error body text, or null when there is none, is turned into a readable
                    // message by getErrorMessage.
                    viewModel._snackbarMessage.value = getErrorMessage(response.errorBody()?.string(), viewModel.instance.context)
                }
            }
        }catch (e:Exception){
            println(e.localizedMessage)
        }
    }
}
