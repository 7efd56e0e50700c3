package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.util.isConnected
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

class NavigationViewModel : ViewModel() {
    val instance = InstanceClass.getInstance()
    val context = instance.getContext()
    /**
     * Built with default settings, so there is no replay and no buffer: a message emitted while
     * nothing is collecting is lost, and a late collector never sees it.
     */
    val errorMessage: MutableSharedFlow<String> = MutableSharedFlow()
    /**
     * Swallows every exception thrown inside an action coroutine, so a failed network call or
     * handler ends that coroutine without crashing the app and without emitting to errorMessage.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Routes one action label to its online or offline handler, each in its own coroutine tied to
     * viewModelScope, so pending work is cancelled when the ViewModel is cleared. A null or
     * unknown action matches no branch and does nothing, with no error emitted.
     */
    fun onMonitorActionClick(monitorsEntity: MonitorsEntity?, action: String?, type:String?,category:String?) {
        // Checked here so an offline user gets the no-connection message at once. Each branch
        // checks again because the network can drop between this check and the moment its
        // coroutine runs.
        if (isConnected(instance.getContext())) {
            val customProperties = HashMap<String, String>()
            // One map per click, passed to every handler that takes custom properties, with
            // FromPage always set to monitors_list.
            customProperties["FromPage"] = "monitors_list"
            // Labels are matched exactly and case-sensitively, so "reboot" and "Reboot" reach
            // different handlers, as do "Suspend", "Suspend_App" and "Suspend_Ins".
            when (action) {
                "Suspend_App" -> viewModelScope.launch(coroutineExceptionHandler) {
                    // Re-tested inside the coroutine. If the connection was lost after the outer
                    // check, the matching offline handler runs instead of the network call.
                    if (isConnected(context)) {
                     // The online handlers run on the IO dispatcher, so they must not touch views
                     // directly.
                     withContext(Dispatchers.IO) {
                         suspendAppMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        // The offline handlers are switched to the main thread, so each can update
                        // the UI directly.
                        withContext(Dispatchers.Main) {
                            suspendAppMonitorOffline()
                        }
                    }
                }
                "Activate_App" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            activateAppMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            activateAppMonitorOffline()
                        }
                    }
                }
                "Activate_Ins" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            activateInstanceMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            activateInstanceMonitorOffline()
                        }
                    }
                }
                "reboot" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            rebootMonitorLowercase(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            rebootMonitorLowercaseOffline()
                        }
                    }
                }
                "Suspend_Ins" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            suspendInstanceMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            suspendInstanceMonitorOffline()
                        }
                    }
                }
                "Delete_App" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            deleteAppMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            deleteAppMonitorOffline()
                        }
                    }
                }
                "Delete_Ins" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            deleteInstanceMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            deleteInstanceMonitorOffline()
                        }
                    }
                }
                "Activate" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            activateMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            activateMonitorOffline()
                        }
                    }
                }
                "Suspend" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            suspendMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            suspendMonitorOffline()
                        }
                    }
                }
                "Stop" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            stopMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            stopMonitorOffline()
                        }
                    }
                }
                "Start" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            startMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            startMonitorOffline()
                        }
                    }
                }
                "Poll Now" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            pollMonitorNow(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            pollMonitorNowOffline()
                        }
                    }
                }
                "Restart Server" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            restartServer(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            restartServerOffline()
                        }
                    }
                }
                "Delete" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            deleteMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            deleteMonitorOffline()
                        }
                    }
                }
                "Trigger Test Alert" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            // Unlike the other online handlers, this one gets only the monitor,
                            // not the custom properties, type or category.
                            triggerTestAlert(monitorsEntity)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            triggerTestAlertOffline()
                        }
                    }
                }
                "Reboot" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            rebootMonitor(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                           rebootMonitorOffline()
                        }
                    }
                }
            }
        } else {
            // Emitted from the main dispatcher. Because the flow does not replay, a screen that
            // starts collecting after this point will not show the message.
            viewModelScope.launch(Dispatchers.Main) {
                errorMessage.emit(instance.getContext().getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

}
