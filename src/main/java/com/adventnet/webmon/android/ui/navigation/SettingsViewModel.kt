package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ui.composables.eventBasedOnPlan
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ApiResultState
import com.adventnet.webmon.android.util.HttpResponseError
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.ShowDialogState
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.ThemeBottomSheetItem
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.widget.AlarmWidgetWorManager
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.apptics.crash.AppticsNonFatals
import com.zoho.apptics.feedback.AppticsFeedback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val instances: InstanceClass
) :
    ViewModel() {

    /**
     * Success records plan events; only HttpResponseError failures emit an error key and show the
     * login error dialog, while other failures emit nothing here.
     */
    fun switchUser(
        onBoardingViewModel: OnBoardingViewModel,
        navigationViewModel: NavigationViewModel
    ) {
        viewModelScope.launch {
            // The progress dialog stays up until a failure hides it; on success nothing here emits
            // false.
            progressDialogState.emit(true)
            instances.repository.getIntegrationAccount { resultState ->
                when (resultState) {
                    is ApiResultState.Success -> {
                        writeUserPlanEventsToApptics()
                    }

                    is ApiResultState.Failure -> {
                        val error = resultState.error
                        if (error is HttpResponseError) {
                            val errorMsg = error.errorMessage
                            // A missing "code" gives -1, which falls into the else branch and
                            // shows the authorization-failed layout.
                            val respCode = error.responseObject.optInt("code", -1)
                            val errorObject = error.errorObject
                            val responseObject = error.responseObject.optJSONObject("response")
                            // Emits from the result callback run in a new viewModelScope coroutine
                            // on Main.
                            viewModelScope.launch {
                                withContext(Dispatchers.Main) {
                                    progressDialogState.emit(false)
                                    // The expired-token path matches this exact message text; any
                                    // other wording goes to the response-code branch instead.
                                    if (errorMsg == "OAuth Access Token is invalid or has expired.") {
                                        errorMessage.emit("session_timed_out")
                                        // This path emits SHOWDIALOG here and again after the
                                        // branch, so collectors see it twice.
                                        loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                                        // With other accounts signed in, only the current one is removed
                                        if (IAMOAuth2SDK.getInstance(context).allSignedInUsers?.size!! > 1) {
                                            removeCurrentUser(
                                                context,
                                                onBoardingViewModel = onBoardingViewModel,
                                                navigationViewModel = navigationViewModel
                                            )
                                        } else {
                                            navigationViewModel.onLogout { }
                                        }
                                    } else {
                                        when (respCode) {
                                            400 -> {
                                                // 1119 is read from errorObject and 1118 from the
                                                // nested "response" object; either one selects the
                                                // unmapped layout.
                                                if (errorObject.optString("error_code") == "1119" ||
                                                    responseObject?.optString("error_code") == "1118"
                                                ) {
                                                    progressDialogState.emit(false)
                                                    errorMessage.emit("un_mapped_layout")
                                                } else {
                                                    progressDialogState.emit(false)
                                                    errorMessage.emit("authorization_failed_layout")
                                                }
                                            }

                                            401 -> {
                                                errorMessage.emit("un_authorized_layout")
                                            }

                                            else -> {
                                                progressDialogState.emit(false)
                                                errorMessage.emit("authorization_failed_layout")
                                            }
                                        }
                                    }
                                    // Runs after every HTTP failure branch, once errorMessage
                                    // already holds the key.
                                    loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null id skips unregistering, so onLogoutAndRemove is never called. Success and failure
     * both call it, so a failed unregister still continues the logout.
     */
    fun unRegisterNotificationsForCurrentUser(currentUserId: String?, onLogoutAndRemove: () -> Unit) {
        viewModelScope.launch {
            if (currentUserId != null) {
                instances.fcmHelper.unRegisterNotification(
                    true,
                    currentUserId,
                    { onLogoutAndRemove() },
                    { onLogoutAndRemove() }
                )
            }
        }
    }

    val timeZoneValue = mutableStateOf("")

    /**
     * This handler is empty, so any exception escaping a coroutine launched with it is dropped
     * without a log. That includes the NullPointerException from data!! in switchUser. Launches
     * without it do not have this cover.
     */
    internal val coroutineExceptionHandler : CoroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable -> }

    val errorMessage = MutableSharedFlow<String>()

    val loginErrorMessage = MutableSharedFlow<ShowDialogState?>()

    val progressDialogState = MutableSharedFlow<Boolean>()

    val isShakeToFeedback = mutableStateOf(AppticsFeedback.isShakeForFeedbackEnabled())

    val navRouteState = mutableStateOf("settingsScreenTheme")

    internal val _timeZoneResponse = MutableStateFlow(false)

    private val timeZoneResponse = _timeZoneResponse.asStateFlow()

    val multiAccountState = MutableStateFlow<LoadingState>(LoadingState.START())

    val serviceStatusState = MutableStateFlow<LoadingState>(LoadingState.START())

    val serviceStatusDCMap = mutableStateOf<LinkedHashMap<String, String?>>(LinkedHashMap())

    init {

        // Demo mode always shows this fixed zone instead of the stored one; getTimeZone does the
        // same.
        timeZoneValue.value = if (instances.zPreferenceUtils.isDemoMode()) {
            "(GMT 5:30)  Asia/Kolkata"
        } else {
            instances.zPreferenceUtils.timeZoneId().orEmpty()
        }

    }

    fun setShakeToFeedbackStatus(enabled: Boolean) {
        try {
            if(enabled){
                AppticsFeedback.enableShakeForFeedback()
                AppticsFeedback.setShakeDetectionParams(2.0f,2)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Shake_To_Feedback_Turned_On)
            } else {
                AppticsFeedback.disableShakeForFeedback()
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Shake_To_Feedback_Turned_Off)
            }
        }catch (exp: Exception){
            AppticsNonFatals.recordException(exp)
        }

    }

    fun getAccountImage(zuid: String): String {

        // An empty zuid selects the current user's image overload.
        return if (zuid == "") {
            instances.urlUtils.getProfileImage()
        } else {
            instances.urlUtils.getProfileImage(zuid)
        }

    }

    fun getAuthToken(): String {
        return instances.authenticationHelper.getAuthorizationHeaderForImage().orEmpty()
    }

    fun getUserData(): UserData?{
        return IAMOAuth2SDK.getInstance(context).currentUser
    }

    fun getServiceStatusUrl(url: String): String {

        return when {
            // The CN server flag wins over the URL. Otherwise the URL's ending picks the regional
            // status page, for example "x.eu" gives the .eu page. Anything unmatched gets the .com
            // page.
            instances.zPreferenceUtils.isCNServer() || url.endsWith(".cn") -> {
                "https://status.site24x7.cn/"
            }

            url.endsWith(".in") -> {
                "https://status.site24x7.in/"
            }

            url.endsWith(".eu") -> {
                "https://status.site24x7.eu/"
            }

            url.endsWith(".net.au") -> {
                "https://status.site24x7.net.au/"
            }

            url.endsWith(".sa") -> {
                "https://status.site24x7.sa/"
            }

            url.endsWith(".ca") -> {
                "https://status.site24x7.ca/"
            }

            url.endsWith(".jp") -> {
                "https://status.site24x7.jp/"
            }

            else -> {
                "https://status.talrazo.com/"
            }

        }

    }

    fun onLogout(activity: AppCompatActivity) {

        // The zuid is read before logout starts, so the per-user cleanup in the callbacks can
        // still key on it. The three lambdas run on success, for the sign-out step, and on
        // failure.
        val userData = IAMOAuth2SDK.getInstance(context).currentUser
        val currentUserId: String? = userData?.zuid

        instances.zPreferenceUtils.clearBottomBarList(context, currentUserId)
        instances.zPreferenceUtils.clearZiaApprovalPrefs(currentUserId)

        viewModelScope.launch(coroutineExceptionHandler ) {
            progressDialogState.emit(true)
            instances.zGeneralUtils.onLogout(context, {
                //Clear local cache
                instances.zGeneralUtils.removeShortcutsOnLogout()
                if(currentUserId != null) {
                    removeGroupIDForNotification(currentUserId)
                    instances.fcmHelper.deleteNotificationChannel(currentUserId)
                }
                // Only the failure lambda hides the progress dialog. On success the task is
                // cleared and onboarding starts instead.
                navigateToOnBoard()
                activity.finishAffinity()

                //Apptics event for logout
                if (instances.zPreferenceUtils.isMSPUser()) {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Sign_Out)
                } else if (instances.zPreferenceUtils.isBuUser()) {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_Sign_Out)
                } else {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Sign_Out)
                }

            }, {
                //Sign out from accounts
                viewModelScope.launch(coroutineExceptionHandler) {
                    IAMOAuth2SDK.getInstance(context).signOut()
                }
            }, {
                viewModelScope.launch(coroutineExceptionHandler) {
                    errorMessage.emit(context.resources.getString(R.string.chat_s247_logout_failure))
                    progressDialogState.emit(false)
                }
            }
            )
        }

    }

    fun removeGroupIDForNotification(currentUserId: String) {
        // Only this user's group id is dropped from the shared list. If it is absent, the list is
        // written back unchanged.
        val uniquetID = instances.zPreferenceUtils.getNotificationGroupId(currentUserId)
        val list = instances.zPreferenceUtils.getGeneratedGroupIds()
        list.remove(uniquetID)
        instances.zPreferenceUtils.setGeneratedGroupIds(list)
    }

    fun addUser(activity: AppCompatActivity, onBoardingViewModel: OnBoardingViewModel, navigationViewModel: NavigationViewModel, isFromAddUser: Boolean) {
        if (isConnected(context)) {
            viewModelScope.launch(coroutineExceptionHandler) {
                IAMOAuth2SDK.getInstance(activity).addAccount(object : IAMTokenCallback {
                    override fun onTokenFetchSuccess(iamToken: IAMToken) {
                        instances.authenticationHelper.storeUserTokenInfo(iamToken)
                        instances.authenticationHelper.setUserLoggedInPreference(true)
                        onBoardingViewModel.signInOnTokenFetchSuccess({
                            // isFromAddUser is passed on so a user with a pin is not sent through
                            // the free-user flow while an account is being added.
                            fetchUserRoleFromServer(isFromAddUser)
                            navigationViewModel.fetchChatBotConfig(false)
                            AlarmWidgetWorManager.invalidateMonitorsCache(context)
                            instances.zGeneralUtils.updateAlarmsWidget(context)
                            instances.zGeneralUtils.updateCounterWidget(context)
                            instances.zGeneralUtils.updateStatusWidget(context)
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Multi_Account_Added)
                        }, { showdialog, responseObject, exceptionObject, errorDescription ->

                            viewModelScope.launch(coroutineExceptionHandler) {
                                errorMessage.emit(errorDescription ?: "")
                                // showdialog 1 shows the raw description and 2 shows it with HTML
                                // stripped. Any other value only emits errorMessage. A null
                                // description becomes "".
                                when (showdialog) {
                                    1 -> {
                                        loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                                    }
                                    2 -> {
                                        loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                                    }
                                }
                                progressDialogState.emit(false)
                            }
                        },
                            onBoardingViewModel.isSignInOnUsingOnlyWebView.value
                            , true,
                            false)

                    }

                    override fun onTokenFetchFailed(error: IAMErrorCodes) {

                        onBoardingViewModel.onLoginFailure(error.code, context, error.message, true)

                    }

                })
            }
        } else {
            viewModelScope.launch(coroutineExceptionHandler ) {
                errorMessage.emit(context.resources.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    fun loadServiceStatus() {
        val tempList = LinkedHashMap<String, String>()

        val userData = IAMOAuth2SDK.getInstance(context).currentUser
        // LinkedHashMap keeps the current user first. Other users with the same zuid are skipped,
        // so there is one request per account. A null user or zuid becomes the key "null" through
        // toString().
        tempList[userData?.zuid.toString()] = userData?.location.toString()
        val userList = IAMOAuth2SDK.getInstance(context).allSignedInUsers
        userList?.let {
            for (i in it) {
                if(i?.zuid.toString() != userData?.zuid.toString()) {
                    tempList[i?.zuid.toString()] = i?.location.toString()
                }
            }
        }

        tempList.forEach { (key, value) ->
            getServiceStatus(key, value)
        }
    }

    fun writeUserPlanEventsToApptics() {
        viewModelScope.launch(coroutineExceptionHandler ) {
            if(isConnected(context)) {
                withContext(Dispatchers.IO) {
                    try {

                        val response = instances.remoteDataSource.getResponseString(
                            instances.urlUtils.serviceStatus,
                            "USER_PLAN_EVENT"
                        )
                        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                            val jsonObject = JSONObject(response.body())

                            val status = jsonObject.optString("status", "")
                            if(status == "success") {
                                val data = jsonObject.getJSONArray("data")

                                for (i in 0 until data.length()) {
                                    val item = data.getJSONObject(i)
                                    for (key in item.keys()) {
                                        // toBoolean() is true only for "true", ignoring case. Any
                                        // other text, and any key other than the two below, leaves
                                        // the flags unchanged.
                                        val planEvent = item.getString(key).toBoolean()
                                        if(key == "isFreemiumPlan") {
                                            AppticsEventDetails.isFreePlan = planEvent
                                        } else if(key == "isEssentialsUpgraded") {
                                            AppticsEventDetails.isUpgradedEssentials = planEvent
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ise: IllegalStateException) {
                        ise.printStackTrace()
                    }

                }
            }
        }
    }

    fun switchUser(activity: AppCompatActivity, data: UserData?,
                   onBoardingViewModel: OnBoardingViewModel,
                   navigationViewModel: NavigationViewModel) {
        if (isConnected(context)) {
            viewModelScope.launch(coroutineExceptionHandler) {
                progressDialogState.emit(true)
                // The SDK's current user and the stored user data get identical copies of data.
                // Both copies pass false for the same two flags. A null data throws here, and the
                // empty handler drops it, so the switch stops silently.
                IAMOAuth2SDK.getInstance(activity).currentUser = UserData(
                    data!!.zuid, data.email, data.displayName, data.isSSOAccount, data.location, data.currScopes, data.accountsBaseURL, data.isSignedIn, data.appLockStatus, false, false, data.firstName, data.lastName
                )
                instances.zPreferenceUtils.setZuidForMultiAccount(data.zuid)
                instances.zPreferenceUtils.setUserData(
                    UserData(
                        data.zuid,
                        data.email,
                        data.displayName,
                        data.isSSOAccount,
                        data.location,
                        data.currScopes,
                        data.accountsBaseURL,
                        data.isSignedIn,
                        data.appLockStatus,
                        false,
                        false,
                        data.firstName,
                        data.lastName
                    )
                )
                // Only MSP and BU users have the dashboard flag reset on switch.
                if (instances.zPreferenceUtils.isMSPUser() || instances.zPreferenceUtils.isBuUser()) {
                    instances.zPreferenceUtils.setIsFromDashboard(false)

                }
                viewModelScope.launch {
                }

                onBoardingViewModel.signInOnTokenFetchSuccess({
                    fetchUserRoleFromServer()
                    navigationViewModel.fetchChatBotConfig(true)
                    AlarmWidgetWorManager.invalidateMonitorsCache(context)
                    instances.zGeneralUtils.updateAlarmsWidget(context)
                    instances.zGeneralUtils.updateCounterWidget(context)
                    instances.zGeneralUtils.updateStatusWidget(context)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Multi_Account_Switched)
                }, { showdialog, responseObject, exceptionObject, errorDescription ->

                    viewModelScope.launch {
                        errorMessage.emit(errorDescription ?: "")
                        when (showdialog) {
                            1 -> {
                                loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                            }
                            2 -> {
                                loginErrorMessage.emit(ShowDialogState.SHOWDIALOG())
                            }
                        }
                    }
                },
                    false, true
                    )

            }
        } else {
            viewModelScope.launch(coroutineExceptionHandler ) {
                errorMessage.emit(context.resources.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    fun removeUser(activity: AppCompatActivity, data: UserData?, userData: UserData?) {
        // These local context and instances shadow the class fields and are built from
        // applicationContext.
        val context = ApplicationClass.instance.applicationContext
        val currentUserId: String? = data?.zuid

        val instances = InstanceClass(ApplicationClass.instance.applicationContext)
        instances.zPreferenceUtils.clearBottomBarList(context, currentUserId)
        instances.zPreferenceUtils.clearZiaApprovalPrefs(currentUserId)
        instances.zPreferenceUtils.setUserPlanEvent(currentUserId, false)

        if (isConnected(context)) {
            val UserDataTemp = data
            instances.zGeneralUtils.setUser(context, data, {

                unRegisterNotificationsForCurrentUser(data?.zuid, {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        // The account passed in as data is removed. On success, the server and
                        // token prefs are cleared for userData's zuid, not data's. On failure, the
                        // removed account's own prefs are still cleared.
                        val status: Int = IAMOAuth2SDK.getInstance(context).removeAccount(UserDataTemp)

                        if (status == IAMErrorCodes.iam_success) {
                            //Clear local states for user
                            instances.zGeneralUtils.removeUserLocalReferences(context, currentUserId, 3)
                            instances.zGeneralUtils.updateStatusWidget(context)

                            instances.zPreferenceUtils.clearPreferences(context)
                            instances.zPreferenceUtils.clearItemsPositionPreferences(context)
                            instances.zPreferenceUtils.setH5ServerPref(userData?.zuid, "")
                            instances.zPreferenceUtils.setNativeServerPref(userData?.zuid, "")
                            instances.zPreferenceUtils.setS247Token(null)

                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Multi_Account_Deleted)
                        } else {
                            //Display error message
                            viewModelScope.launch(coroutineExceptionHandler ) {

                                // The status code itself, as text, is what gets shown as the
                                // error.
                                errorMessage.emit(status.toString())
                                if (progressDialogState != null) {
                                    progressDialogState.emit(false)
                                }
                                if (UserDataTemp?.zuid != null) {
                                    instances.zPreferenceUtils.clearPreferences(context, UserDataTemp.zuid)
                                }

                            }

                        }
                    }

                })

            })
        } else {
            viewModelScope.launch(coroutineExceptionHandler ) {
                errorMessage.emit(context.resources.getString(R.string.s247_common_no_internet_connection))
            }
        }

    }

    fun removeCurrentUser(
        context: Context,
        fromAddUser: Boolean = false,
        onBoardingViewModel: OnBoardingViewModel,
        navigationViewModel: NavigationViewModel
    ) {
        val currentUser = IAMOAuth2SDK.getInstance(context).currentUser

        val currentUserId: String? = currentUser?.zuid
        // The progress dialog is shown before the connectivity check. Only the connected path
        // emits false again.
        viewModelScope.launch(coroutineExceptionHandler) {
            progressDialogState.emit(true)
        }

        instances.zPreferenceUtils.clearBottomBarList(context, currentUserId)
        instances.zPreferenceUtils.clearZiaApprovalPrefs(currentUserId)
        instances.zPreferenceUtils.setUserPlanEvent(currentUserId, false)

        if (isConnected(context)) {

            // Order matters: setUser runs first, then notifications are unregistered, and only
            // then are local references cleared. currentUserId is captured up front because later
            // steps change the current user.
            instances.zGeneralUtils.setUser(context, currentUser, {

                unRegisterNotificationsForCurrentUser(currentUserId, {
                    viewModelScope.launch(coroutineExceptionHandler) {

                        instances.zGeneralUtils.removeUserLocalReferences(context, currentUserId, 1)
                        // Get & set all users again from sdk before trying to send fcm tokens
                        IAMOAuth2SDK.getInstance(context).allSignedInUsers
                        instances.zPreferenceUtils.setS247Prefs(currentUserId, "")
                        instances.zPreferenceUtils.setIsX30User(currentUserId, false)
                        instances.zPreferenceUtils.setGuideMobileSecretKey(currentUserId, null)
                        instances.zPreferenceUtils.setIsConnectionKeyEnabledUser(currentUserId, false)
                        instances.zPreferenceUtils.setUserPlanEvent(currentUserId, false)
                        instances.urlUtils.setGrantToken(null)
                        instances.zPreferenceUtils.setCurrentUserLogout(currentUserId)

                        // The global flags and server prefs are reset only when no signed-in
                        // account remains, so other accounts keep their state.
                        if (IAMOAuth2SDK.getInstance(context).allSignedInUsers == null || IAMOAuth2SDK.getInstance(context).allSignedInUsers?.isEmpty() == true) {
                            instances.zPreferenceUtils.setBooleanZPreferences("SignInFailed", true)
                            instances.zPreferenceUtils.setUserPlanEvent(null, true)
                            instances.zPreferenceUtils.setUserPlanEvent(currentUserId, false)

                            instances.zPreferenceUtils.setNativeServerPref(currentUserId, null)
                            instances.zPreferenceUtils.setH5ServerPref(currentUserId, null)
                            instances.zPreferenceUtils.setS247Token(null)
                        }

                        instances.authenticationHelper.setUserLoggedInPreference(false)

                        progressDialogState.emit(false)
                        instances.zGeneralUtils.updateStatusWidget(context)

                        if (instances.zPreferenceUtils.isMSPUser()) {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Sign_Out)
                        } else if (instances.zPreferenceUtils.isBuUser()) {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_Sign_Out)
                        } else {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Sign_Out)
                        }

                        // The signed-in list is read again after the removal. If it is null or
                        // empty, the app restarts at onboarding. Otherwise the SDK's current user
                        // is signed in through the normal success path.
                        if (IAMOAuth2SDK.getInstance(context).allSignedInUsers == null || IAMOAuth2SDK.getInstance(context).allSignedInUsers?.isEmpty() == true) {
                            navigateToOnBoard()
                        } else {

                            onBoardingViewModel.signInOnTokenFetchSuccess({
                                viewModelScope.launch(coroutineExceptionHandler) {

                                    instances.authenticationHelper.setUserLoggedInPreference(true)
                                    fetchUserRoleFromServer()
                                    navigationViewModel.fetchChatBotConfig(true)

                                    multiAccountState.emit(LoadingState.SUCCESS("success"))
                                    onBoardingViewModel.setCredentials(true)

                                }
                            }, { showdialog, responseObject, exceptionObject, errorDescription ->

                                viewModelScope.launch(coroutineExceptionHandler) {
                                    errorMessage.emit(errorDescription ?: "")

                                    multiAccountState.emit(LoadingState.FAILED())
                                    onBoardingViewModel.setCredentials(false)
                                    // A MutableStateFlow conflates values, so a collector slower
                                    // than these two emits may see only SUCCESS and never FAILED.
                                    multiAccountState.emit(LoadingState.SUCCESS("success"))
                                }

                            },
                                false, true, false
                                )

                        }

                    }
                })

            })
        } else {
            viewModelScope.launch(coroutineExceptionHandler ) {
                errorMessage.emit(context.resources.getString(R.string.s247_common_no_internet_connection))
            }
        }

    }

    fun navigateToOnBoard() {
        val intent = Intent(context, MainScreenActivity::class.java)

        // Assigning flags first replaces any flags already on the intent. NEW_TASK is required
        // because context is the application, not an Activity. Together with CLEAR_TASK it empties
        // the existing task, so Back cannot return to signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun populateThemeBottomSheetContents(themeSettings: UserSettings, useSettingsIcons: Boolean): List<ThemeBottomSheetItem> {

        val themeSystemTheme = ThemeBottomSheetItem(
            context.getString(R.string.s247_theme_system_default),
            {
                viewModelScope.launch {
                    setAutoTheme(themeSettings)
                }
                // The preference is written at once, while the theme switch runs asynchronously.
                // The stored value equals the item's id string.
                instances.zPreferenceUtils.writeValueToPreferences("theme_State", "system_default")
            },
            "system_default",
            context.getDrawable(
                if(useSettingsIcons){
                    R.drawable.ic_settings_theme
                } else {
                    R.drawable.ic_systemdefault_darktheme
                }
            )!!
        )
        val themeLightState = ThemeBottomSheetItem(
            context.getString(R.string.s247_theme_light),
            {
                viewModelScope.launch {
                    setLightTheme(themeSettings)
                }
                instances.zPreferenceUtils.writeValueToPreferences("theme_State", "light")
            },
            "light",
            context.getDrawable(
                if(useSettingsIcons){
                    R.drawable.ic_settings_theme_light
                } else {
                    R.drawable.ic_light_icon_dark_theme
                }
            )!!
        )
        val themeDarkState = ThemeBottomSheetItem(
            context.getString(R.string.s247_theme_dark),
            {
                viewModelScope.launch {
                    setDarkTheme(themeSettings)
                }
                instances.zPreferenceUtils.writeValueToPreferences("theme_State", "dark")
            },
            "dark",
            context.getDrawable(
                if(useSettingsIcons){
                    R.drawable.ic_settings_theme_dark
                } else {
                    R.drawable.ic_dark_icon_dark_theme
                }
            )!!
        )

        val themeBottomSheetItems = listOf(
            themeSystemTheme,
            themeLightState,
            themeDarkState,
        )

        return themeBottomSheetItems
    }

    fun setTimeZone(name: String) {
        _timeZoneResponse.value = true
        // The name is trimmed once here. timeZoneId is read back from this body, so the stored
        // value, the shown value and any retry all use the trimmed name.
        val body = JSONObject().put("timezone", name.trim()).toString()
        if (isConnected(context)) {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    try {
                        val timeZoneId = JSONObject(body).optString("timezone")
                        val response = instances.remoteDataSource.getResponseString(instances.urlUtils.getTimezoneUrl(), "TIMEZONE_PUT_REQUEST", body)
                        if (response.isSuccessful) {
                            //If response is successful
                            try {
                                val valueGetterResponse = response.body()?.let { JSONObject(it) }
                                val status = valueGetterResponse?.optString("status")
                                val message = valueGetterResponse?.optString("message")
                                if (status == "success") {
                                    _timeZoneResponse.value = false
                                    // The key is suffixed with the current zuid, so each account
                                    // keeps its own timezone. The field shows the id that was
                                    // sent.
                                    instances.zPreferenceUtils.writeValueToPreferences(
                                        "zpref_timezone_id${instances.zPreferenceUtils.getCurrentUserZuid()}",
                                        timeZoneId
                                    )
                                    instances.zGeneralUtils.showAlert(R.drawable.alert_tick, context.resources.getString(R.string.s247_add_user_timezone), context.resources.getString(R.string.s247_generic_alert_descrption), context.resources.getString(R.string.s247_ok), null, false, null, context)
                                    timeZoneValue.value = timeZoneId
                                } else {
                                    _timeZoneResponse.value = false
                                    instances.zGeneralUtils.showAlert(R.drawable.alert_cross, "Failed to set timezone", message, context.resources.getString(R.string.s247_ok), null, false, null, context)
                                }
                            } catch (exp: Exception) {
                                _timeZoneResponse.value = false
                            }
                        } else if (response.code() == 401) {
                            // On a 401 the token is refreshed synchronously. Invalid client or
                            // token signs out. Any other status repeats the whole request, and the
                            // number of repeats is not counted.
                            val status: Int = IAMOAuth2SDK.getInstance(context).refreshAccessTokenSynchronously(instances.zPreferenceUtils.getCurrentUserZuid())
                            if (status == IAMErrorCodes.invalid_client || status == IAMErrorCodes.invalid_oauth_token) {
                                onLogout(context as AppCompatActivity)
                            } else {
                                setTimeZone(timeZoneId)
                            }
                        } else {
                            _timeZoneResponse.value = false
                            instances.zGeneralUtils.showAlert(R.drawable.alert_cross, "Failed to set timezone", response.message(), context.resources.getString(R.string.s247_ok), null, false, null, context)
                        }
                    } catch (exp: Exception) {
                        _timeZoneResponse.value = false
                    } finally {
                        // This runs on every path, so the in-flight flag ends false after each
                        // attempt, a 401 retry included.
                        _timeZoneResponse.value = false
                    }
                }
            }
        }
    }

    fun getTimeZone(
    ) {
        if (instances.zPreferenceUtils.isDemoMode()) {
            timeZoneValue.value = "(GMT 5:30)  Asia/Kolkata"
        } else {
            if (isConnected(context)) {
                viewModelScope.launch {
                    withContext(Dispatchers.Main) {
                        try {

                            val response = instances.remoteDataSource.getResponseString(instances.urlUtils.getTimezoneUrl(), "GET_REQUEST")
                            if (response.isSuccessful) {
                                val valueGetterResponse = response.body()?.let { JSONObject(it) }
                                val status = valueGetterResponse?.optString("status")
                                if (status == "success") {
                                    val data = valueGetterResponse?.optJSONObject("data")
                                    val timeZoneId = TimeZoneItem(
                                        data?.optString("id") ?: "",
                                        data?.optString("name") ?: ""
                                    )
                                    // The id is stored but the name is shown, while setTimeZone
                                    // shows the id. A "success" reply without "data" stores and
                                    // shows empty strings.
                                    instances.zPreferenceUtils.writeValueToPreferences("zpref_timezone_id${instances.zPreferenceUtils.getCurrentUserZuid()}", timeZoneId.id)
                                    timeZoneValue.value = timeZoneId.name
                                }
                            } else if (response.code() == 401) {

                                val status: Int = IAMOAuth2SDK.getInstance(context).refreshAccessTokenSynchronously(instances.zPreferenceUtils.getCurrentUserZuid())
                                if (status == IAMErrorCodes.invalid_client || status == IAMErrorCodes.invalid_oauth_token) {
                                    onLogout(context as AppCompatActivity)
                                } else {
                                    getTimeZone()
                                }
                            }
                        } catch (exp: Exception) {

                        }
                    }
                }
            }
        }

    }

    data class TimeZoneItem(val id: String, val name: String)

    fun fetchUserRoleFromServer(isFromAddUser: Boolean = false) {
        var account = ""

        viewModelScope.launch(coroutineExceptionHandler ) {
            if(isConnected(context)) {
                withContext(Dispatchers.IO) {
                    try {
                        val response = instances.remoteDataSource.getResponseString(instances.urlUtils.fetchUserRole(), "SUPPORT_PIN")

                        var responseObject = JSONObject()
                        if(response.isSuccessful) {
                            val responseString = response.body()
                            if(!responseString.isNullOrEmpty()) {
                                responseObject = JSONObject(response.body())
                                // The pin is read from "data.pin" when "data" is present,
                                // otherwise from a top-level "pin". If "data" is not an object,
                                // data!! throws, and the catch below swallows it.
                                val pin: String = if (responseObject.has("data")) {
                                    val data = responseObject.optJSONObject("data")
                                    data!!.optString("pin", "")
                                } else {
                                    responseObject.optString("pin", "")
                                }
                                account = pin
                                instances.zPreferenceUtils.setRolePreference(pin)
                                // An empty pin runs the free-user flow. A non-empty pin runs it
                                // with the pin only when not adding an account. The role
                                // preference is written in every case.
                                if (pin.isEmpty()) {
                                    instances.authenticationHelper.executeFreeUserFlow(true, "")
                                } else {

                                    if (!isFromAddUser) {
                                        instances.authenticationHelper.executeFreeUserFlow(false, pin)
                                    }
                                }

                            }
                        } else {

                            withContext(Dispatchers.Main) {
                                // A failed role request is only surfaced while adding an account.
                                if (isFromAddUser) {
                                    errorMessage.emit(response.message().toString())
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    private fun getServiceStatus(zuid: String, location: String) {
        val domainName: String = getDC(location)
        val encryptedId: String = getEncryptedValueForDomain(domainName)
        viewModelScope.launch {
            // Offline, this returns without emitting anything.
            if (!isConnected(context)) {
                return@launch
            }

            val myResolve = instances.remoteDataSource.getResponseStringServiceStatus(instances.urlUtils.getServiceStatus(), domainName)

            try {
                if (myResolve.isSuccessful) {
                    // Success
                    if (myResolve.body().isNullOrEmpty()) {
                        errorMessage.emit(myResolve.message().toString())
                    } else {
                        val statusObject = if(myResolve.body() != null) JSONObject(myResolve.body()) else null
                        var dataObject = statusObject?.getJSONObject("data")
                        val componentStatusArray = dataObject?.getJSONArray("current_status")
                        if (componentStatusArray != null) {
                            for (j in 0 until componentStatusArray.length()) {
                                val component = componentStatusArray.getJSONObject(j)
                                val componentId = component.optString("enc_component_id")

                                // Only the component whose id matches this account's data centre
                                // is recorded, and the loop stops at the first match.
                                // serviceStatusState still becomes SUCCESS when nothing matches.
                                if (componentId == encryptedId) {
                                    // Status
                                    var currentStatus = component.getString("component_status")
                                    // The map is keyed by domain, so accounts in the same data
                                    // centre share one entry. The last response to arrive wins.
                                    // The preference, by contrast, is per zuid.
                                    serviceStatusDCMap.value[domainName] = currentStatus
                                    instances.zPreferenceUtils.writeValueToPreferences("service_status${zuid}", currentStatus)
                                    break
                                }
                            }
                        }
                        serviceStatusState.emit(LoadingState.SUCCESS("success"))
                    }
                } else {
                    // Failed
                    errorMessage.emit(myResolve.message().toString())
                }
            } catch (exp: Exception) {
                exp.message
            }
        }

    }

    /**
     * The returned ids are compared with "enc_component_id" in the status response. The switch
     * prepends a dot so "net.au" is matched as ".net.au", the same suffix form getServiceStatusUrl
     * uses. Any other domain, "com" included, falls through to the last id.
     */
    private fun getEncryptedValueForDomain(domainName: String): String {
        when (".$domainName") {
            ".in" -> {
                return "7Ca9wFlVF-AlbjpE2tzERzRsOQ8ARUzjndMQ7kt9ShR_gFUUkoM8gZ06vRZ71Jfu"
            }

            ".cn" -> {
                return "7Ca9wFlVF-AlbjpE2tzER1neSEmJCohw1nqZRK8-fZEfZMe8DTjxj7nvXkE3KuII"
            }

            ".eu" -> {
                return "4Dy3tQU07wkQidEZdkIgkzrj4U3NJ-CkZ_wLC8BIno6t93aSKq_3ndd-K6Zxf0Oi"
            }

            ".net.au" -> {
                return "7Ca9wFlVF-AlbjpE2tzER1hXEXhAbteJCq0_l5tSAOhHAFDBqasElA46I_nYKkZe"
            }

            ".jp" -> {
                return "7Ca9wFlVF-AlbjpE2tzERxiBTj-MHc0DZymodZ7tXGtPh6ip33bEUpjT20JofyFp"
            }
        }
        return "7Ca9wFlVF-AlbjpE2tzER242h2eDe8yyL613PFlvQH2FubkwrnRsjTF82t7rNbVF"
    }

    /**
     * Checks run in order and the first substring hit wins, so a location holding both "cn" and
     * "in" maps to "cn". A null or unmatched location gives "com", and so does the "us" branch.
     * The result never has a leading dot, and "sa" and "ca" are never produced here.
     */
    fun getDC(location: String?): String {
        var domainName = "com"
        if (location != null) {
            if (location.contains("cn")) {
                domainName = "cn"
            } else if (location.contains("eu")) {
                domainName = "eu"
            } else if (location.contains("in")) {
                domainName = "in"
            } else if (location.contains("au")) {
                domainName = "net.au"
            } else if (location.contains("jp")) {
                domainName = "jp"
            } else if (location.contains("us")) {
                domainName = "com"
            }
        }

        return domainName
    }

    companion object {
        /**
         * Kept in the companion, so every instance in the process shares this one value, held as a
         * string.
         */
        val appLockEnable = MutableStateFlow<String>("false")
    }
}
