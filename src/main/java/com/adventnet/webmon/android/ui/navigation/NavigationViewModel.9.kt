package com.adventnet.webmon.android.ui.navigation

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.APIsArray
import com.adventnet.webmon.android.data.model.Monitor
import com.adventnet.webmon.android.data.model.MonitorGroup
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.Result
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isConnected
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

@Suppress("DEPRECATION")
@SuppressLint("MutableCollectionMutableState", "LongLogTag")
@HiltViewModel
class NavigationViewModel @Inject constructor(
    private val zGeneralUtils: GeneralUtils,
    val zPreferenceUtils: ZPreferenceUtils,
    val context: Context,
    val urlUtils: UrlUtils,
    val instance: InstanceClass,
) : ViewModel() {
    private var currentAlarmCategoryStateKeys = ArrayList<Any>()
    private var last24HrsAlarmCategoryStateKeys = ArrayList<Any>()
    private var alarmsFilterState = MutableStateFlow("Alarm Filter Current")
    /**
     * The default selection; the filter update compares against this exact list to choose which
     * event to send.
     */
    private var alarmFilterOpenSelectedList: List<*> = listOf(0, 2, 3, 10)
    private var alarmFilterAcknowledgedSelectedList: List<*> = listOf(0, 2, 3, 10)
    private var alarmLast24HoursFilterOpenSelectedList: List<*> = listOf(0, 2, 3, 10)
    private var alarmLast24HoursFilterAcknowlegdedSelectedList: List<*> = listOf(0, 2, 3, 10)
    var monitorsResponseState = MutableStateFlow<ResponseState<List<Monitor?>>>(ResponseState.LOADING())
    val monitorGroupsResponseState = MutableStateFlow<ResponseState<List<MonitorGroup>?>>(ResponseState.LOADING())
    val isMonitorGroupRefreshing = MutableStateFlow(false)
    val errorMessage = MutableSharedFlow<String?>()

    /**
     * Only prints the trace; it stops uncaught failures in the fetch coroutines from reaching the
     * default handler.
     */
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }
    /**
     * Set by the filter update to record whether the Last 24 Hours branch ran last.
     */
    private val is24AlarmsFiltered: MutableState<Boolean> = mutableStateOf(false)

    fun initApi() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!isConnected(context)) {
                return@launch
            }
            // Exceptions from the batch request and from the loop are turned into a Result here,
            // but each initAllApis call starts its own coroutine, so failures inside
            // initAllApisTask are not caught by this try.
            val result = try {
                val generalUtils = instance.zGeneralUtils
                val apiCallList = arrayListOf(
                    APIsArray("0", instance.urlUtils.technicianList),
                    APIsArray("1", instance.urlUtils.getMonitorTypeConstantsApi())
                )
                val responseList = generalUtils.getResponseList(apiCallList)
                // The position in responseList, not the APIsArray id, is what reaches the handler
                // as fetchKey.
                responseList.forEachIndexed { index, response ->
                    initAllApis(index, response)
                }
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
            if (result.isFailure) {
                // errorMessage has no replay, so the message is lost if nothing is collecting; it
                // may also be null.
                errorMessage.emit(result.exceptionOrNull()?.localizedMessage)
            }
            // Runs after both success and failure, but not when offline, because that case returns
            // earlier.
            instance.zGeneralUtils.updateMonitorDisplayNames()
        }
    }

    private fun initAllApis(fetchKey: Int, response: Response<*>) {
        if (isConnected(instance.context)) {
            // viewModelScope runs on the main dispatcher, so this launch leaves the IO context of
            // the caller.
            viewModelScope.launch { initAllApisTask(fetchKey, this@NavigationViewModel, response) }
        }
    }

    fun initApi(fetchKey: Int, response: Response<*>) {
        if (isConnected(instance.context)) {
            viewModelScope.launch { initApiTask(fetchKey, this@NavigationViewModel, response) }
        }
    }

    fun fetchMonitorsDataFromServer(isPullToRefresh: Boolean = false, type: String = "") {
        if (isConnected(instance.context)) {
            viewModelScope.launch(coroutineExceptionHandler) {
                val monitorsFromDB = instance.appDatabase.appDao().fetchMonitorsDataFromDb()
                // Cached monitors are shown first only on a normal load for users who are neither
                // BU nor MSP; everyone else waits for the server result, which is always fetched
                // afterwards.
                if (monitorsFromDB.isNotEmpty() && !isPullToRefresh
                    && !instance.zPreferenceUtils.isBuUser()
                    && !instance.zPreferenceUtils.isMSPUser()
                ) {
                    monitorsResponseState!!.emit(ResponseState.SUCCESS(monitorsFromDB))
                }
                withContext(Dispatchers.IO) {
                    fetchMonitorsDataFromServerTask(isPullToRefresh, this@NavigationViewModel, type)
                }
            }
        }
    }

    fun fetchMonitorGroupDataFromServer(isPullToRefresh: Boolean = false) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // When offline, neither state flow is touched, so the UI keeps whatever it last
            // showed.
            if (!isConnected(context)) {
                return@launch
            }
            // Pull-to-refresh keeps the current groups visible and raises the refreshing flag
            // instead of switching back to LOADING.
            if (isPullToRefresh) {
                isMonitorGroupRefreshing.emit(true)
            } else {
                monitorGroupsResponseState!!.emit(ResponseState.LOADING())
            }
            withContext(Dispatchers.IO) {
                fetchMonitorGroupDataTask(this@NavigationViewModel)
            }
        }
    }

    fun updateAlarmCategoryFilter(
        tempOpenState: List<*>,
        tempacknowledgedState: List<*>,
        isFiltered: Boolean,
        list: List<MutableState<Boolean>>?,
        isCurrent: Boolean
    ) {
        val alarmSeverityFilterStates = hashMapOf<String, String>()
        // The Current or Last 24 Hours branch is chosen by alarmsFilterState, not by isCurrent;
        // isCurrent only picks which key list is refilled below.
        if (alarmsFilterState.value.equals("Alarm Filter Current")) {
            alarmSeverityFilterStates["Alarm Filter"] = "Alarm Filter Current"
            is24AlarmsFiltered.value = false
            this.alarmFilterOpenSelectedList = tempOpenState
            this.alarmFilterAcknowledgedSelectedList =
                tempacknowledgedState
            if (isFiltered) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.category_filtered, alarmSeverityFilterStates)
            }
            // List equality is element-wise and order-sensitive, so listOf(0, 3, 2, 10) counts as
            // changed from the default and sends a filtered event.
            if (this.alarmFilterOpenSelectedList != listOf(0, 2, 3, 10) && this.alarmFilterAcknowledgedSelectedList != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Current_Alarms_filtered)
            } else if (this.alarmFilterOpenSelectedList != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.acknowledge_alarms_filtered, alarmSeverityFilterStates)
            } else if (this.alarmFilterAcknowledgedSelectedList != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.open_alarms_filtered, alarmSeverityFilterStates)
            } else {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Current_Filtered)
            }
        } else {
            alarmSeverityFilterStates["Alarm Filter"] = "Alarm Filter Last24Hours"
            is24AlarmsFiltered.value = true
            if (isFiltered) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.category_filtered, alarmSeverityFilterStates)
            }
            alarmLast24HoursFilterOpenSelectedList = tempOpenState
            alarmLast24HoursFilterAcknowlegdedSelectedList = tempacknowledgedState
            if (tempOpenState != listOf(0, 2, 3, 10) && tempacknowledgedState != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Last24Hrs_Alarms_filtered)
            } else if (tempOpenState != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.acknowledge_alarms_filtered, alarmSeverityFilterStates)
            } else if (tempacknowledgedState != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.open_alarms_filtered, alarmSeverityFilterStates)
            } else {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Last24Hrs_Filtered)
            }
        }
        // Stores each state's current Boolean, not the state objects, so later toggles are not
        // reflected; clearing first stops repeated calls from piling up entries.
        if (isCurrent) {
            currentAlarmCategoryStateKeys?.clear()
            list?.let { list ->
                list.forEach { openState ->
                    currentAlarmCategoryStateKeys?.add(openState.value)
                }
            }
        } else {
            last24HrsAlarmCategoryStateKeys?.clear()
            list?.let { list ->
                list.forEach { openState ->
                    last24HrsAlarmCategoryStateKeys?.add(openState.value)
                }
            }
        }
    }

}
