package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

class NavigationViewModel : ViewModel() {
    private lateinit var context: Context
    private lateinit var instance: InstanceClass
    /**
     * With no replay or buffer, a message emitted while nothing collects this flow is dropped, and
     * emit returns at once.
     */
    private val errorMessage = MutableSharedFlow<String>()
    /**
     * Failures inside the action coroutines end here and are only printed, so no error message
     * reaches the user.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    // Routes an APM monitor action (suspend, activate or delete, for an app or an
    // instance) to the matching background work, or reports missing connectivity.
    fun onAPMMonitorActionClick(
        monitorBeanData: ApmData?,
        actionData: String?
    ) {
        // Connectivity is checked again inside each coroutine, because it can change between the
        // click and the coroutine running.
        if (instance.getContext().isConnected()) {
            // This map is shared by every branch. It tags the request as an APM monitor action for
            // the suspend and activate calls.
            val data = HashMap<String, String>()
            data["monitorType"] = "apm"
            // A null or unrecognised actionData matches no branch and does nothing.
            when (actionData) {
                "Suspend_App" -> {
                    // A null monitorBeanData makes the !! below throw inside the coroutine. The
                    // exception handler catches it, so the screen shows nothing.
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (getContext().isConnected()) {
                            // The database lookup and the monitor calls run off the main thread.
                            withContext(Dispatchers.IO) {
                                val monitorIDs = HashSet<String>()
                                val texMonitorIDs = HashMap<String, HashSet<String>>()
                                val appRelatedId_AH: HashSet<String?> = HashSet()
                                val appRelatedId_APM: HashSet<String?> = HashSet()
                                // The keys "application" and "apm" are passed to the app lookup
                                // together with monitorIDs. Only monitorIDs is used by the suspend
                                // call that follows.
                                texMonitorIDs["application"] = appRelatedId_AH
                                texMonitorIDs["apm"] = appRelatedId_APM
                                dbHelper.getAPMAppsForApp(monitorBeanData!!.applicationid, monitorIDs, texMonitorIDs)
                                apmMonitor.suspendAPMMonitors(monitorIDs, data, application)
                                // The per-key sets are emptied once the suspend call returns.
                                appRelatedId_APM.clear()
                                appRelatedId_AH.clear()
                            }
                        } else {
                            // The no-connection message is emitted on the main dispatcher.
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(getContext().getString(R.string.s247_common_no_internet_connection))
                            }
                        }
                    }
                }
                "Suspend_Ins" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (getContext().isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIds = HashSet<String>()
                                // The instance actions target only this monitor's own id, with no
                                // application lookup.
                                monitorIds.add(monitorBeanData!!.monitorid)
                                apmMonitor.suspendAPMMonitors(monitorIds, data, application)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(getContext().getString(R.string.s247_common_no_internet_connection))
                            }
                        }
                    }
                }
                "Activate_App" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (getContext().isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIds3 = HashSet<String>()
                                val texMonitorIDs3 = HashMap<String, HashSet<String>>()
                                val appRelatedId_AH3: HashSet<String?> = HashSet()
                                val appRelatedId_APM3: HashSet<String?> = HashSet()
                                texMonitorIDs3["application"] = appRelatedId_AH3
                                texMonitorIDs3["apm"] = appRelatedId_APM3
                                // This uses the same application lookup as the suspend branch, but
                                // the ids go to the activate call.
                                dbHelper.getAPMAppsForApp(monitorBeanData!!.applicationid, monitorIds3, texMonitorIDs3)
                                apmMonitor.activateAPMMonitors(monitorIds3, data, application)
                                appRelatedId_APM3.clear()
                                appRelatedId_AH3.clear()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(getContext().getString(R.string.s247_common_no_internet_connection))                            }
                        }
                    }
                }
                "Activate_Ins" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (getContext().isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIds4 = HashSet<String>()
                                monitorIds4.add(monitorBeanData!!.monitorid)
                                apmMonitor.activateAPMMonitors(monitorIds4, data, application)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(getContext().getString(R.string.s247_common_no_internet_connection))                            }
                        }
                    }
                }
                "Delete_App" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (getContext().isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIdList = HashSet<String>()
                                val data5 = HashMap<String, HashSet<String>>()
                                val appRelatedId_AH5: HashSet<String?> = HashSet()
                                val appRelatedId_APM5: HashSet<String?> = HashSet()
                                data5["application"] = appRelatedId_AH5
                                data5["apm"] = appRelatedId_APM5
                                // The ids found for the application are passed to
                                // restoreDeletedMonitors, not to the suspend or activate calls.
                                dbHelper.getAPMAppsForApp(monitorBeanData!!.applicationid, monitorIdList, data5)
                                apmMonitor.restoreDeletedMonitors(monitorIdList)
                                appRelatedId_APM5.clear()
                                appRelatedId_AH5.clear()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(getContext().getString(R.string.s247_common_no_internet_connection))                            }
                        }
                    }
                }
                "Delete_Ins" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (getContext().isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIds5 = HashSet<String>()
                                monitorIds5.add(monitorBeanData!!.monitorid)
                                apmMonitor.restoreDeletedMonitors(monitorIds5)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(getContext().getString(R.string.s247_common_no_internet_connection))                            }
                        }
                    }
                }
            }
        } else {
            // This launch has no exception handler attached. It reads the context through
            // getInstance() rather than the instance field used in the check above.
            viewModelScope.launch(Dispatchers.Main) {
                errorMessage.emit(getInstance().getContext().getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

}
