package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Holds the navigation screen's dialog, menu, FAB and snackbar state, and listens to the shared
 * web socket while its scope is alive.
 */
class NavigationViewModel(val instance: Application) : AndroidViewModel(instance) {

    private val webSocket = instance.getDataLayerApp().instance.webSocket
    /**
     * Declared as a SharedFlow but backed by a StateFlow, so a new collector gets the current
     * value at once, starting from false.
     */
    val progressDialogState: MutableSharedFlow<Boolean> = MutableStateFlow(false)
    /**
     * Backed by a StateFlow, so emitting the same text twice in a row notifies collectors only
     * once.
     */
    val errorMessage: MutableSharedFlow<String> = MutableStateFlow("")
    private val pollingValue = MutableStateFlow(0)
    private val freeMonitorDetails = MutableStateFlow(SelectedResource())
    private val currentConnectionStatus = MutableStateFlow(1)
    private val textfieldError = instance.getDataLayerApp().instance.textfieldError
    private val TAG = "NavigationViewModel"
    private val _isDialogVisible = MutableStateFlow(false)
    private val _isDeleteDialogVisible = MutableStateFlow(false)
    private val _isDeleteResourceDialogVisible = MutableStateFlow(false)

    private val _isMenuVisible = MutableStateFlow(false)
    val isMenuVisible: StateFlow<Boolean> = _isMenuVisible

    private var _fab1Icon = MutableStateFlow(R.drawable.fab1_add_resource_svg)
    val fab1Icon: StateFlow<Int> = _fab1Icon
    private var _fab2Icon = MutableStateFlow(R.drawable.fab2_more_options_svg)
    val fab2Icon: StateFlow<Int> = _fab2Icon


    val snackbarMessage1 = MutableStateFlow("")

    val addEditMonitorName = MutableStateFlow("")

    val _snackbarMessage = MutableStateFlow("")
    val stringConfig1 = Json.parseToJsonElement("")
    val snackbarMessage: StateFlow<String> = _snackbarMessage

    //To do States of delete APM Application
    val apmApplicationID = MutableStateFlow("")
    val apmApplicationName = MutableStateFlow("")
    val apmApplicationType = MutableStateFlow("")

    //To  do States of suspend APM Instance
    val apmInstanceID = MutableStateFlow("")
    val apmInstanceName = MutableStateFlow("")
    val apmInstanceType = MutableStateFlow("")

    //To do MAP
    private val _showAll = MutableStateFlow(false)
    val showAll: StateFlow<Boolean> = _showAll


    /**
     * Init blocks and property initializers run in textual order, so webSocket is set before the
     * listener starts.
     */
    init {
        proceedInitCheck()
    }

    init {
        getHiddenModuleFromService()
    }

    init {
        socketListenerSetup()
    }

    public fun getHiddenModuleFromService() {
        viewModelScope.launch {
            SelectedResource.global.ui?.hiddenModules = SharedPreference().getHiddenModules(instance)
        }
    }

    fun handleConnectionStatusEvent(customMessage: String) {
        // Both "1" and "-1" count as connected; any other value, including empty, counts as
        // disconnected.
        val isConnected = customMessage == "1" || customMessage == "-1"
        SharedPreference().setIsConnected(instance, isConnected)

        // A toast appears only when the count is at least 1 and the flag is true. With the flag
        // false, the event only arms it: count 1 becomes 2, the flag becomes true, and the next
        // event shows the toast.
        SelectedResource.global.ui?.changePageCount?.let { count ->
            if (count >= 1) {
                SelectedResource.global.ui?.showToastForWebSocket?.let { show ->
                    if (show) {
                        showToastMessageForConnection(isConnected)
                    } else {
                        // Increase changePageCount and update showToastForWebSocket
                        SelectedResource.global.ui?.changePageCount = count + 1
                        SelectedResource.global.ui?.showToastForWebSocket = true
                    }
                }
            }
        }

    }

    public fun socketListenerSetup() {
        viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled, and events are handled one at a
            // time in arrival order.
            webSocket.observe().collect {

                when (it) {
                    is WebSocketEvent.Ping -> {
                        instance.setupReceivePingHandler(webSocket, it.bytes)
                    }

                    is WebSocketEvent.String -> {
                        instance.setupReceiveMessageHandler(it.text)
                    }

                    is WebSocketEvent.ConnectionStatus -> {
                        handleConnectionStatusEvent(it.customMessage)
                    }
                }
            }
        }
    }

   }
