/*
 * Backs the settings screens with Compose state and shared flows for the time zone,
 * shake-to-feedback, theme choice, per-account service status and dialogs, and runs the account
 * actions: logout, adding, switching and removing signed-in users. The current account comes from
 * the sign-in SDK as a UserData and its zuid. Per-user preferences are cleared through the
 * injected InstanceClass helpers before any remote call starts. Results reach the UI only through
 * errorMessage, loginErrorMessage, progressDialogState and the loading-state flows, which the
 * screens collect. Service status maps each account's location to a data-centre suffix, queries
 * the status endpoint and keeps the component whose id is fixed for that suffix.
 */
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
import kotlin.jvm.internal.Ref
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.demo.DemoModeManager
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

/**
 * Hilt supplies the application context and the InstanceClass bundle of preference, URL, remote
 * data, notification and general helpers that almost every method here goes through.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val instances: InstanceClass
) :
    ViewModel() {

    /**
     * Both the success and the failure callback of unregistration call onLogoutAndRemove, so the
     * caller goes on either way; with a null id nothing runs and the callback is never called.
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

    /**
     * Text of the shown time zone, set in init and by getTimeZone; it is empty when no zone id is
     * stored.
     */
    val timeZoneValue = mutableStateOf("")

    /**
     * Handler given to most launches here; its body is empty, so an exception in those coroutines
     * ends that coroutine with nothing reported.
     */
    internal val coroutineExceptionHandler : CoroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable -> }

    /**
     * One-off messages for the UI, such as logout failure or no connection; with no replay,
     * anything emitted while no collector is subscribed is dropped.
     */
    val errorMessage = MutableSharedFlow<String>()

    /**
     * Shows or hides the login error dialog; switchUser emits SHOWDIALOG for failure codes 1 and
     * 2, and launchRetry emits HIDEDIALOG.
     */
    val loginErrorMessage = MutableSharedFlow<ShowDialogState?>()

    /**
     * true shows the progress dialog and false hides it; each flow that emits true here is
     * responsible for emitting false on its failure path.
     */
    val progressDialogState = MutableSharedFlow<Boolean>()

    /**
     * Read once from the feedback library when the view model is built; setShakeToFeedbackStatus
     * does not write to this state.
     */
    val isShakeToFeedback = mutableStateOf(AppticsFeedback.isShakeForFeedbackEnabled())

    val navRouteState = mutableStateOf("settingsScreenTheme")

    /**
     * Set to true by setTimeZone before the request goes out; it is internal, so other code in the
     * module can change it, while only the read-only view below is private.
     */
    internal val _timeZoneResponse = MutableStateFlow(false)

    private val timeZoneResponse = _timeZoneResponse.asStateFlow()

    val multiAccountState = MutableStateFlow<LoadingState>(LoadingState.START())

    /**
     * Moves to SUCCESS after each response whose body is not empty, whether or not a matching
     * component was found.
     */
    val serviceStatusState = MutableStateFlow<LoadingState>(LoadingState.START())

    /**
     * Suffix such as "eu" mapped to the last fetched component status for that data centre; the
     * LinkedHashMap keeps insertion order.
     */
    val serviceStatusDCMap = mutableStateOf<LinkedHashMap<String, String?>>(LinkedHashMap())

    init {

        // Demo mode always shows a fixed zone and never reads the stored zone id.
        timeZoneValue.value = if (instances.zPreferenceUtils.isDemoMode()) {
            "(GMT 5:30)  Asia/Kolkata"
        } else {
            instances.zPreferenceUtils.timeZoneId().orEmpty()
        }

    }

    /**
     * Turning it on also sets the shake detection parameters before sending the analytics event;
     * any exception from the feedback library is recorded as a non-fatal and not thrown to the
     * caller.
     */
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

    /**
     * An empty zuid asks for the current user's image URL; any other value asks for that account's
     * image.
     */
    fun getAccountImage(zuid: String): String {

        return if (zuid == "") {
            instances.urlUtils.getProfileImage()
        } else {
            instances.urlUtils.getProfileImage(zuid)
        }

    }

    /**
     * Authorization header used when loading profile images, or an empty string when the helper
     * returns none.
     */
    fun getAuthToken(): String {
        return instances.authenticationHelper.getAuthorizationHeaderForImage().orEmpty()
    }

    fun getUserData(): UserData?{
        return IAMOAuth2SDK.getInstance(context).currentUser
    }

    /**
     * A CN server setting wins over any url; after that the suffixes are tested in order, e.g.
     * "x.net.au" gives the .net.au page, and a url ending in none of them gets the default page.
     */
    fun getServiceStatusUrl(url: String): String {

        return when {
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

    /**
     * Clears the per-user bottom bar and approval preferences at once, then shows progress and
     * gives the logout helper three callbacks: local cleanup with navigation, account sign-out,
     * and failure reporting.
     */
    fun onLogout(activity: AppCompatActivity) {

        // The zuid is read before logout starts, so the cleanup callback still knows which account
        // it was.
        val userData = IAMOAuth2SDK.getInstance(context).currentUser
        val currentUserId: String? = userData?.zuid

        instances.zPreferenceUtils.clearBottomBarList(context, currentUserId)
        instances.zPreferenceUtils.clearZiaApprovalPrefs(currentUserId)

        viewModelScope.launch(coroutineExceptionHandler ) {
            progressDialogState.emit(true)
            instances.zGeneralUtils.onLogout(context, {
                //Clear local cache
                instances.zGeneralUtils.removeShortcutsOnLogout()
                // Notification group ids and channels are kept per user, so without an id both
                // steps are skipped.
                if(currentUserId != null) {
                    removeGroupIDForNotification(currentUserId)
                    instances.fcmHelper.deleteNotificationChannel(currentUserId)
                }
                // Starts MainScreenActivity in a fresh task and then closes every activity of this
                // task; the progress dialog is not hidden on this path.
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
                // On failure the message is emitted first and then progress is hidden, so the user
                // is left on the settings screen.
                viewModelScope.launch(coroutineExceptionHandler) {
                    errorMessage.emit(context.resources.getString(R.string.chat_s247_logout_failure))
                    progressDialogState.emit(false)
                }
            }
            )
        }

    }

    /**
     * Removes this user's group id from the stored list of generated ids and writes the list back;
     * if the id is not in the list, the list is saved unchanged.
     */
    fun removeGroupIDForNotification(currentUserId: String) {
        val uniquetID = instances.zPreferenceUtils.getNotificationGroupId(currentUserId)
        val list = instances.zPreferenceUtils.getGeneratedGroupIds()
        list.remove(uniquetID)
        instances.zPreferenceUtils.setGeneratedGroupIds(list)
    }

    /**
     * Runs addUserAccount in viewModelScope with the current dark-theme preference and this view
     * model as the receiver of its results.
     */
    fun addUser(activity: AppCompatActivity, onBoardingViewModel: OnBoardingViewModel, navigationViewModel: NavigationViewModel, isFromAddUser: Boolean) {
        viewModelScope.launch(coroutineExceptionHandler) {
            addUserAccount(instances.zPreferenceUtils.isDarkTheme(), activity, this@SettingsViewModel, onBoardingViewModel, navigationViewModel)
        }
    }

    /**
     * Builds a zuid-to-location map with the current user first and the other signed-in users
     * after it, then starts one status request per entry.
     */
    fun loadServiceStatus() {
        val tempList = LinkedHashMap<String, String>()

        val userData = IAMOAuth2SDK.getInstance(context).currentUser
        // toString on a null zuid or location gives the text "null", so with no current user the
        // key is "null".
        tempList[userData?.zuid.toString()] = userData?.location.toString()
        val userList = IAMOAuth2SDK.getInstance(context).allSignedInUsers
        userList?.let {
            for (i in it) {
                // Skipping the current zuid keeps it from being written a second time, which holds
                // it at the head of the map.
                if(i?.zuid.toString() != userData?.zuid.toString()) {
                    tempList[i?.zuid.toString()] = i?.location.toString()
                }
            }
        }

        tempList.forEach { (key, value) ->
            getServiceStatus(key, value)
        }
    }

    /**
     * Reads the plan flags from the service status endpoint, tagged USER_PLAN_EVENT, into the
     * analytics globals; it runs only when connected and on the IO dispatcher.
     */
    fun writeUserPlanEventsToApptics() {
        viewModelScope.launch(coroutineExceptionHandler ) {
            if(isConnected(context)) {
                withContext(Dispatchers.IO) {
                    try {

                        val response = instances.remoteDataSource.getResponseString(
                            instances.urlUtils.serviceStatus,
                            "USER_PLAN_EVENT"
                        )
                        // Only a successful, non-empty body whose status is "success" updates the
                        // flags; any other response leaves them as they were.
                        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                            val jsonObject = JSONObject(response.body())

                            val status = jsonObject.optString("status", "")
                            if(status == "success") {
                                val data = jsonObject.getJSONArray("data")

                                for (i in 0 until data.length()) {
                                    val item = data.getJSONObject(i)
                                    for (key in item.keys()) {
                                        // Each value is read as a string and passed to toBoolean,
                                        // so only "true" in any case gives true; keys other than
                                        // the two below are ignored.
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
                        // Only IllegalStateException is caught here; a JSONException from a
                        // malformed body leaves withContext and reaches the launch's handler.
                        ise.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Offline it only emits the no-connection message. Online it shows progress, makes data both
     * the SDK's current user and the stored user, then signs in with the token; on success it
     * reloads the role, chat bot config and widgets.
     */
    fun switchUser(activity: AppCompatActivity, data: UserData?,
                   onBoardingViewModel: OnBoardingViewModel,
                   navigationViewModel: NavigationViewModel) {
        if (isConnected(context)) {
            viewModelScope.launch(coroutineExceptionHandler) {
                progressDialogState.emit(true)
                // The two boolean fields in the tenth and eleventh positions are set to false, and
                // the copy stored in preferences below uses the same values.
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
                // After a switch, MSP and BU accounts are marked as not coming from the dashboard.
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
                        // A null description becomes an empty message, and that message is emitted
                        // before any dialog is shown.
                        errorMessage.emit(errorDescription ?: "")
                        // Failure codes other than 1 and 2 show no dialog, only the message above.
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

    /**
     * Clears the removed user's preferences and resets its plan flag through the application
     * context and a new InstanceClass, rather than the injected ones.
     */
    fun removeUser(activity: AppCompatActivity, data: UserData?, userData: UserData?) {
        val context = ApplicationClass.instance.applicationContext
        val currentUserId: String? = data?.zuid

        val instances = InstanceClass(ApplicationClass.instance.applicationContext)
        instances.zPreferenceUtils.clearBottomBarList(context, currentUserId)
        instances.zPreferenceUtils.clearZiaApprovalPrefs(currentUserId)
        instances.zPreferenceUtils.setUserPlanEvent(currentUserId, false)

        if (isConnected(context)) {
            viewModelScope.launch(coroutineExceptionHandler) {
                // A null data ends this coroutine before the sign-out step runs, although the
                // preferences above are already cleared.
                RemoveUserSignOutStep(this@SettingsViewModel, activity, data ?: return@launch, currentUserId, instances, userData)()
            }
        } else {
            viewModelScope.launch(coroutineExceptionHandler ) {
                errorMessage.emit(context.resources.getString(R.string.s247_common_no_internet_connection))
            }
        }

    }

    /**
     * Clears the current user's preferences and resets its plan flag. Online it hands that user to
     * removeCurrentUserLogout; offline it emits the no-connection message and hides progress.
     */
    fun removeCurrentUser(
        context: Context,
        fromAddUser: Boolean = false,
        onBoardingViewModel: OnBoardingViewModel,
        navigationViewModel: NavigationViewModel
    ) {
        val currentUser = IAMOAuth2SDK.getInstance(context).currentUser

        val currentUserId: String? = currentUser?.zuid
        // The progress dialog is shown before the connectivity check. The offline path emits
        // false again after its error message.
        viewModelScope.launch(coroutineExceptionHandler) {
            progressDialogState.emit(true)
        }

        instances.zPreferenceUtils.clearBottomBarList(context, currentUserId)
        instances.zPreferenceUtils.clearZiaApprovalPrefs(currentUserId)
        instances.zPreferenceUtils.setUserPlanEvent(currentUserId, false)

        if (isConnected(context)) {

            viewModelScope.launch(coroutineExceptionHandler) {
                removeCurrentUserLogout(context, this@SettingsViewModel, currentUserId, onBoardingViewModel, navigationViewModel)
            }
        } else {
            viewModelScope.launch(coroutineExceptionHandler ) {
                errorMessage.emit(context.resources.getString(R.string.s247_common_no_internet_connection))
                progressDialogState.emit(false)
            }
        }

    }

    /**
     * The injected context is the application context, and starting an activity from it needs
     * NEW_TASK; CLEAR_TASK then empties that task before MainScreenActivity opens.
     */
    fun navigateToOnBoard() {
        val intent = Intent(context, MainScreenActivity::class.java)

        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Builds the three theme choices in the order system, light, dark. Each click launches its
     * theme setter and writes its key to "theme_State"; useSettingsIcons picks the settings-screen
     * icons, and each drawable is asserted non-null.
     */
    fun populateThemeBottomSheetContents(themeSettings: UserSettings, useSettingsIcons: Boolean): List<ThemeBottomSheetItem> {

        val themeSystemTheme = ThemeBottomSheetItem(
            context.getString(R.string.s247_theme_system_default),
            {
                viewModelScope.launch {
                    setAutoTheme(themeSettings)
                }
                // This write runs at once, before the theme setter launched above has finished.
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

    /**
     * Builds the JSON body from the trimmed name, e.g. " Asia/Tokyo " gives
     * {"timezone":"Asia/Tokyo"}; when offline nothing is sent.
     */
    fun setTimeZone(name: String) {
        _timeZoneResponse.value = true
        val body = JSONObject().put("timezone", name.trim()).toString()
        if (isConnected(context)) {
            viewModelScope.launch {
                SetTimeZoneRequest(this@SettingsViewModel, body)()
            }
        }
    }

    /**
     * Demo mode sets the fixed zone; otherwise fetchTimeZone runs only when connected, and offline
     * the shown value is left as it was.
     */
    fun getTimeZone(
    ) {
        if (instances.zPreferenceUtils.isDemoMode()) {
            timeZoneValue.value = "(GMT 5:30)  Asia/Kolkata"
        } else {
            if (isConnected(context)) {
                viewModelScope.launch {
                    fetchTimeZone()
                }
            }
        }

    }

    data class TimeZoneItem(val id: String, val name: String)

    /**
     * Runs loadUserRole on the IO dispatcher only when connected, passing a string holder by
     * reference that starts empty.
     */
    fun fetchUserRoleFromServer(isFromAddUser: Boolean = false) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    loadUserRole(this, this@SettingsViewModel, Ref.ObjectRef<String>().apply { element = "" }, isFromAddUser)
                }
            }
        }
    }

    /**
     * Gets a new access token for the current account (the demo session through its bootstrap,
     * a signed-in account through the sign-in SDK) and, once it arrives, runs the failed loads
     * again. A failed refresh leaves the error dialog up.
     */
    suspend fun refreshToken() {
        if (instances.zPreferenceUtils.isDemoMode()) {
            // The demo refresh is awaited here, while the SDK path retries later from its
            // callback, so on that path this function returns before the retry runs.
            if (DemoModeManager.getInstance(context).refreshToken().isSuccess) launchRetry()
        } else {
            IAMOAuth2SDK.getInstance(context).getToken(object : IAMTokenCallback() {
                override fun onTokenFetchInitiated() {}
                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    viewModelScope.launch(coroutineExceptionHandler) { launchRetry() }
                }
                override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {}
            })
        }
    }

    /**
     * Retry offered by the unauthorized and authorization-failed dialogs: hides the dialog and runs
     * the account loads that raise it (user role, then service status) again.
     */
    suspend fun launchRetry() {
        loginErrorMessage.emit(ShowDialogState.HIDEDIALOG())
        fetchUserRoleFromServer()
        loadServiceStatus()
    }

    /**
     * Works out the suffix and its component id, then, only when connected, fetches every
     * component status and stores the matching one in serviceStatusDCMap and under
     * "service_status" plus the zuid.
     */
    private fun getServiceStatus(zuid: String, location: String) {
        val domainName: String = getDC(location)
        val encryptedId: String = getEncryptedValueForDomain(domainName)
        viewModelScope.launch {
            if (!isConnected(context)) {
                return@launch
            }

            // The request carries the suffix along with the status URL.
            val myResolve = instances.remoteDataSource.getResponseStringServiceStatus(instances.urlUtils.getServiceStatus(), domainName)

            try {
                if (myResolve.isSuccessful) {
                    // Success
                    if (myResolve.body().isNullOrEmpty()) {
                        // An empty body counts as an error and is reported with the HTTP message.
                        errorMessage.emit(myResolve.message().toString())
                    } else {
                        val statusObject = if(myResolve.body() != null) JSONObject(myResolve.body()) else null
                        var dataObject = statusObject?.getJSONObject("data")
                        val componentStatusArray = dataObject?.getJSONArray("current_status")
                        if (componentStatusArray != null) {
                            for (j in 0 until componentStatusArray.length()) {
                                val component = componentStatusArray.getJSONObject(j)
                                val componentId = component.optString("enc_component_id")

                                if (componentId == encryptedId) {
                                    // Status
                                    var currentStatus = component.getString("component_status")
                                    serviceStatusDCMap.value[domainName] = currentStatus
                                    instances.zPreferenceUtils.writeValueToPreferences("service_status${zuid}", currentStatus)
                                    // Each suffix has one component id, so the loop stops at the
                                    // first match.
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
     * Compares the suffix with a dot added in front; "com", like any suffix not listed, falls
     * through to the default id.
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
     * The first code that the location contains decides, tested in the order cn, eu, in, au, jp,
     * us. For example "au" gives "net.au", and "us", null or no match gives "com".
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
         * Shared by all instances: an app lock flag held as a string, starting at "false".
         */
        val appLockEnable = MutableStateFlow<String>("false")
    }
}
