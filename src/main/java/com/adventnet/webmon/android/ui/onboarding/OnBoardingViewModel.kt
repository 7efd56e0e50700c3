/*
 * Drives the onboarding screen's sign-in, sign-up, demo and account reload work, and publishes its
 * progress through the loader, error and start-destination flows that the screen collects. The IAM
 * SDK callbacks hand off to signInOnTokenFetchSuccess for sign-in, or to checkAndCreateUser and
 * then startSignUpTask for sign-up. Both routes end in fetchAccountDetailsFromServer, which runs
 * the settings, role, permission and monitor-type fetches one after another and writes their
 * results into preferences through instanceClass. The role fetch also picks the start destination,
 * registers notifications and refreshes any enabled widgets. Custom-role accounts take an extra
 * fetchClientData step, which stores per-module access for the account's zuid.
 */
package com.adventnet.webmon.android.ui.onboarding

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.CustomRoleModuleAccessPermissions
import com.adventnet.webmon.android.data.entities.CustomRoleModuleConfiguration
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.data.model.OnboardingPagerContent
import com.adventnet.webmon.android.ui.composables.userPlanSet
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ShowDialogState
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.getIndustryString
import com.adventnet.webmon.android.util.getStatusColor
import com.adventnet.webmon.android.util.getStatusFromCode
import com.adventnet.webmon.android.widget.CounterWidgetDataClass
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isZohoTestAccounts
import com.zoho.accounts.zohoaccounts.IAMConfig
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.accounts.zohoaccounts.ZIAMDC
import com.zoho.accounts.zohoaccounts.ZIAMLoginModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import retrofit2.Response

/**
 * All of its state lives in shared flows and Compose states that the UI reads, plus the
 * preferences, database and network helpers reached through instanceClass. Methods that emit to
 * the flows either suspend or launch in viewModelScope.
 */
class OnBoardingViewModel : ViewModel() {
    /**
     * These are the only two data centres turned into login models by loginModels, in this order.
     */
    private val supportedDcs: List<ZIAMDC> = listOf(ZIAMDC.COM, ZIAMDC.CN)
    /**
     * This flow and errorMessage are shared flows with no replay, so a value emitted while nothing
     * is collecting is dropped rather than delivered later.
     */
    val isLoading = MutableSharedFlow<Boolean>()
    /**
     * Error texts come either from getErrorMessage applied to a server body or exception message,
     * or from string resources for the offline and no-data cases.
     */
    val errorMessage = MutableSharedFlow<String>()

    suspend fun emitErrorMessage(message: String) {
        errorMessage.emit(message)
    }

    // Shows or hides the sign-in loader (the onboarding dialogs clear it on cancel).
    suspend fun updateLoader(show: Boolean) {
        isLoading.emit(show)
    }

    // Reloads the signed-in account's settings, role and constants from the server, as after an
    // upgrade or an account creation from the onboarding dialogs.
    suspend fun updateUserData() {
        fetchAccountDetailsFromServer(true)
    }

    /**
     * Receives ShowDialogState.SHOWDIALOG only when the user-role request returns an unsuccessful
     * or empty response.
     */
    val loginErrorMessage = MutableSharedFlow<ShowDialogState?>()
    // Read by the unauthorized notice (GetUnAuthorizedView) to choose the revoked-access text.
    var isTokenRevoked = false
    val signUpSuccessState = mutableStateOf("")
    /**
     * Set to "navigation/false" after a demo starts, and to "mspAlarm" when the role response
     * marks an MSP or BU admin; it stays null otherwise.
     */
    internal val _startDestination = MutableStateFlow<String?>(null)
    val startDestination: StateFlow<String?> = _startDestination
    /**
     * This is the application context, not an activity, so holding it here does not tie the
     * ViewModel to a screen's lifetime.
     */
    val context = ApplicationClass.getInstance().applicationContext

    /**
     * Preferences, the database, URL building, remote calls, the FCM helper and widget updates are
     * all reached through this one object built from the application context.
     */
    val instanceClass = InstanceClass(context)
    /**
     * Every supported data centre gets its own model, and all of them share the same parameter
     * map, so COM and CN see identical language and dark-mode values.
     */
    private fun loginModels(iamParams: HashMap<String, String>, serviceName: String = "https://www.talrazo.com/signup.html?"): MutableList<ZIAMLoginModel> {
        return supportedDcs.map { dc -> ZIAMLoginModel(dc, serviceName, iamParams) }.toMutableList()
    }

    /**
     * Handles the account chooser opened by onSignInCLick. A successful token runs the full
     * sign-in path, with the previous account's local tables cleared and the region flags applied.
     */
    private var signInTokenCallBack = object : IAMTokenCallback() {
        override fun onTokenFetchInitiated() {
            viewModelScope.launch {
                isLoading.emit(true)
            }
        }

        override fun onTokenFetchComplete(iamToken: IAMToken) {
            // A real sign-in ends any active demo session before the new account's user data is
            // stored.
            if (instanceClass.zPreferenceUtils.isDemoMode()) {
                instanceClass.demoModeManager.exitDemo()
            }
            // currentUser can be null, and then no user data is saved here.
            // signInOnTokenFetchSuccess reads currentUser again on its own.
            val signedInUser: UserData? = IAMOAuth2SDK.getInstance(instanceClass.context).currentUser

            if (null != signedInUser) {
                instanceClass.zPreferenceUtils.setUserData(signedInUser)
            }

            // preventClearData false clears the previous account's local tables, and
            // isSignInAccount true applies the region flags. On failure signInTokenFetchComplete
            // picks the onboarding dialog from the status code.
            signInOnTokenFetchSuccess({}, { statusCode, errorObject, _, _ ->
                viewModelScope.launch {
                    signInTokenFetchComplete(statusCode, errorObject, iamToken)
                }
            }, false, isSignInAccount = true)
        }

        // Hides the loader, then reports the SDK error code's enum name as the message text.
        override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes) {
            viewModelScope.launch {
                isLoading.emit(false)
                errorMessage.emit(iamErrorCodes.name)
            }
        }
    }


    /**
     * Handles the screen opened by onSignUpClick. Unlike sign-in, it sets only the CN flag from
     * the location, and it then registers the account through checkAndCreateUser instead of the
     * sign-in path.
     */
    private var signUpTokenCallBac = object : IAMTokenCallback() {
        override fun onTokenFetchInitiated() {
            viewModelScope.launch {
                isLoading.emit(true)
            }
        }

        override fun onTokenFetchComplete(iamToken: IAMToken) {
            if (instanceClass.zPreferenceUtils.isDemoMode()) {
                instanceClass.demoModeManager.exitDemo()
            }
            val signedInUser: UserData? = IAMOAuth2SDK.getInstance(instanceClass.context).currentUser

            if (null != signedInUser) {
                instanceClass.zPreferenceUtils.setUserData(signedInUser)
            }

            // The CN flag is set true or false on every sign-up, so a CN flag left over from an
            // earlier account is cleared. The other region flags are not touched here.
            if (signedInUser != null) {
                if (signedInUser.location == "cn") {
                    instanceClass.zPreferenceUtils.setIsCNServer(true)
                } else {
                    instanceClass.zPreferenceUtils.setIsCNServer(false)
                }
                instanceClass.urlUtils.setServers(userData = signedInUser)
                // The handler hides the loader and prints the error if checkAndCreateUser or the
                // sign-up steps it triggers throw out of the coroutine.
                viewModelScope.launch(coroutineExceptionHandler) {
                    checkAndCreateUser(signedInUser)
                }
            }
        }

        override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes) {
            viewModelScope.launch {
                isLoading.emit(false)
                errorMessage.emit(iamErrorCodes.name)
            }
        }

    }

    /**
     * Builds the login parameters and the data-centre list with the selector hidden, then opens
     * the account chooser. The activity must be a FragmentActivity, or the cast throws.
     */
    fun onSignInCLick(appContext: Context, activity: Activity, isDarkModeSelected: Boolean) {
        val hashMap = HashMap<String, String>()
        // An empty tag means no app-specific locale is set, and then service_language is left out.
        // Otherwise only the first two characters are kept, so "fr-FR" sends "fr".
        if (AppCompatDelegate.getApplicationLocales().toLanguageTags() != "")
            hashMap["service_language"] = AppCompatDelegate.getApplicationLocales().toLanguageTags().substring(0, 2)
        hashMap["darkmode"] = isDarkModeSelected.toString()
        val otpConfigBuilder = IAMConfig.Builder.getBuilder()
        otpConfigBuilder.setSupportDc(loginModels(hashMap))
        otpConfigBuilder.showDCFlag(true)
        otpConfigBuilder.showFeedbackFlagInToolBar(true)
        otpConfigBuilder.setShouldShowDcSelection(false, true)
        // The outcome arrives later on signInTokenCallBack, not through a return value.
        IAMOAuth2SDK.getInstance(appContext).presentAccountChooser((activity as FragmentActivity), (signInTokenCallBack))
    }

    /**
     * Builds the same language and dark-mode map as onSignInCLick, but no login models use it
     * here. It then opens the sign-up screen with the sign-up callback.
     */
    fun onSignUpClick(appContext: Context, activity: Activity, isDarkModeSelected: Boolean) {
        val hashMap = HashMap<String, String>()
        if (AppCompatDelegate.getApplicationLocales().toLanguageTags() != "")
            hashMap["service_language"] = AppCompatDelegate.getApplicationLocales().toLanguageTags().substring(0, 2)

        hashMap["darkmode"] = isDarkModeSelected.toString()
        val otpConfigBuilder = IAMConfig.Builder.getBuilder()
        otpConfigBuilder.showFeedbackFlagInToolBar(true)
        IAMOAuth2SDK.getInstance(appContext).presentSignUpScreen((activity as FragmentActivity), (signUpTokenCallBac))
    }

    /**
     * This has to run before either button opens an SDK screen, since both rely on the SDK being
     * set up.
     */
    fun initializeIamUtils(context: Context) {
        instanceClass.iamUtils.initializeIamSdk(context)
    }

    /**
     * The loader is turned on first. On success it is left on while the start destination switches
     * to the demo route, and only a failure turns it off again.
     */
    fun onTryDemoClick() {
        viewModelScope.launch(coroutineExceptionHandler) {
            isLoading.emit(true)
            // runCatching turns any exception from entering demo mode into a failed Result, so the
            // else branch handles it instead of the exception handler.
            val demoResult = withContext(Dispatchers.IO) {
                runCatching { instanceClass.demoModeManager.enterDemo() }
            }
            if (demoResult.isSuccess) {
                _startDestination.value = "navigation/false"
                return@launch
            } else {
                errorMessage.emit(context.getString(R.string.s247_demo_couldnt_start))
                isLoading.emit(false)
            }
        }
    }

    /**
     * This only navigates to the free-tools web view route and touches no flows or preferences.
     */
    fun onFreeToolsClick(mainNavController: NavHostController) {
        mainNavController.navigate("web_view_composable/FREE_TOOLS/false")
    }

    /**
     * Shared by sign-in and account switching. It applies region flags (only when isSignInAccount
     * is true), points URLs at the signed-in user's servers, and optionally clears the previous
     * account's local tables. It then runs handleSignInSuccess on the IO dispatcher. Failures from
     * that step, including thrown exceptions, all reach onFailure, and a thrown exception arrives
     * as code -1.
     */
    fun signInOnTokenFetchSuccess(onSuccess: () -> Unit, onFailure: (retrofitServiceParamStatusCode: Int, serviceMsg: JSONObject, errRes: JSONObject?, errMsg: String?) -> Unit, preventClearData: Boolean, fromSwitchAccount: Boolean = false, isSignInAccount: Boolean = false) {
        val signedInUser = IAMOAuth2SDK.getInstance(instanceClass.context).currentUser
        // Each listed location sets only its own flag and sends its own analytics event, and no
        // other flag is cleared. So a flag set by an earlier account in a different region stays
        // set.
        if (isSignInAccount) {
            when (signedInUser?.location) {
                "eu" -> {
                    instanceClass.zPreferenceUtils.setIsEUServer(true)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.eu_Domain_Users)
                }

                "in" -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.in_Domain_Users)
                    instanceClass.zPreferenceUtils.setIsINServer(true)
                }
                "au" -> {
                    instanceClass.zPreferenceUtils.setIsAUServer(true)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.au_Domain_Users)
                }

                "cn" -> {
                    instanceClass.zPreferenceUtils.setIsCNServer(true)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.cn_Domain_Users)
                }

                "ca" -> {
                    instanceClass.zPreferenceUtils.setIsCAServer(true)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ca_Domain_Users)
                }

                "jp" -> {
                    instanceClass.zPreferenceUtils.setIsJPServer(true)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.jp_Domain_Users)
                }

                "sa" -> {
                    instanceClass.zPreferenceUtils.setIsSAServer(true)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.sa_Domain_Users)
                }

                else -> {
                    // This branch covers any other location, including a null user. It always
                    // sends the COM-domain event and clears all seven region flags.
                    val eventKey = when (signedInUser?.location) {
                        "eu" -> AppticsEventDetails.eu_Domain_Users
                        "in" -> AppticsEventDetails.in_Domain_Users
                        "au" -> AppticsEventDetails.au_Domain_Users
                        else -> AppticsEventDetails.com_Domain_Users
                    }
                    AppticsEventDetails.sendEventToApptics(eventKey)

                    instanceClass.zPreferenceUtils.setIsCNServer(false)
                    instanceClass.zPreferenceUtils.setIsJPServer(false)
                    instanceClass.zPreferenceUtils.setIsCAServer(false)
                    instanceClass.zPreferenceUtils.setIsSAServer(false)
                    instanceClass.zPreferenceUtils.setIsAUServer(false)
                    instanceClass.zPreferenceUtils.setIsEUServer(false)
                    instanceClass.zPreferenceUtils.setIsINServer(false)
                }
            }
        }
        // This runs whether or not isSignInAccount is set, so account switches also move URLs to
        // the current user's servers.
        instanceClass.urlUtils.setServers(userData = signedInUser)

        // With preventClearData false, the alarms, monitors and MSP monitors tables are emptied
        // and the user data is stored again.
        if (!preventClearData) {
            // Clear the locally stored data of the previous account
            viewModelScope.launch {
                // The three deletes run in a coroutine that is launched but not awaited, so they
                // are not ordered against the handleSignInSuccess work below.
                instanceClass.appDatabase.appDao().deleteAlarmsData()
                instanceClass.appDatabase.appDao().deleteAllMonitor()
                instanceClass.appDatabase.appDao().deleteAllMspMonitors()
            }
            if (signedInUser != null) {
                instanceClass.zPreferenceUtils.setUserData(signedInUser)
            }
        }

        // The role ID saved for this zuid is whatever is already stored.
        // fetchAccountSettingsDataFromServer overwrites it later once the server's role arrives.
        instanceClass.zPreferenceUtils.setZuidForMultiAccount(signedInUser?.zuid)
        instanceClass.zPreferenceUtils.setUserRoleIdForMA(signedInUser?.zuid, instanceClass.zPreferenceUtils.getRoleId())
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                try {
                    // A null error object from handleSignInSuccess is replaced with an empty
                    // JSONObject, because onFailure takes a non-null serviceMsg.
                    handleSignInSuccess(signedInUser, preventClearData, fromSwitchAccount, onSuccess) { code, error, res, msg -> onFailure(code, error ?: JSONObject(), res, msg) }
                } catch (e: Exception) {
                    // onFailure is called on the IO dispatcher here, so callers that touch UI
                    // state must switch threads themselves, as the sign-in callback does by
                    // launching in viewModelScope.
                    onFailure(-1, JSONObject(), null, e.localizedMessage)
                }
            }
        }
    }

    /**
     * The loader is hidden before the response is checked, whatever the outcome. priority is not
     * read.
     */
    fun switchAccountApiFetch(priority: Int, response: Response<String>?) {
        viewModelScope.launch {
            isLoading.emit(false)
            if (response != null && response.isSuccessful) {
                // Passing true marks the reload as a multi-account sign-in, which changes the
                // analytics events chosen in the role and settings fetches.
                fetchAccountDetailsFromServer(true)
            } else {
                // A null response or a missing error body passes null to getErrorMessage.
                errorMessage.emit(getErrorMessage(response?.errorBody()?.string(), context))
            }
        }
    }

    /**
     * Each suspend fetch finishes before the next begins, so settings are stored before the role
     * fetch runs. getMonitorCount and getTimeZone only launch coroutines, so their work overlaps
     * the calls that follow them.
     */
    suspend fun fetchAccountDetailsFromServer(isUserDetailsCalled: Boolean) {
        fetchAccountSettingsDataFromServer(isUserDetailsCalled)
        fetchUserRoleFromServer(isUserDetailsCalled)
        getMonitorCount()
        addMonitorResponseCall()
        fetchMonitorTypeConstantsFromServer();
        getTimeZone()
    }


    private fun getTimeZone() {
        val timeZoneStr = mutableStateOf(instanceClass.zPreferenceUtils.timeZoneId())

        if (context.isConnected)
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    timeZoneStr.value = instanceClass.zPreferenceUtils.timeZoneId()
                }
            }
    }

    /**
     * The call handles the single module code it. It stores whether moduleList contains that code,
     * keyed by userName, which callers pass the account zuid in. For example, a list holding only
     * the monitor-groups code, called with the SLA-report code, stores false for SLA reports.
     * Codes outside these five are ignored.
     */
    fun setPrefBasedOnCustomRole(moduleList: List<Int>, userName: String?, it: Int) {
        when (it) {
            ModulesEnum.MONITOR_GROUPS.code -> {
                if (moduleList.contains(ModulesEnum.MONITOR_GROUPS.code)) {
                    instanceClass.zPreferenceUtils.setCustomRoleForMonitorGroupEnabled(userName, true)
                } else {
                    instanceClass.zPreferenceUtils.setCustomRoleForMonitorGroupEnabled(userName, false)
                }
            }

            ModulesEnum.SCHEDULE_MAINTENANCE.code -> {
                if (moduleList.contains(ModulesEnum.SCHEDULE_MAINTENANCE.code)) {
                    instanceClass.zPreferenceUtils.setCustomRoleForScheduleMaintenanceEnabled(userName, true)
                } else {
                    instanceClass.zPreferenceUtils.setCustomRoleForScheduleMaintenanceEnabled(userName, false)
                }
            }

            ModulesEnum.CUSTOM_DASHBOARDS.code -> {
                if (moduleList.contains(ModulesEnum.CUSTOM_DASHBOARDS.code)) {
                    instanceClass.zPreferenceUtils.setCustomRoleForCustomDashBoardEnabled(userName, true)
                } else {
                    instanceClass.zPreferenceUtils.setCustomRoleForCustomDashBoardEnabled(userName, false)
                }
            }

            ModulesEnum.ALARMS_CATEGORY.code -> {
                if (moduleList.contains(ModulesEnum.ALARMS_CATEGORY.code)) {
                    instanceClass.zPreferenceUtils.setCustomRoleForAlarmsCategoryEnabled(userName, true)
                } else {
                    instanceClass.zPreferenceUtils.setCustomRoleForAlarmsCategoryEnabled(userName, false)
                }
            }

            ModulesEnum.SLA_REPORT.code -> {
                if (moduleList.contains(ModulesEnum.SLA_REPORT.code)) {
                    instanceClass.zPreferenceUtils.setCustomRoleForSLAReportEnabled(userName, true, context)
                } else {
                    instanceClass.zPreferenceUtils.setCustomRoleForSLAReportEnabled(userName, false, context)
                }
            }
        }
    }


    /**
     * Does nothing offline. When online, it loads the monitor counts on the IO dispatcher and then
     * redraws the counter widget, in that order.
     */
    private fun getMonitorCount() {
        viewModelScope.launch {
            if (context.isConnected) {
                withContext(Dispatchers.IO) {
                    loadMonitorCount()
                    instanceClass.zGeneralUtils.updateCounterWidget(instanceClass.context)
                }
            }
        }
    }


    private suspend fun fetchMonitorTypeConstantsFromServer() {
        if (context.isConnected) {
            val result = coroutineScope {
                return@coroutineScope withContext(Dispatchers.IO) {
                    // The repository call returns a Result, so failures come back as values rather
                    // than exceptions here.
                    OnBoardingRepository(context.getPreferences()).monitorTypeConstantsApi()
                }
            }
            try {
                if (result.isFailure) {
                    isLoading.emit(false)
                    val msg = result.exceptionOrNull()?.message.toString()
                    errorMessage.emit(getErrorMessage(msg, context))
                    return
                }
                // When the data object has monitor_types, it is stored as a JSON string and the
                // downloaded flag is set true. A missing key or a failed response sets the flag
                // false. The no-data message after the block is emitted only when there is no
                // response at all.
                result.getOrNull()?.let { response ->
                    if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                        // getJSONObject throws if "data" is missing. The catch below then only
                        // prints the message, and the downloaded flag is left as it was.
                        val responseData = response.body()?.let { JSONObject(it).getJSONObject("data") }
                        if (responseData != null) {
                            if (responseData.has("monitor_types")) {
                                val monitorLabelJsonObject = responseData.getJSONObject("monitor_types")
                                instanceClass.zPreferenceUtils.setMonitorGroupValues(monitorLabelJsonObject.toString())
                                instanceClass.zPreferenceUtils.setIsMonitorGroupLabelDownloaded(true)
                            } else {
                                instanceClass.zPreferenceUtils.setIsMonitorGroupLabelDownloaded(false)
                            }
                        }
                    } else {
                        instanceClass.zPreferenceUtils.setIsMonitorGroupLabelDownloaded(false)
                        println("Monitor type constants response failed")
                    }
                }
                    ?: errorMessage.emit(instanceClass.context.getString(R.string.s247_common_no_data_available))
            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        }
    }

    /**
     * Stores the account's identity, role, plan, industry and time zone from the settings
     * response. For custom-role accounts (role 100) it also fetches the per-module access.
     * Offline, it emits the no-internet message and keeps the loader state as it is.
     */
    suspend fun fetchAccountSettingsDataFromServer(isUserDetailsFetch: Boolean = false) {

        if (context.isConnected) {
            // A failed Result emits the mapped error text and hides the loader. A null response
            // emits the no-data text.
            val result = coroutineScope {
                return@coroutineScope try {
                    Result.success(async {
                        return@async OnBoardingRepository(context.getPreferences()).accountSettingsApi()
                    }.await())
                } catch (e: Exception) {
                    Result.failure<Response<String>>(e)
                }
            }
            try {
                if (result.isFailure) {
                    val msg = result.exceptionOrNull()?.message.toString()
                    errorMessage.emit(getErrorMessage(msg, context))
                    isLoading.emit(false)
                    return
                }
                val response = result.getOrNull()
                if (response == null) {
                    isLoading.emit(false)
                    errorMessage.emit(instanceClass.context.getString(R.string.s247_common_no_data_available))
                    return
                }
                // All reads below use opt methods, so missing keys give null or defaults instead
                // of throwing.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    val jsonObject = JSONObject(response.body()!!)
                    val responseData = jsonObject.optJSONObject("data")
                    val personalInfo = responseData?.optJSONObject("personal_info")
                    // This is null only when personal_info is absent, because optString returns an
                    // empty string for a missing key.
                    var accountZuid = personalInfo?.optString("zuid")
                    val accountUserName = personalInfo?.optString("user_name")
                    val timeZone = responseData?.optJSONObject("account_info")?.optString("time_zone")
                    // If personal_info is absent, the null-safe call gives the string "null". If
                    // personal_info exists but role_id is missing, optInt gives 0, so roleId is
                    // "0".
                    var roleId = personalInfo?.optInt("role_id").toString()
                    val signedInUser = IAMOAuth2SDK.getInstance(context).currentUser
                    val roleName = personalInfo?.optString("role_name")

                    // toIntOrNull keeps the "null" role string from matching. A custom-role
                    // account fetches its module access before any role ID is saved below.
                    if (roleId.toIntOrNull() == 100 && roleName != null) {
                        fetchClientData(accountZuid)
                        customRole.value = true
                        instanceClass.zPreferenceUtils.setCustomRoleUser(accountZuid, true)
                        instanceClass.zPreferenceUtils.setCustomRoleUserName(accountZuid, roleName)

                        // The custom-role analytics event is sent at most once for each zuid, and
                        // the flag is set before the event is sent.
                        if (!instanceClass.zPreferenceUtils.isCustomRoleEventSent(accountZuid)) {
                            instanceClass.zPreferenceUtils.setCustomRoleEventSent(accountZuid, true)
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Custom_Role_User)

                        }

                    }

                    // Only BU and MSP users with a signed-in user fall back to the SDK's zuid. For
                    // other users a null zuid is stored as is.
                    if (accountZuid == null) {
                        /**BU user zuid will be null so getting zuid from signedInUser*/
                        if ((instanceClass.zPreferenceUtils.isBuUser() || instanceClass.zPreferenceUtils.isMSPUser()) && signedInUser != null)
                            accountZuid = signedInUser.zuid
                    }

                    // Role events are sent only for reloads that pass true. Any role outside the
                    // listed IDs, including "0" and "null", is sent as Other_Users with the raw
                    // roleId attached.
                    if (isUserDetailsFetch) {
                        when (roleId) {
                            "5" -> {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Spokesperson_Users)
                            }

                            "1" -> {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Super_Admin_Users)
                            }

                            "2" -> {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Admin_Users)
                            }

                            "3" -> {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Operator_Users)
                            }

                            "14" -> {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_User_Users)
                            }

                            "13" -> {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_Admin_Users)
                            }

                            "8" -> {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Operator_Users)
                            }

                            "7" -> {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Admin_Users)
                            }

                            "10" -> {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Read_Only_Users)
                            }

                            else -> {
                                val events: HashMap<String, String> = HashMap<String, String>()
                                events["roleId"] = roleId
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Other_Users, events)
                            }
                        }
                    }
                    // This compares the stored role with the server's value before BU and MSP
                    // roles are rewritten to "3", and before the add-or-switch flag is cleared. So
                    // a role change that arrives during an add or switch never sets
                    // onRefreshState.
                    if (instanceClass.zPreferenceUtils.getRoleId() != roleId && !instanceClass.zPreferenceUtils.isMSPUser() && !instanceClass.zPreferenceUtils.isBuUser() && !instanceClass.zPreferenceUtils.isAddOrSwitchUser() && !instanceClass.zPreferenceUtils.isDemoMode()) {
                        onRefreshState.value = true
                    }
                    if (roleId == "null" && (instanceClass.zPreferenceUtils.isBuUser() || instanceClass.zPreferenceUtils.isMSPUser())) {
                        /**For BU and MSP users the role id comes as null,
                         * so they are treated as operator (roleId = 3) for showing or hiding the UI*/
                        roleId = "3"
                    }
                    // The zuid, role ID and per-account role are written twice with the same
                    // values. After this, the add-or-switch flag is false for later reloads.
                    instanceClass.zPreferenceUtils.setUserNameFromAccountsList(accountUserName)
                    instanceClass.zPreferenceUtils.setAddOrSwitchUser(false)
                    instanceClass.zPreferenceUtils.setZuid(accountZuid)
                    instanceClass.zPreferenceUtils.setRoleId(roleId)
                    instanceClass.zPreferenceUtils.setUserRoleIdForMA(accountZuid, roleId)
                    // Industry is stored only when account_info has an "industry" key, converted
                    // by getIndustryString. Otherwise null is stored.
                    instanceClass.zPreferenceUtils.setIndustry(responseData?.optJSONObject("account_info")?.takeIf { it.has("industry") }?.optInt("industry")?.let { getIndustryString(it) })
                    instanceClass.zPreferenceUtils.writeValueToPreferences("time_zone", timeZone)
                    instanceClass.zPreferenceUtils.setZuid(accountZuid)
                    instanceClass.zPreferenceUtils.setRoleId(roleId)
                    instanceClass.zPreferenceUtils.setUserRoleIdForMA(accountZuid, roleId)
                    // optInt gives 0 when account_info lacks the plan key, so a plan ID of 0 is
                    // stored. Nothing is stored only when account_info itself is absent.
                    val plan_nameRes = responseData?.optJSONObject("account_info")?.optInt(Constants.plan_id)
                    if (plan_nameRes != null) {
                        instanceClass.zPreferenceUtils.setPlanId(accountZuid, plan_nameRes)
                    }
                    // optString gives an empty plan name when the key is missing.
                    responseData?.optJSONObject("account_info")?.let { info ->
                        val planName = info.optString("plan_name")
                        instanceClass.zPreferenceUtils.setPlanName(planName)
                    }

                } else {
                    isLoading.emit(false)
                    errorMessage.emit(getErrorMessage(response.errorBody()?.string(), context))
                }

            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        } else {
            // Only this branch reports being offline. The role, permission, constants and
            // client-data fetches return silently without a connection.
            errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
        }
    }

    /**
     * Sets up notifications and the user's kind (MSP, BU or normal) from the role response. It
     * also sets the start destination for MSP and BU accounts, registers for push and refreshes
     * enabled widgets. The isUserDetailsCalled flag only chooses between the multi-account and
     * first sign-in analytics events.
     */
    suspend fun fetchUserRoleFromServer(isUserDetailsCalled: Boolean) {
        if (context.isConnected) {
            val result = coroutineScope {
                return@coroutineScope try {
                    Result.success(async {
                        return@async OnBoardingRepository(context.getPreferences()).userRoleApi()
                    }.await())
                } catch (e: Exception) {
                    Result.failure<Response<String>>(e)
                }
            }
            try {
                if (result.isFailure) {
                    isLoading.emit(false)
                    val msg = result.exceptionOrNull()?.message.toString()
                    errorMessage.emit(getErrorMessage(msg, context))
                    return
                }
                val response = result.getOrNull()
                if (response == null) {
                    errorMessage.emit(instanceClass.context.getString(R.string.s247_common_no_data_available))
                    return
                }
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    val fcmUtils = instanceClass.fcmHelper
                    fcmUtils.saveDefaultToneToDevice()
                    // Notification groups and channels exist only from Android 8.0 (API 26), so
                    // they are created only there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        fcmUtils.createGroups()
                        fcmUtils.createChannels()
                    }

                    // The raw body is searched as text, and the MSP check runs first. A body
                    // containing both markers is therefore treated as MSP, and both admin kinds
                    // start on the same "mspAlarm" route.
                    if (response.body()!!.contains("MSP_ADMIN")) {
                        instanceClass.zPreferenceUtils.setMSPUser(true)
                        instanceClass.zPreferenceUtils.setBUUser(false)
                        _startDestination.value = "mspAlarm"
                        if (isUserDetailsCalled) {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_MultiAccount_Signed_In)
                        } else {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Sign_In)
                        }
                    } else if (response.body()!!.contains("BU_ADMIN")) {
                        instanceClass.zPreferenceUtils.setBUUser(true)
                        instanceClass.zPreferenceUtils.setMSPUser(false)
                        _startDestination.value = "mspAlarm"
                        if (isUserDetailsCalled) {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_MultiAccount_Signed_In)
                        } else {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_Sign_In)
                        }
                    } else {
                        // Only normal accounts have their plan set from this response and run
                        // initAction, which stores the SDK's display name and email.
                        userPlanSet(response.body()!!, instanceClass)
                        instanceClass.zPreferenceUtils.setBUUser(false)
                        instanceClass.zPreferenceUtils.setMSPUser(false)
                        if (isUserDetailsCalled) {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MultiAccount_Signed_In)
                        } else {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Sign_In)
                        }
                        initAction(instanceClass.context)//initAction is called only for a normal user

                    }
                    val id = instanceClass.zPreferenceUtils.getZuidForMultiAccount()
                    if (id != null) {
                        instanceClass.zPreferenceUtils.getPlanId(id)
                        instanceClass.zPreferenceUtils.getExistingPlanID(id)
                    }

                    // Push registration runs for every kind of account, after the user kind flags
                    // above are written.
                    fcmUtils.registerNotification()

                    // Each widget is redrawn only when its own "_on" preference is true, and all
                    // three default to false.
                    if (instanceClass.zPreferenceUtils.readValueFromPreferences("alarm_widget_on", false)) {
                        instanceClass.zGeneralUtils.updateAlarmsWidget(instanceClass.context)
                    }
                    if (instanceClass.zPreferenceUtils.readValueFromPreferences("count_widget_on", false)) {
                        instanceClass.zGeneralUtils.updateCounterWidget(instanceClass.context)
                    }
                    if (instanceClass.zPreferenceUtils.readValueFromPreferences("status_widget_on", false)) {
                        instanceClass.zGeneralUtils.updateStatusWidget(instanceClass.context)
                    }
                } else {
                    // A failed role response shows the login error dialog, hides the loader and
                    // sends the failure event. A 401 uses the fixed unauthorized text instead of
                    // the parsed error body.
                    isLoading.emit(false)
                    loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Sign_In_Failure)
                    if (response.code() == 401) {
                        errorMessage.emit(context.getString(R.string.s247_unauthorized))
                    } else {
                        errorMessage.emit(getErrorMessage(response.errorBody()?.string(), context))
                    }
                }

            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        }
    }

    /**
     * Stores the mobile permission flags and user name from the permission response. It writes the
     * same preference keys as startSignUpTask, so both places must change together.
     */
    suspend fun addMonitorResponseCall() {
        if (context.isConnected) {
            val result = coroutineScope {
                return@coroutineScope try {
                    Result.success(async {
                        return@async OnBoardingRepository(context.getPreferences()).mobileMonitorPermissionApi()
                    }.await())
                } catch (e: Exception) {
                    Result.failure<Response<String>>(e)
                }
            }

            try {
                if (result.isFailure) {
                    isLoading.emit(false)
                    val msg = result.exceptionOrNull()?.message.toString()
                    errorMessage.emit(getErrorMessage(msg, context))
                    return
                }
                val response = result.getOrNull()
                if (response == null) {
                    errorMessage.emit(instanceClass.context.getString(R.string.s247_common_no_data_available))
                    return
                }
                // An unsuccessful or empty response is ignored without any message, and the stored
                // permissions are kept.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {

                    val jsonObject = JSONObject(response.body()!!)
                    // getJSONObject throws on a missing "data" key, and the catch below only
                    // prints it.
                    val responseData = jsonObject.getJSONObject("data")

                    val maintenanceCheckPermission = responseData.optBoolean("maintenance", false)
                    val addMonitorCheckPermission = responseData.optBoolean("add", false)
                    val slaCheckPermission = responseData.optBoolean("sla", false)
                    // With a null fallback, a missing rca_not_supported or user_name key stores
                    // null, while the three boolean flags default to false.
                    val rcaCheckPermission = responseData.optString("rca_not_supported", null)
                    val userName = responseData.optString("user_name", null)
                    instanceClass.zPreferenceUtils.setUserName(userName)
                    instanceClass.zPreferenceUtils.writeValueToPreferences("maintenance", maintenanceCheckPermission)
                    instanceClass.zPreferenceUtils.writeValueToPreferences("addpermission", addMonitorCheckPermission)
                    instanceClass.zPreferenceUtils.writeValueToPreferences("showsla", slaCheckPermission)
                    instanceClass.zPreferenceUtils.writeValueToPreferences("rcanotallowed", rcaCheckPermission)
                }

            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        }
    }

    /**
     * The test-account flag is set from the email before the sign-up task runs. A 404 is retried
     * once; any other failed response, or a second 404, stops loading and shows the server error.
     */
    suspend fun checkAndCreateUser(data: UserData, isRetry: Boolean = false) {
        // Offline, nothing is emitted, so the loader turned on by the sign-up callback stays
        // visible.
        if (context.isConnected) {
            // The request is posted to the check-and-create API with an empty body.
            val response = instanceClass.remoteDataSource.getPostResponseString("", instanceClass.urlUtils.checkAndCreateUserApi())
            try {
                // The test-account flag is written on every success, so a flag from an earlier
                // account is overwritten either way.
                if (response.isSuccessful) {
                    if (isZohoTestAccounts(data.email)) {
                        instanceClass.zPreferenceUtils.setIsZohoTestAccount(true)
                    } else {
                        instanceClass.zPreferenceUtils.setIsZohoTestAccount(false)
                    }
                    startSignUpTask()
                } else if (response.code() == 404 && !isRetry) {
                    checkAndCreateUser(data, isRetry = true)
                } else {
                    isLoading.emit(false)
                    errorMessage.emit(getErrorMessage(response.errorBody()?.string(), context))
                }
            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        }
    }

    /**
     * BU and MSP flags are cleared first, because a newly created account is treated as a normal
     * user. Then the login data supplies the permission flags, the widgets are refreshed and the
     * full account reload runs.
     */
    private suspend fun startSignUpTask() {
        if (context.isConnected) {
            instanceClass.zPreferenceUtils.setBUUser(false)
            instanceClass.zPreferenceUtils.setMSPUser(false)
            // Passing null to getLoginData requests the login data without extra arguments.
            val response = instanceClass.remoteDataSource.getResponseString(
                instanceClass.urlUtils.getLoginData(null)
            )
            try {
                // An empty body counts as failure here and shows the server error, unlike
                // addMonitorResponseCall, which ignores it.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    val jsonObject = JSONObject(response.body()!!)
                    val responseData = jsonObject.getJSONObject("data")
                    val maintenanceCheckPermission = responseData.optBoolean("maintenance", false)
                    val addMonitorCheckPermission = responseData.optBoolean("add", false)
                    val slaCheckPermission = responseData.optBoolean("sla", false)
                    val rcaCheckPermission = responseData.optString("rca_not_supported", null)

                    val userName = responseData.optString("user_name", null)
                    instanceClass.zPreferenceUtils.setUserName(userName)
                    instanceClass.zPreferenceUtils.writeValueToPreferences("maintenance", maintenanceCheckPermission)
                    instanceClass.zPreferenceUtils.writeValueToPreferences("addpermission", addMonitorCheckPermission)
                    instanceClass.zPreferenceUtils.writeValueToPreferences("showsla", slaCheckPermission)
                    instanceClass.zPreferenceUtils.writeValueToPreferences("rcanotallowed", rcaCheckPermission)
                    // The sign-in-initiated flag is set before the widgets are redrawn and before
                    // the account reload.
                    instanceClass.zPreferenceUtils.setSignInInitiated(true)
                    instanceClass.zGeneralUtils.updateAlarmsWidget(instanceClass.context)
                    instanceClass.zGeneralUtils.updateCounterWidget(instanceClass.context)
                    instanceClass.zGeneralUtils.updateStatusWidget(instanceClass.context)

                    // Passing false marks this as a first sign-in for the analytics events in the
                    // role and settings fetches.
                    fetchAccountDetailsFromServer(false)

                } else {
                    isLoading.emit(false)
                    errorMessage.emit(getErrorMessage(response.errorBody()?.string(), context))
                }

            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        }
    }

    /**
     * The token is fetched asynchronously. On success, the display name and email are copied from
     * the SDK into preferences and the loader is hidden. On failure, or if no user is signed in,
     * the loader is hidden and a generic error is shown.
     */
    fun initAction(context: Context) {
        if (context.isConnected) {
            val easySignOnSdk = IAMOAuth2SDK.getInstance(context)
            if (easySignOnSdk.isUserSignedIn) {
                instanceClass.authenticationHelper.getTokenForWmsAsync({
                    val userData = IAMOAuth2SDK.getInstance(context).currentUser
                    instanceClass.zPreferenceUtils.setUserName(userData?.displayName)
                    instanceClass.zPreferenceUtils.setUserEmailId(userData?.email)
                    // The email is read back from preferences, so a null email becomes the text
                    // "null" in currentUserMailId.
                    currentUserMailId.value = instanceClass.zPreferenceUtils.getUserEmailId().toString()

                    // Emitting to the shared flow works from any dispatcher, so the IO launch here
                    // still reaches the collector.
                    viewModelScope.launch(Dispatchers.IO) {
                        isLoading.emit(false)
                    }
                }, {
                    viewModelScope.launch {
                        isLoading.emit(false)
                        errorMessage.emit(context.getString(R.string.s247_common_error_occurred))
                    }
                })
            } else {
                // The SDK reports no signed-in user, so there is no token to fetch.
                viewModelScope.launch {
                    isLoading.emit(false)
                    errorMessage.emit(
                        context.getString(
                            R.string.s247_common_error_occurred
                        )
                    )
                }

            }
        } else {
            // Offline, only the message is emitted and the loader is not hidden.
            val errorMsg = context.getString(R.string.s247_common_no_internet_connection)
            viewModelScope.launch {
                errorMessage.emit(
                    errorMsg
                )
            }
        }
    }


    /**
     * Builds a fresh list of the seven pager pages in display order on each call. Only the first
     * page has the extra description argument.
     */
    fun getOnBoardingPagerContents(): List<OnboardingPagerContent> {
        val iRIS_LANDING_CONTENTS: MutableList<OnboardingPagerContent> = ArrayList<OnboardingPagerContent>()

        iRIS_LANDING_CONTENTS.add(OnboardingPagerContent(R.string.s247_onboarding_header1, R.string.onboarding_description1, R.drawable.intro_cloud_bg, R.string.s247_onboard_site24x7_description))
        iRIS_LANDING_CONTENTS.add(OnboardingPagerContent(R.string.onboarding_header2, R.string.s247_onboard_global_perspective_description, R.drawable.intro_graphic_slide_2))
        iRIS_LANDING_CONTENTS.add(OnboardingPagerContent(R.string.s247_onboard_real_time_notification, R.string.s247_onboard_real_time_notifications_description, R.drawable.intro_graphic_slide_3))
        iRIS_LANDING_CONTENTS.add(OnboardingPagerContent(R.string.s247_onboard_comprehensive_report, R.string.s247_onboard_comprehensive_report_description, R.drawable.intro_graphic_slide_4))
        iRIS_LANDING_CONTENTS.add(OnboardingPagerContent(R.string.s247_onboard_collabrate_using_alarms, R.string.s247_onboard_collabrate_using_alarms_description, R.drawable.intro_graphic_slide_5))
        iRIS_LANDING_CONTENTS.add(OnboardingPagerContent(R.string.s247_onboard_dashboard_for_msp, R.string.s247_onboard_dashboard_for_msp_description, R.drawable.intro_graphic_slide_6))
        iRIS_LANDING_CONTENTS.add(OnboardingPagerContent(R.string.s247_onboard_status_widget_for_monitoring_resources, R.string.s247_onboard_status_widget_for_monitoring_resources_description, R.drawable.intro_graphic_slide_7))
        return iRIS_LANDING_CONTENTS
    }

    internal var signInTempToken = null as IAMToken?

    val onRefreshState = mutableStateOf(false)
    /**
     * Set true when a role-100 account is found, and reset to false once fetchClientData returns,
     * so it is true only while client data loads.
     */
    private val customRole = mutableStateOf(false)
    /**
     * Filled by initAction after a successful token fetch.
     */
    val currentUserMailId = mutableStateOf("")

    /**
     * Cells of the URL stats strip on the settings page: the monitor count of each status in the
     * status colour, over the status name. Empty until loadMonitorCount has counts.
     */
    class UrlStatText(val text: String, val color: Color? = null)
    /**
     * Each row pairs the coloured count text with the uncoloured status name shown under it.
     */
    class UrlStatRow(val text: UrlStatText, val helperText: UrlStatText)
    /**
     * This is a Compose state, so setting rows redraws any composable that reads it.
     */
    class UrlStats { val rows = mutableStateOf<List<UrlStatRow>>(emptyList()) }
    /**
     * Starts with no rows, so the strip shows nothing until counts arrive.
     */
    val urlStats = UrlStats()

    /**
     * Builds exactly five rows in a fixed order: up, down, trouble, critical, maintenance. Each
     * row's status code gives its colour and label. For example, an upCount of "12" becomes "12"
     * coloured by getStatusColor("1"), over the name from getStatusFromCode("1").
     */
    internal fun setUrlStats(counts: CounterWidgetDataClass) {
        urlStats.rows.value = listOf(
            "1" to counts.upCount, "0" to counts.downCount, "2" to counts.troubleCount,
            "3" to counts.criticalCount, "7" to counts.maintenanceCount
        ).map { (code, count) ->
            UrlStatRow(UrlStatText(count, Color(ContextCompat.getColor(context, getStatusColor(code)))), UrlStatText(context.getString(getStatusFromCode(code))))
        }
    }

    /**
     * Used by the coroutines launched for sign-up, demo and sign-in. An uncaught error there hides
     * the loader and prints the message instead of crashing.
     */
    val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        viewModelScope.launch {
            isLoading.emit(false)
        }
        println(throwable.localizedMessage)
    }

    /**
     * Reads the custom role's module list, per-module permissions and monitor-type-to-module map
     * from the client data. These are stored as a single-entry list for the account zuid, and one
     * enabled flag is stored for each of the five known modules.
     */
    suspend fun fetchClientData(selectedAccountZuId: String?) {
        val customRoleModuleConfigs = ArrayList<CustomRoleModuleConfiguration>()
        if (context.isConnected) {
            // The request itself sits outside the try, so an exception thrown while fetching goes
            // to the caller and not to the print below.
            val response = instanceClass.remoteDataSource.getResponseString(
                instanceClass.urlUtils.getClientDataApi()
            )
            try {
                if (response.isSuccessful) {
                    // getJSONObject throws on a missing data, user, module_configs or
                    // monitor_type_module_map object. The catch then only prints, and none of the
                    // module preferences are written.
                    val jsonObject = response.body()?.let { JSONObject(it) }
                    val dataObject = jsonObject?.getJSONObject("data")
                    val userObject = dataObject?.getJSONObject("user")
                    val moduleConfigsObj = userObject?.getJSONObject("module_configs")
                    var monitorTypeModuleMapObj = userObject?.getJSONObject("monitor_type_module_map")
                    val moduleArray = moduleConfigsObj?.getJSONArray("modules")
                    val monitorTypeModuleMap = mutableMapOf<String, Int>()

                    if (monitorTypeModuleMapObj == null) {
                        monitorTypeModuleMapObj = JSONObject("$monitorTypeModuleMapObj")
                    }
                    // Each key of the monitor type map is copied with its int module code, and
                    // getInt throws on a value that is not numeric.
                    val keys = monitorTypeModuleMapObj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = monitorTypeModuleMapObj.getInt(key)
                        monitorTypeModuleMap[key] = value

                    }
                    // A missing modules array leaves this list empty, and then all five module
                    // flags below are stored false.
                    val moduleConfigs = mutableListOf<Int>()
                    if (moduleArray != null) {
                        val length = moduleArray.length()
                        for (i in 0 until length) {
                            moduleConfigs.add(moduleArray.getInt(i))
                        }
                    }

                    val modulesEnumList = mutableListOf<Int>()
                    modulesEnumList.addAll(
                        listOf(
                            ModulesEnum.MONITOR_GROUPS.code,
                            ModulesEnum.SCHEDULE_MAINTENANCE.code,
                            ModulesEnum.CUSTOM_DASHBOARDS.code,
                            ModulesEnum.ALARMS_CATEGORY.code,
                            ModulesEnum.SLA_REPORT.code
                        )
                    )
                    // Every one of the five module codes gets an explicit true or false, so
                    // modules removed from the role are switched off as well.
                    modulesEnumList.forEach {
                        setPrefBasedOnCustomRole(moduleConfigs, selectedAccountZuId, it)
                    }

                    // Every key of module_configs except "modules" is treated as a module object
                    // and must carry DELETE, WRITE, VIEW and allowed_configs, or getInt or
                    // getJSONArray throws.
                    val moduleAccessPermission = mutableMapOf<String, CustomRoleModuleAccessPermissions>()
                    if (moduleConfigsObj != null) {
                        val keys = moduleConfigsObj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            if (key == "modules") {
                                continue
                            }
                            val moduleConfigObj = moduleConfigsObj.getJSONObject(key)
                            // Parse the JSONObject for each module configuration
                            val allowedConfigs = mutableListOf<Int>()
                            val configArray = moduleConfigObj.getJSONArray("allowed_configs")
                            val length = configArray.length()
                            for (i in 0 until length) {
                                allowedConfigs.add(configArray.getInt(i))
                            }

                            // Store in moduleAccessPermission
                            moduleAccessPermission[key] = CustomRoleModuleAccessPermissions(
                                DELETE = moduleConfigObj.getInt("DELETE"),
                                WRITE = moduleConfigObj.getInt("WRITE"),
                                allowed_configs = allowedConfigs,
                                VIEW = moduleConfigObj.getInt("VIEW")
                            )
                        }
                    }

                    // The allowed module codes are stored as strings, for example 3 becomes "3".
                    val allowedMonitorTypes = moduleConfigs.map { it.toString() }

                    customRoleModuleConfigs.add(
                        CustomRoleModuleConfiguration(
                            modules = allowedMonitorTypes,
                            customRoleMapValues = moduleAccessPermission,
                            monitorTypeModuleMapValue = monitorTypeModuleMap
                        )
                    )
                    // The saved list always holds exactly one configuration, so it replaces the
                    // earlier one rather than adding to it.
                    instanceClass.zPreferenceUtils.setModuleConfigs(customRoleModuleConfigs)
                } else {
                    isLoading.emit(false)
                    errorMessage.emit(getErrorMessage(response.errorBody()?.string(), context))
                }
            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        }
        // This runs after the online fetch or the offline skip, unless the request itself threw.
        customRole.value = false

    }
}
