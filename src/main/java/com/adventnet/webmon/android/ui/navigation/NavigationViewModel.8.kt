package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NavigationViewModel(
    val instance: InstanceClass
) : ViewModel() {

    val context = instance.context
    private val zGeneralUtils: GeneralUtils = instance.zGeneralUtils

    private val _shouldLandOnMonitors = MutableStateFlow(false)
    private var assignTechnicianResponseState: MutableStateFlow<ResponseState> = MutableStateFlow(ResponseState.START())

    /**
     * No replay or buffer is configured, so a message emitted while nothing is collecting is lost.
     */
    val errorMessage = MutableSharedFlow<String>()
    /**
     * Both arguments are ignored, so any uncaught exception in a coroutine launched with this
     * handler is silently dropped instead of crashing the app.
     */
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    val progressDialogState = MutableSharedFlow<Boolean>()

    private val monitorsList = ArrayList<Any>()

    private val _ziaChatBotConfigState = MutableStateFlow(false)

    fun fetchChatBotConfig(shouldShowProgressDialog: Boolean) {
        // The state is reset to false only when a progress dialog is requested; otherwise the
        // previous value is kept during the refresh.
        if (shouldShowProgressDialog) {
            _ziaChatBotConfigState.value = false
        }

        viewModelScope.launch(coroutineExceptionHandler) {
            // Connectivity is checked before switching to IO, so while offline no request is made
            // and only the error message is emitted.
            if (context.isConnected()) {
                withContext(Dispatchers.IO) { fetchChatBotConfigFromServer() }
            } else {
                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    fun clearList() { monitorsList.clear() }

    fun getBottomBarItems(bottomBarNavController: NavController) {
        if (bottomBarNavController.previousBackStackEntry != null) {
            bottomBarNavController.popBackStack()
        } else {
            // If there are no items on the back stack
            // We ask the MainScreenActivity to move the task to back,
            // pushing our app into background and going back to home screen
            MainScreenActivity.activity?.moveTaskToBack(true)
        }
    }

    fun getBottomNavigationItems(context: Context): List<Int> {
        return instance.zPreferenceUtils.getBottomBarVisibleList(context)
    }

    fun getAccountType(): String? {
        return when {
            // The MSP check runs first, so a user who is both MSP and BU reports "MSP_ADMIN"; a
            // user who is neither gets null.
            instance.zPreferenceUtils.isMSPUser() -> "MSP_ADMIN"
            instance.zPreferenceUtils.isBuUser() -> "BU_ADMIN"
            else -> null
        }
    }

    fun resetAssignTechnicianResponseState() {
        assignTechnicianResponseState.value = ResponseState.START()
    }

    fun resetShouldLandOnMonitors(){
        _shouldLandOnMonitors.value = false
    }

    fun onLogout(onSuccess:() -> Unit) {
        viewModelScope.launch(coroutineExceptionHandler) {
            progressDialogState.emit(true)
            instance.zGeneralUtils.onLogout(
                instance.context,
                {
                    // The caller's callback runs before the three widgets are refreshed.
                    onSuccess()
                    instance.zGeneralUtils.updateAlarmsWidget(instance.context)
                    instance.zGeneralUtils.updateCounterWidget(context)
                    instance.zGeneralUtils.updateStatusWidget(context)
                },
                { viewModelScope.launch(coroutineExceptionHandler) { runLogoutFollowUp1() } },
                { viewModelScope.launch(coroutineExceptionHandler) { runLogoutFollowUp2() } }
            )
        }
    }

    //region OPERATION CHAT
    fun onOperationChatClick(context: AppCompatActivity) {
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.Main) { openOperationChat(context) }
        }
    }

    fun cancelOperationChatDialog() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) { cancelOperationChat() }
        }
    }
    //endregion

    //region SCOPE_ENHANCEMENT
    fun scopeEnhancementEnableClicked() {
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.Main) { enableScopeEnhancement() }
        }
    }
    //endregion

    //region INCIDENT CHAT

    fun onIncidentChatClick(incidentId: String?, status: String, monName: String, context: Context) {
        viewModelScope.launch (coroutineExceptionHandler){
            // No dispatcher switch is made here, so this runs on the viewModelScope default
            // dispatcher.
            openIncidentChat(incidentId, context, monName, status)
        }
    }
    fun cancelIncidentChatDialog() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) { cancelIncidentChat() }
        }
    }
    //endregion

    //region INCIDENT_SAVE_SCOPE_ENHANCEMENT
    fun incidentScopeEnhancementEnableClicked(){
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.Main) { enableIncidentScopeEnhancement() }
        }
    }
    //endregion

    fun getAuthToken(): String? {
        return instance.authenticationHelper.authorizationHeaderForImage
    }

    /**
     * Returns the Zoho Contacts URL, transformed by the IAM SDK, followed by the profile status path.
     */
    fun getContactsUrl(): String {
        val transformedUrl = IAMOAuth2SDK.getInstance(ApplicationClass.getInstance()).transformURL("https://contacts.zoho.com")
        // The profile status string is appended directly to the transformed URL, with no separator
        // added between them.
        return transformedUrl + instance.context.getString(R.string.profile_status)
    }
}
