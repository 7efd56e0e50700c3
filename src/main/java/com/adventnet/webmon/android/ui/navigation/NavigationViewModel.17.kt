package com.adventnet.webmon.android.ui.navigation

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NavigationViewModel(application: Application) : ViewModel() {

    val context = application.applicationContext
    val instance = InstanceClass.getInstance(application)
    val remoteDataSource: RemoteDataSource = instance.remoteDataSource
    /**
     * No replay, so a message emitted while nothing is collecting is dropped.
     */
    val errorMessage = MutableSharedFlow<String>()
    val muteAlertMonitorsListFlow = MutableStateFlow<ResponseState>(ResponseState.START())
    val muteAlertMonitorGroupsFlow = MutableStateFlow<ResponseState>(ResponseState.START())

    /**
     * Any exception from the launches below, including a null from isConnected() hitting `!!`,
     * stops that coroutine here without reaching the UI or crashing the app.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->

    }

    /**
     * Offline, this does nothing: no LOADING and no error message.
     */
    fun fetchMonitorGroupsList() {
        viewModelScope.launch(context = coroutineExceptionHandler) {
            if (context.isConnected()!!) {
                // LOADING is emitted before the request so observers show progress for the whole
                // wait.
                muteAlertMonitorGroupsFlow.emit(ResponseState.LOADING())
                val jsonStr = instance.remoteDataSource.getResponseString(instance.urlUtils.allMonitorGroups)
                // The response is processed on the IO dispatcher, off the main thread.
                withContext(Dispatchers.IO) {
                    processMonitorGroupsResponse(jsonStr, actionResponse)
                }
            }
        }
    }

    fun muteAlert(jsonStr: String, isExtendMute: Boolean, muteTime: Int) {
        viewModelScope.launch(context = coroutineExceptionHandler) {
            if (instance.context.isConnected()!!) {
                // This jsonStr holds the server response and shadows the request body parameter.
                val jsonStr = instance.remoteDataSource.getPutAPIResponseString(jsonStr, instance.urlUtils.muteAlerts())
                withContext(Dispatchers.IO) {
                    processMuteAlertResponse(jsonStr, muteActionResponse, isExtendMute, muteTime)
                }
            } else {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    fun unMuteAlerts() {
        viewModelScope.launch(context = coroutineExceptionHandler) {
            if (instance.context.isConnected()!!) {
                val jsonStr = instance.remoteDataSource.getDeleteAPIResponseString(instance.urlUtils.unMuteAlerts())
                withContext(Dispatchers.IO) {
                    processUnMuteAlertsResponse(jsonStr, actionResponse)
                }
            } else {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * Puts both mute flows back to START so the next mute screen does not show the previous
     * result.
     */
    fun resetMuteAlert() {
        viewModelScope.launch {
            muteAlertMonitorsListFlow.emit(ResponseState.START())
            muteAlertMonitorGroupsFlow.emit(ResponseState.START())
        }
    }

    /**
     * Keys are case-sensitive: "Reboot" and "reboot" map to different strings. Any unknown action
     * gets the Poll Now label.
     */
    fun getMonitorActionText(action: String, context: Context) = when (action) {
            "Reboot" -> context.getString(R.string.s247_monitors_reboot_instance)
            "Suspend_App" -> context.getString(R.string.s247_monitors_suspend_application)
            "Suspend_Ins" -> context.getString(R.string.s247_monitors_suspend_instance)
            "Trigger Test Alert" -> context.getString(R.string.s247_test_alert_title)
            "Activate" -> context.getString(R.string.s247_monitors_activate)
            "Activate_App"-> context.getString(R.string.s247_monitors_activate_application)
            "Activate_Ins" -> context.getString(R.string.s247_monitors_activate_instance)
            "reboot" -> context.getString(R.string.s247_monitor_detail_reboot)
            "Delete_App" -> context.getString(R.string.s247_monitors_delete_application)
            "Delete_Ins" -> context.getString(R.string.s247_monitors_delete_instance)
            "Suspend" -> context.getString(R.string.s247_common_suspend)
            "Stop" -> context.getString(R.string.s247_monitors_stop)
            "Start" -> context.getString(R.string.s247_monitors_start)
            "Poll Now" -> context.getString(R.string.s247_common_poll_now)
            "Restart Server" -> context.getString(R.string.s247_monitors_restart)
            "Create Shortcut" -> context.getString(R.string.s247_alarm_create_shortcut)
            "Delete" -> context.getString(R.string.s247_common_delete)
            else -> context.getString(R.string.s247_common_poll_now)
        }

    /**
     * An unknown action gives an empty string.
     */
    fun getAlarmActionText(action: String) = when (action) {
        "Delete Alarm" -> instance.context.getString(R.string.s247_common_delete)
        "Unpick" -> instance.context.getString(R.string.s247_alarms_unpick)
        "Pick" -> instance.context.getString(R.string.s247_alarms_pick)
        "show_shortcut" -> instance.context.getString(R.string.s247_alarm_create_shortcut)
        "home/operations/scheduled-maintenance" -> instance.context.getString(R.string.s247_common_schedule_maintenance)
        "Assign" -> instance.context.getString(R.string.s247_alarms_assign)
        "Change" -> instance.context.getString(R.string.s247_common_change)
        else -> ""
    }

    /**
     * Pick and Unpick share one icon. Any unknown action gets the assign-technician icon.
     */
    fun getAlarmActionIcon(action: String) = when (action) {
        "Delete Alarm" -> R.drawable.ic_delete
        "Unpick" -> R.drawable.ic_pick_alarm
        "Pick" -> R.drawable.ic_pick_alarm
        "show_shortcut" -> R.drawable.add_shortcut_icon
        "home/operations/scheduled-maintenance" -> R.drawable.ic_schedule_maintenance
        "Assign" -> R.drawable.ic_assign_technician
        "Change" -> R.drawable.ic_change_technician
        else -> R.drawable.ic_assign_technician
    }

    /**
     * The same key set as getMonitorActionText, plus the scheduled-maintenance route. Any unknown
     * action gets the assign-technician icon.
     */
    fun getMonitorActionIcon(action: String) = when (action) {
        "Reboot" -> R.drawable.ic_reboot
        "Suspend_App" -> R.drawable.ic_suspend
        "Suspend_Ins" -> R.drawable.ic_suspend
        "Trigger Test Alert" -> R.drawable.close_icon
        "Activate" -> R.drawable.ic_start_server
        "Activate_App" -> R.drawable.ic_start_server
        "Activate_Ins" -> R.drawable.ic_start_server
        "reboot" -> R.drawable.ic_reboot
        "Delete_App" -> R.drawable.ic_delete
        "Delete_Ins" -> R.drawable.ic_delete
        "Suspend" -> R.drawable.ic_suspend
        "Stop" -> R.drawable.ic_stop_server
        "Start" -> R.drawable.ic_start_server
        "Poll Now" -> R.drawable.ic_poll_now_icon
        "Restart Server" -> R.drawable.ic_restart
        "home/operations/scheduled-maintenance" -> R.drawable.ic_schedule_maintenance
        "Create Shortcut" -> R.drawable.add_shortcut_icon
        "Delete" -> R.drawable.ic_delete
        else -> R.drawable.ic_assign_technician
    }

}
