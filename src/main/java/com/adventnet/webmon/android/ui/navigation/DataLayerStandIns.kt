package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.InstanceClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow

// Stand-ins for the data layer that NavigationViewModel's socket and connection-status members
// name (webSocket, textfieldError, freeMonitorDetails, socketListenerSetup,
// handleConnectionStatusEvent, getHiddenModuleFromService) and that exist nowhere in the tree.
// Written from those uses only: the socket sends no events and the shared UI state is unset, so
// the members run and change nothing.

class DataLayerApp(val instance: DataLayerInstance)

class DataLayerInstance {
    val webSocket = DataLayerWebSocket()
    val textfieldError = MutableStateFlow("")
}

class DataLayerWebSocket {
    fun observe(): Flow<WebSocketEvent> = emptyFlow()
}

fun InstanceClass.getDataLayerApp(): DataLayerApp = DataLayerApp(DataLayerInstance())

sealed class WebSocketEvent {
    class Ping(val bytes: ByteArray) : WebSocketEvent()
    class String(val text: kotlin.String) : WebSocketEvent()
    class ConnectionStatus(val customMessage: kotlin.String) : WebSocketEvent()
}

fun InstanceClass.setupReceivePingHandler(webSocket: DataLayerWebSocket, bytes: ByteArray) {}

fun InstanceClass.setupReceiveMessageHandler(text: String) {}

class SelectedResource {
    var ui: SelectedResourceUi? = null

    companion object {
        val global = SelectedResource()
    }
}

class SelectedResourceUi {
    var hiddenModules: List<String>? = null
    var changePageCount: Int? = null
    var showToastForWebSocket: Boolean? = null
}

class SharedPreference {
    fun getHiddenModules(instance: InstanceClass): List<String>? = null
    fun setIsConnected(instance: InstanceClass, isConnected: Boolean) {}
}

fun NavigationViewModel.proceedInitCheck() {}

fun NavigationViewModel.showToastMessageForConnection(isConnected: Boolean) {}

// The account repository SettingsViewModel.switchUser(onBoardingViewModel, navigationViewModel)
// asks for the integration account; nothing else in the tree has it. It answers nothing, so that
// member changes no state.
class IntegrationAccountRepository {
    fun getIntegrationAccount(onResult: (com.adventnet.webmon.android.util.ApiResultState) -> Unit) {}
}

val InstanceClass.repository: IntegrationAccountRepository
    get() = IntegrationAccountRepository()
