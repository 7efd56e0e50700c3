package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class NavigationViewModel : ViewModel() {

    private lateinit var context : Context

    private lateinit var instance: InstanceClass
    private lateinit var remoteDataSource: RemoteDataSource
    private lateinit var zPreferenceUtils: ZPreferenceUtils

    private lateinit var errorMessage : MutableSharedFlow<String>
    private lateinit var coroutineExceptionHandler: CoroutineExceptionHandler

    private lateinit var addMonitorInput : MutableStateFlow<String>
    private lateinit var addMonitorsResponseState : MutableStateFlow<LoadingState>


    fun addMonitorContent() {
        // Trimmed input goes into a one-field body, e.g. "  example.com " becomes
        // {"website":"example.com"}.
        val jsonStr = "{\"website\":\"${addMonitorInput.value.trim()}\"}"
        if (isConnected(instance.context)) {
            viewModelScope.launch {
                // LOADING is emitted before the request so observers see progress while it runs.
                addMonitorsResponseState.emit(LoadingState.LOADING())
                try {
                    val response = instance.remoteDataSource.getPostResponseString(jsonStr, instance.urlUtils.quickAddMonitor())
                    val jsonData = response.body()
                    // Success needs a 2xx status and a non-null, non-empty body; anything else
                    // reports the error body instead.
                    if (response.isSuccessful && jsonData != null && jsonData.isNotEmpty()) {
                        val data = JSONObject(jsonData)
                        if (checkMessage(data)) {
                            val dataArray: JSONArray = data.getJSONArray("data")
                            // The server reports an exceeded monitor limit inside the first data entry
                            if (!dataArray.isNull(0) && response.body()!!.contains("Monitor count exceeds the allowed limit for the package")) {
                                    val j = dataArray[0] as JSONObject
                                    if (j.has("reason")) {
                                    val reason = j.getString("reason")
                                    // The limit text must appear in this entry's own reason, so
                                    // the failure carries the server's wording, stripped of
                                    // leading and trailing whitespace and control characters.
                                    if (reason.contains("Monitor count exceeds the allowed limit for the package")) {
                                        addMonitorsResponseState.emit(LoadingState.FAILURE(reason.trim { it <= ' ' }))
                                        // Leaves the coroutine so no SUCCESS follows the limit
                                        // failure.
                                        return@launch
                                    }
                                }
                            }
                            val msg = instance.context.getString(R.string.s247_monitors_added)
                            addMonitorsResponseState.emit(LoadingState.SUCCESS(msg))
                            // The success text also goes to the shared message flow, so it reaches
                            // the same consumers as error messages.
                            errorMessage.emit(msg)
                        } else {
                            // A 2xx body rejected by checkMessage is reported with the HTTP reason
                            // phrase, not the body.
                            val message = getErrorMessage(response.message()).toString()
                            addMonitorsResponseState.emit(LoadingState.FAILURE(message))
                        }
                    } else {
                        // errorBody() may be null; getErrorMessage then receives null.
                        val message = getErrorMessage(response.errorBody()?.string()).toString()
                        addMonitorsResponseState.emit(LoadingState.FAILURE(message))
                    }
                } catch (ex: Exception) {
                    Log.d("Exception", ex.message!!)
                }
            }
        } else {
            // Offline, no request is sent; only the no-internet text is emitted, under the
            // exception handler.
            viewModelScope.launch(coroutineExceptionHandler) {
                errorMessage.emit(instance.context.resources.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }
    /**
     * Updates only the module named by moduleCode, enabling it when moduleList contains that code.
     * Codes outside these five change no preference.
     */
    fun setPrefBasedOnCustomRole(moduleList: MutableList<Int>, customRole: String?, moduleCode: Int) {

        when (moduleCode) {
            ModulesEnum.MONITOR_GROUPS.code -> {
                if (moduleList.contains(ModulesEnum.MONITOR_GROUPS.code)) {
                    instance.zPreferenceUtils.setCustomRoleForMonitorGroupEnabled(customRole, true)
                } else instance.zPreferenceUtils.setCustomRoleForMonitorGroupEnabled(customRole, false)
            }
            ModulesEnum.SCHEDULE_MAINTENANCE.code -> {
                if (moduleList.contains(ModulesEnum.SCHEDULE_MAINTENANCE.code)) {
                    instance.zPreferenceUtils.setCustomRoleForScheduleMaintenanceEnabled(customRole, true)
                } else instance.zPreferenceUtils.setCustomRoleForScheduleMaintenanceEnabled(customRole, false)
            }
            ModulesEnum.CUSTOM_DASHBOARDS.code -> {
                if (moduleList.contains(ModulesEnum.CUSTOM_DASHBOARDS.code)) {
                    instance.zPreferenceUtils.setCustomRoleForCustomDashBoardEnabled(customRole, true)
                } else instance.zPreferenceUtils.setCustomRoleForCustomDashBoardEnabled(customRole, false)
            }
            ModulesEnum.ALARMS_CATEGORY.code -> {
                if (moduleList.contains(ModulesEnum.ALARMS_CATEGORY.code)) {
                    instance.zPreferenceUtils.setCustomRoleForAlarmsCategoryEnabled(customRole,true)
                } else instance.zPreferenceUtils.setCustomRoleForAlarmsCategoryEnabled(customRole, false)
            }
            ModulesEnum.SLA_REPORT.code -> {
                if (moduleList.contains(ModulesEnum.SLA_REPORT.code)) {
                    // Unlike the other modules, the SLA report setter also takes the view model's
                    // context.
                    instance.zPreferenceUtils.setCustomRoleForSLAReportEnabled(customRole, true, context)
                } else instance.zPreferenceUtils.setCustomRoleForSLAReportEnabled(customRole, false, context)
            }
        }
    }
}
