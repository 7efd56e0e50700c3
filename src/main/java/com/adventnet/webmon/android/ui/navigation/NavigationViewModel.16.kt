package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Runs the alarm actions and the APM and monitor list fetches in the view
// model scope and reports progress through flows.
class NavigationViewModel(
    val context: Context,
    private val remoteDataSource: RemoteDataSource
) : ViewModel() {

    private val monitorsList: ArrayList<MonitorDetailsData> = ArrayList()

    fun deleteAlarmAction(monitorId : String, outageId : String) {
        // Offline, no delete is attempted; the user is told through errorMessage rather than a
        // state flow.
        viewModelScope.launch(coroutineExceptionHandler) {
            if(instance.context.isConnected()) {
                // Runs on the IO dispatcher; anything thrown reaches coroutineExceptionHandler.
                withContext(Dispatchers.IO) {
                    instance.deleteAlarm(monitorId, outageId)
                }
            } else {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    private var scheduleMaintenanceSelectedTime : MutableStateFlow<ResponseState> = MutableStateFlow(ResponseState.EMPTY())

    /**
     * Returns the mutable flow itself, so callers can both collect and emit.
     */
    fun getScheduleMaintenanceSelectedTime() = scheduleMaintenanceSelectedTime

    fun alarmScheduleMaintenanceAction() {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (instance.context.isConnected()) {
                withContext(Dispatchers.IO) {
                    instance.alarmScheduleMaintenance()
                }
            } else {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }
    /**
     * Holds EMPTY until the first fetch; offline, it becomes FAILURE with the no-internet text.
     */
    val apmMonitorApplicationListFlow: MutableStateFlow<ResponseState> = MutableStateFlow(ResponseState.EMPTY())

    fun fetchApmApplicationMonitorDataFromServer(
        isPullToRefresh: Boolean = false
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if(!instance.context.isConnected()) {
                apmMonitorApplicationListFlow.emit(
                    ResponseState.FAILURE(
                        instance.context.resources.getString(R.string.s247_common_no_internet_connection)
                    )
                )
                // Returning here also skips the isMonitorRefreshing reset below.
                return@launch
            }
            withContext(Dispatchers.IO) {
                instance.fetchApmApplicationFromServer(isPullToRefresh)
            }
            // The refresh indicator is reset only after the IO work above has finished.
            if (isMonitorRefreshing.value) {
                isMonitorRefreshing.emit(false)
            }
        }
    }

    val apmMonitorInstanceListFlow: MutableStateFlow<ResponseState> = MutableStateFlow(ResponseState.EMPTY())

    fun fetchApmInstanceMonitorDataFromServer(
        isPullToRefresh: Boolean = false
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if(!instance.context.isConnected()) {
                apmMonitorInstanceListFlow.emit(
                    ResponseState.FAILURE(
                        instance.context.resources.getString(R.string.s247_common_no_internet_connection)
                    )
                )
                return@launch
            }
            withContext(Dispatchers.IO) {
                instance.fetchApmInstanceFromServer(isPullToRefresh)
            }
            if (isMonitorRefreshing.value) {
                isMonitorRefreshing.emit(false)
            }
        }
    }

    val monitorListFlow: MutableStateFlow<ResponseState> = MutableStateFlow(ResponseState.EMPTY())
    fun fetchMonitorListDataFromServer(
        isPullToRefresh: Boolean = false, type: String, categoryName: String?
    ) {
        // Cleared before the launch, so the list is emptied even when the device is offline and
        // the fetch returns early.
        monitorsList.clear()
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!instance.context.isConnected()) {
                monitorListFlow.emit(
                    ResponseState.FAILURE(
                        instance.context.resources.getString(R.string.s247_common_no_internet_connection)
                    )
                )
                // Returning here also skips the isMonitorRefreshing reset below.
                return@launch
            }
            withContext(Dispatchers.IO) {
                fetchMonitorListFromServer(isPullToRefresh, categoryName, type)
            }
            if (isMonitorRefreshing.value) {
                isMonitorRefreshing.emit(false)
            }
        }
    }


    val muteAlertMonitorsListFlow: MutableStateFlow<ResponseState> = MutableStateFlow(ResponseState.EMPTY())

    fun fetchAllMonitorList() {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!context.isConnected()) {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
                return@launch
            }
            // LOADING is emitted only after the connectivity check; offline, this flow keeps its
            // previous state and the message goes to errorMessage instead.
            muteAlertMonitorsListFlow.emit(ResponseState.LOADING())
            val monitorUrl = instance.urlUtils.getAllMonitors()
            val responseString = instance.remoteDataSource.getResponseString(monitorUrl)
            // A fresh list for each call, separate from monitorsList, so this fetch never touches
            // the cleared shared list.
            val monitorsData: ArrayList<MonitorDetailsData> = ArrayList()
            withContext(Dispatchers.IO) {
                fillMonitorList(responseString, monitorsData)
            }
        }
    }


}
