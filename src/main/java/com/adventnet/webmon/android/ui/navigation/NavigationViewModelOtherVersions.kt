package com.adventnet.webmon.android.ui.navigation

// Members of another version's NavigationViewModel (the first commit's NavigationViewModel.3.kt):
// that class took an Application and listened to a web-socket data layer (getDataLayerApp,
// WebSocketEvent, SelectedResource, SharedPreference, proceedInitCheck,
// showToastMessageForConnection) that exists nowhere in the tree. Nothing calls them; moved here
// unchanged from NavigationViewModel.kt and kept out of the build (see README).

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NavigationViewModel(val instance: Application) : AndroidViewModel(instance) {

    private val webSocket = instance.getDataLayerApp().instance.webSocket
    private val freeMonitorDetails = MutableStateFlow(SelectedResource())
    private val textfieldError = instance.getDataLayerApp().instance.textfieldError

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
