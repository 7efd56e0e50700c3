package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class NavigationViewModel() : ViewModel() {

    val instance: InstanceClass
    val context: Context

    var monitorTypeState = MutableStateFlow<ResponseState<Any?>>(ResponseState.NONE())
    val monitorTypesResponseState = MutableStateFlow<ResponseState<Any?>>(ResponseState.NONE())
    val monitorTypeFilterState = MutableStateFlow("")
    val isMonitorTypeRefreshing = MutableStateFlow(false)

    var alarmsResponseState =
        MutableStateFlow<ResponseState<Any?>>(ResponseState.NONE())
    var last24HoursalarmsResponseState =
        MutableStateFlow<ResponseState<Any?>>(ResponseState.NONE())
    var alarmFilterCategoryResponseState =
        MutableStateFlow<ResponseState<Any?>>(ResponseState.NONE())

    /**
     * With no replay, a message emitted while nothing is collecting is dropped.
     */
    val errorMessage = MutableSharedFlow<String>()

    private val coroutineExceptionHandler: CoroutineExceptionHandler

    /**
     * Set once cached alarms have been emitted for the alarms list.
     */
    private var hasHandledFirstAlarmFetch = false

    fun fetchMonitorTypeDataFromServer(isPullToRefresh: Boolean) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // When offline this returns without emitting any state or error message.
            if (!context.isConnected()) return@launch
            // A pull-to-refresh raises only the refreshing flag, so the current list stays on
            // screen instead of being replaced by a loading state.
            if (isPullToRefresh) {
                isMonitorTypeRefreshing.emit(true)
            } else {
                monitorTypesResponseState.emit(ResponseState.LOADING())
            }

            // MSP and BU users who have not reordered their sub list get the list grouped by
            // "monitorType".
            if ((instance.zPreferenceUtils.isMSPUser() || instance.zPreferenceUtils.isBuUser()) && !instance.zPreferenceUtils.isSubListOrderChanged()) {
                monitorTypeFilterState.emit("monitorType")
            }

            withContext(Dispatchers.IO) {
                loadMonitorTypes()
            }
        }
    }

    fun getMonitorTypeFromMonitorDetails(monitorId: String, onSuccess: (Any?) -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            if (!context.isConnected()) return@launch
            monitorTypeState.emit(ResponseState.LOADING())
            withContext(Dispatchers.IO) {
                loadMonitorTypeDetails(monitorId, onSuccess, onFailure)
            }
        }
    }

    /**
     * Emits the alarms cached in the database first, then fetches them from the server when connected.
     */
    fun fetchAlarmsDataFromServer(isPullToRefresh: Boolean = false, isFromDashboard: Boolean = false) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // LOADING is emitted before the database read and the connection check, so it goes out
            // even when offline.
            alarmsResponseState.emit(ResponseState.LOADING())
            val alarmsDataFromDb = (instance.appDatabase.appDao().fetchAlarmsDataFromDb())

            // The cache is shown only on a normal load by users who are neither BU nor MSP. A
            // pull-to-refresh skips it, so the list waits for server data instead of re-showing
            // stored rows.
            if (alarmsDataFromDb.isNotEmpty() && !isPullToRefresh && !instance.zPreferenceUtils.isBuUser() && !instance.zPreferenceUtils.isMSPUser()) {
                alarmsResponseState.emit(ResponseState.SUCCESS(alarmsDataFromDb))
                hasHandledFirstAlarmFetch = true
            }

            if (instance.context.isConnected()) {
                withContext(Dispatchers.IO) {
                    loadAlarms(isPullToRefresh, isFromDashboard)
                }
            }
        }
    }

    fun fetchLast24HoursAlarmsFromServer(isPullToRefresh: Boolean = false) {
        viewModelScope.launch(coroutineExceptionHandler) {
            last24HoursalarmsResponseState.emit(ResponseState.LOADING())
            if (instance.context.isConnected()) {
                withContext(Dispatchers.IO) {
                    loadLast24HoursAlarms(isPullToRefresh)
                }
            } else {
                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    fun fetchAlarmCategoryDataFromServer() {
        // Connectivity is checked before launching, so no LOADING state is emitted when offline.
        if (instance.context.isConnected()) {
            viewModelScope.launch(coroutineExceptionHandler) {
                alarmFilterCategoryResponseState.emit(ResponseState.LOADING())
                withContext(Dispatchers.IO) {
                    loadAlarmCategories()
                }
            }
        }
    }
}
