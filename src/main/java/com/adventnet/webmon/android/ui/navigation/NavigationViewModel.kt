/*
 * Holds the UI state of the navigation screens as coroutine flows and Compose state, and runs the
 * network work behind that state: custom-role client data, monitors, alarms, problems, anomalies,
 * outages, SLA reports, APM monitors, mute alerts and monitor actions. Most public methods check
 * connectivity, launch in viewModelScope with coroutineExceptionHandler, switch to Dispatchers.IO
 * and call a helper. That helper reports through a ResponseState flow or through the errorMessage
 * flow. On a normal load, monitors and alarms are first emitted from rows cached in AppDatabase,
 * except for BU and MSP users. Bottom-sheet builders return items whose click handlers set filter
 * flows and start fetches. The top-level functions at the end parse JSON replies and server
 * messages.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.db.AppDatabase
import com.adventnet.webmon.android.data.entities.CustomRoleModuleAccessPermissions
import com.adventnet.webmon.android.data.entities.CustomRoleModuleConfiguration
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.data.network.AuthenticationHelper
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isConnected
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.problems.ProblemsRepository
import com.adventnet.webmon.android.ui.composables.ProblemFilterData
import com.adventnet.webmon.android.util.LoadingState
import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.data.model.APIsArray
import com.adventnet.webmon.android.data.model.Monitor
import com.adventnet.webmon.android.ui.alarms.MonitorGroup
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.adventnet.webmon.android.util.OperationChatResponseState
import kotlinx.serialization.json.Json
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.adventnet.webmon.android.data.problems.ProblemsResult
import com.github.mikephil.charting.data.Entry
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import java.util.HashMap
import android.util.Log
import org.json.JSONArray
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import org.json.JSONException
import com.adventnet.webmon.android.ui.navigation.fetchMonitorGroupDataFromServer as fetchMonitorGroupDataTask
import com.adventnet.webmon.android.ui.navigation.cancelOperationChatDialog as cancelOperationChat
import com.adventnet.webmon.android.ui.navigation.cancelIncidentChatDialog as cancelIncidentChat
import com.adventnet.webmon.android.ui.navigation.assignTechnician as assignTechnicianInBackground
import com.adventnet.webmon.android.ui.navigation.fetchAlarmsDataFromServer as loadAlarms
import com.adventnet.webmon.android.ui.navigation.fetchAnomalyDataFromServer as loadAnomalyDataFromServer
import com.adventnet.webmon.android.ui.navigation.deleteAlarmAction as deleteAlarm
import com.adventnet.webmon.android.ui.navigation.fetchApmApplicationMonitorDataFromServer as fetchApmApplicationFromServer
import com.adventnet.webmon.android.ui.navigation.fetchApmInstanceMonitorDataFromServer as fetchApmInstanceFromServer
import com.adventnet.webmon.android.data.model.AnomalyTableData
import com.adventnet.webmon.android.data.model.ProblemSmartGroup
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.ui.navigation.fetchMonitorListDataFromServer as fetchMonitorListFromServer

/**
 * A single state holder shared by the navigation screens, built by Hilt with its collaborators.
 * Most methods reach the remote data source, URL builder, preferences, database and general utils
 * through the `instance` InstanceClass rather than through the matching constructor parameters.
 * Every coroutine here is started in viewModelScope, so pending work is cancelled when the view
 * model is cleared.
 */
@Suppress("DEPRECATION")
@SuppressLint("MutableCollectionMutableState", "LongLogTag")
@HiltViewModel
class NavigationViewModel @Inject constructor(
    val context: Context,
    val remoteDataSource: RemoteDataSource,
    val zPreferenceUtils: ZPreferenceUtils,
    val appDatabase: AppDatabase,
    val urlUtils: UrlUtils,
    val instance: InstanceClass,
    val zGeneralUtils: GeneralUtils,
    val authenticationHelper: AuthenticationHelper,
    val fcmHelper: FcmHelper,
    ) : ViewModel() {

    //alarms part starts here

    //alarms part ends here

    //problems part starts here

    //problems part ends here

    var hasHandledFirstAlarmFetch = false
    var isFromMonitorDetails: Boolean = false
    var isFromAnomalyDetails: Boolean = false
    var isFromAlarmDetails: Boolean = false

    var applogErrorCount: String? = null
    var openIncidentCount: String? = null

    // Loads the client data and stores the custom role module configuration.
    suspend fun fetchClientData(userId: String?) {
        // Each successful call builds exactly one configuration and hands the list to
        // setModuleConfigs. When the call fails or the parse throws, setModuleConfigs is not
        // called, so nothing stored is overwritten.
        val moduleConfigs = arrayListOf<CustomRoleModuleConfiguration>()

        // Offline calls return at once without emitting anything, so the UI gets no error message
        // in this case.
        if (!context.isConnected()) return

        // The request is made before the try block. An exception thrown by getResponseString
        // therefore propagates to the caller's coroutine instead of being printed by the catch
        // below.
        val response = instance.remoteDataSource.getResponseString(url = instance.urlUtils.getClientDataApi())
        try {
            if (response.isSuccessful) {
                // The body is read as a String and parsed. Every nested lookup uses getJSONObject
                // or getJSONArray, which throw on a missing key, and the catch below then abandons
                // the whole parse.
                val jsonObject: JSONObject? = (response.body() as String?)?.let { JSONObject(it) }

                val dataObjet = jsonObject?.getJSONObject("data")

                val userObject = dataObjet?.getJSONObject("user")

                val moduleConfigsJsonObject = userObject?.getJSONObject("module_configs")
                // monitor_type_module_map maps each monitor type key to an integer module code,
                // and the loop below copies these pairs into monitorTypeModule.
                val monitorTypeModuleJsonObject = userObject?.getJSONObject("monitor_type_module_map")

                val modulesArray = moduleConfigsJsonObject?.getJSONArray("modules")

                val permissions = mutableMapOf<String, CustomRoleModuleAccessPermissions>()

                val tempModules = monitorTypeModuleJsonObject ?: JSONObject(monitorTypeModuleJsonObject.toString())
                val keys = tempModules.keys()
                val monitorTypeModule = mutableMapOf<String, Int>()
                // Each value is read with getInt, so a non-numeric value throws and ends the
                // parse. For example, {"TYPE_A": 5} becomes the map entry TYPE_A -> 5.
                while (keys.hasNext()) {
                    val key = keys.next()
                    val intValue = tempModules.getInt(key)
                    monitorTypeModule[key] = intValue
                }

                // Holds the enabled module codes from module_configs.modules. When the array is
                // absent the list stays empty, and every custom-role flag written below is then
                // set to false.
                val modulesList = arrayListOf<Int>()
                if (modulesArray != null) {
                    val length = modulesArray.length()
                    for (i in 0 until length) {
                        modulesList.add(modulesArray.getInt(i))
                    }
                }

                val moduleConfigsList = ArrayList<Int>()
                // Only these four codes are checked, so this loop never reaches the
                // CUSTOM_DASHBOARDS branch of setPrefBasedOnCustomRole. These preferences are
                // written before the permissions are parsed, so they stay saved even if that parse
                // later throws.
                moduleConfigsList.addAll(arrayListOf(ModulesEnum.MONITOR_GROUPS.code,ModulesEnum.SCHEDULE_MAINTENANCE.code,ModulesEnum.ALARMS_CATEGORY.code,ModulesEnum.SLA_REPORT.code))
                moduleConfigsList.forEach { code->
                    setPrefBasedOnCustomRole(modulesList, userId, code)
                }

                // Every key of module_configs other than "modules" names a module. Its object must
                // carry an allowed_configs int array plus DELETE, WRITE and VIEW ints. The parsed
                // result is stored in permissions under that same key.
                if (moduleConfigsJsonObject != null) {
                    val configsKeys = moduleConfigsJsonObject.keys()
                    while (configsKeys.hasNext()) {
                        val key = configsKeys.next()
                        if (key != "modules") {
                            val jsonObject = moduleConfigsJsonObject.getJSONObject(key)
                            val allowedConfigsList = ArrayList<Int>()
                            val allowedConfigsArray = jsonObject.getJSONArray("allowed_configs")
                            val allowedConfigsArrayLength = allowedConfigsArray.length()
                            for (i in 0 until allowedConfigsArrayLength) {
                                allowedConfigsList.add(allowedConfigsArray.getInt(i))
                            }
                            // Values are passed positionally in the order DELETE, WRITE, allowed
                            // configs, VIEW.
                            val customRoleModuleAccessPermissions =
                                CustomRoleModuleAccessPermissions(
                                    jsonObject.getInt("DELETE"),
                                    jsonObject.getInt("WRITE"),
                                    allowedConfigsList,
                                    jsonObject.getInt("VIEW")
                                )
                            permissions[key] = customRoleModuleAccessPermissions
                        }
                    }
                }

                // Module codes are stored as strings. For example, modules [2, 7] are saved as
                // ["2", "7"].
                val moduleConfig = CustomRoleModuleConfiguration(
                    modulesList.map { it.toString() },
                    permissions,
                    monitorTypeModule
                )

                moduleConfigs.add(moduleConfig)

                instance.zPreferenceUtils.setModuleConfigs(moduleConfigs)
            } else {
                // A non-2xx reply is reported on errorMessage, using the text that getErrorMessage
                // extracts from the error body.
                val errorString = response.errorBody()?.string()
                val message = getErrorMessage(errorString, context)
                errorMessage.emit(message)
            }
        } catch (e: Exception) {
            // Any parse error is only printed. Because setModuleConfigs is skipped, the previously
            // stored configuration stays as it was.
            println(e.localizedMessage)
        }
    }

    /**
     * fetchAlarmsDataFromServer emits LOADING here, then the cached alarm rows when they may be
     * used.
     */
    var alarmsResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    /**
     * The public mutable backing flow. resetShouldLandOnMonitors sets it back to false.
     */
    val _shouldLandOnMonitors = MutableStateFlow(false)
    val shouldLandOnMonitors: StateFlow<Boolean> = _shouldLandOnMonitors

    var monitorTypeState = MutableStateFlow<ResponseState>(ResponseState.START())

    var last24HoursalarmsResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    var alarmFilterCategoryResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    var technicianResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    /**
     * updateAlarmCategoryFilter treats the exact value "Alarm Filter Current" as the current alarm
     * list. Any other value selects the last-24-hours list.
     */
    var alarmsFilterState = MutableStateFlow("Alarm Filter Current")
    var alarmsFilterStateScreen = MutableStateFlow("Alarm Filter Current")

    /**
     * The default severity selection is [0, 2, 3, 10]. updateAlarmCategoryFilter compares the
     * chosen lists against this same literal to decide which analytics event to send.
     */
    private var alarmFilterOpenSelected = MutableStateFlow(mutableListOf(0, 2, 3, 10))
    var alarmFilterOpenSelectedList: List<Int?> = listOf(0, 2, 3, 10)
    private var alarmFilterAcknowledgedSelected = MutableStateFlow(mutableListOf(0, 2, 3, 10))
    var alarmFilterAcknowledgedSelectedList: List<Int?> = listOf(0, 2, 3, 10)
    val openAlarm = mutableStateOf(true)
    val acknowledgedAlarm = mutableStateOf(true)
    val last24HoursOpenAlarm = mutableStateOf(true)
    val last24HoursAcknowledgedAlarm = mutableStateOf(true)
    val isApmAndRumEnabled = mutableStateOf(true)
    var alarmLast24HoursFilterOpenSelectedList: List<Int?> = listOf(0, 2, 3, 10)
    private var alarmLast24HoursFilterOpenSelected = MutableStateFlow(mutableListOf(0, 2, 3, 10))
    private var alarmLast24HoursFilterAcknowledgedSelected =
        MutableStateFlow(mutableListOf(0, 2, 3, 10))
    var alarmLast24HoursFilterAcknowlegdedSelectedList: List<Int?> = listOf( 0, 2, 3, 10)

    var assignTechnicianResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    var monitorsResponseState: MutableStateFlow<ResponseState> = MutableStateFlow(
        ResponseState.START())

    /**
     * A loosely typed list of monitor rows. It is cleared by clearList and at the start of every
     * fetchMonitorListDataFromServer call, even when the device is offline.
     */
    var monitorsList = ArrayList<Any?>()
    private var anomalyCountResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    var anomalyListResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    var anomalyDetailsResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    var problemsListResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val isProblemsRefreshing = MutableStateFlow(false)

    var problemsFilterState = MutableStateFlow("Alarm Filter Current")

    var problemSmartGroups = MutableStateFlow<List<ProblemSmartGroup>>(emptyList())

    val problemFilterData = MutableStateFlow(ProblemFilterData())

    val problemFilterSelection = MutableStateFlow<com.adventnet.webmon.android.ui.composables.ProblemFilterSelection?>(null)

    val problemFilterByContext: HashMap<String, Any?> = HashMap()
    val isOutagesRefreshing = MutableStateFlow(false)

    val problemFilterNarrowed = MutableStateFlow(false)

    // monitor ids list display in summary card piechart

    val legendsListHashMap = hashMapOf<String, Int>()

    var isCategoryUpdated = mutableStateOf(false)

    var maintenanceExpanded = mutableStateOf(true)

    var isMonitorDetailsPageLoaded = mutableStateOf(false)

    /**
     * Anomaly type filters for the filter sheet, all selected at start. Each entry holds the
     * display text (resolved once at construction), a fixed English key, the string resource, an
     * icon and a colour. updateAnomalyTypeFilter replaces this list and updateMonitorTypeList
     * empties it.
     */
    var anomalyTypeFilterList = MutableStateFlow(
        listOf(
            AnomalyTypeFilter(
                context.getString(R.string.s247_common_all),
                true,
                "All",
                R.string.s247_common_all,
                R.drawable.ic_anomaly_filter_all,
                R.color.Black
            ),
            AnomalyTypeFilter(
                context.getString(R.string.s247_anomalies_confirmed),
                true,
                "Confirmed",
                R.string.s247_anomalies_confirmed,
                R.drawable.ic_filter_confirmed_anomaly,
                R.color.anomaly_confirmed
            ),
            AnomalyTypeFilter(
                context.getString(R.string.s247_anomalies_info),
                true,
                "Info",
                R.string.s247_anomalies_info,
                R.drawable.ic_filter_info_anomaly,
                R.color.anomaly_info
            ),
            AnomalyTypeFilter(
                context.getString(R.string.s247_anomalies_likely),
                true,
                "Likely",
                R.string.s247_anomalies_likely,
                R.drawable.ic_filter_likely_anomaly,
                R.color.anomaly_likely
            )
        )
    )

    val monitorGroupsResponseState: MutableStateFlow<ResponseState> = MutableStateFlow(
        ResponseState.START())

    val monitorTypesResponseState: MutableStateFlow<ResponseState> = MutableStateFlow(
        ResponseState.START())

    var outagesResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    var slaCompositeResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    var slaAvailabilityResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    var slaResponseTimeResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    val searchString = MutableStateFlow(TextFieldValue())

    var isOutagesSearchOpen = MutableStateFlow(false)

    var isOutagesPdfClicked = mutableStateOf(false)

    val isSearchOpen = MutableStateFlow(false)

    var outagesSearchString = MutableStateFlow(TextFieldValue())

    /**
     * These shared flows have no replay. A chat result emitted while nothing is collecting is
     * dropped.
     */
    val operationChatState = MutableSharedFlow<OperationChatResponseState>()

    val incidentChatState = MutableSharedFlow<OperationChatResponseState>()

    /**
     * Pull-to-refresh spinner flags. Loaders set a flag to true when isPullToRefresh is passed and
     * set it back to false once their work ends.
     */
    val isAlarmRefreshing = MutableStateFlow(false)
    val isAnomalyRefreshing = MutableStateFlow(false)
    val isAnomalyDetailRefreshing = MutableStateFlow(false)
    val isMonitorRefreshing = MutableStateFlow(false)
    val isMonitorTypeRefreshing = MutableStateFlow(false)
    val isMonitorGroupRefreshing = MutableStateFlow(false)

    val alarmBottomSheetState = mutableStateOf("open_alarm")
    val isSLARefreshing = MutableStateFlow(false)

    val selectedTypeState = mutableStateOf("")

    var outagesOnSuccess = MutableStateFlow(false)

    // Free plans land on the monitors screen, others on alarms
    val monitorDestination = when(zPreferenceUtils.isFreePlan()) {
        true -> {
            MutableStateFlow("monitors")
        }
        false -> {
            MutableStateFlow("Alarms")
        }
    }

    /**
     * Localized SLA tab titles in the order availability, response time, composite. The SLA period
     * sheet passes each title as the type argument of fetchSLADataFromServer, so this order is
     * also the order of the three fetches.
     */
    val slaTabItems = listOf(
        instance.context.getString(R.string.s247_common_availability),
        instance.context.getString(R.string.s247_sla_resp_time),
        instance.context.getString(R.string.s247_composite)
    )

    val apmTabItems = listOf(
        instance.context.getString(R.string.s247_apm_tab_applications),
        instance.context.getString(R.string.s247_apm_instances),
    )

    /**
     * Snackbar content. coroutineExceptionHandler writes the message of any uncaught exception
     * here, and that message may be null.
     */
    val _snackbarMessage = MutableStateFlow<Any?>(null)
    val snackbarMessage: StateFlow<Any?> = _snackbarMessage.asStateFlow()

    val unMuteAlertLoader = MutableStateFlow(false)

    val disableMuteIcon = MutableStateFlow(false)

    var slaMonitorList: ArrayList<Any> = ArrayList()

    var slaResponseMonitorList: ArrayList<Any> = ArrayList()

    var outageViewMoreList: ArrayList<Any> = ArrayList()

    val categoryList = ArrayList<AlarmFilterCategory>()

    val currentCategoryList = ArrayList<AlarmFilterCategory>()

    val last24HrsCategoryList = ArrayList<AlarmFilterCategory>()

    /**
     * Emits the assign-technician result text, success or error, for a snackbar. Having no replay,
     * it loses any message emitted while nothing is collecting.
     */
    val assignTechnicianSnackBar = MutableSharedFlow<Any>()

    /**
     * Installed on most launches in this class. An exception thrown in such a coroutine, or in a
     * withContext block inside it, ends that coroutine instead of crashing the app. Its message,
     * including that of a NullPointerException from a !! on a missing argument, is shown through
     * _snackbarMessage.
     */
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _snackbarMessage.value = throwable.message
    }

    val checkError = MutableSharedFlow<Any>()

    val alarmLoader = MutableStateFlow(false)

    val last24HoursalarmLoader = MutableStateFlow(false)

    // Navigation Channel
    private val navigateTo = Channel<Any>(Channel.BUFFERED)

    /**
     * The initial monitor screen mode comes from the stored default option, matched against
     * localized labels. The monitor types label gives "monitorType", the monitor groups label
     * gives "monitor_groups", and any other value gives "All Monitors".
     * populateBottomSheetContents later writes these same three values.
     */
    val monitorTypeFilterState = MutableStateFlow(
        when (zPreferenceUtils.getMonitorDefaultOption(context)) {
            context.resources.getString(R.string.s247_monitor_types) -> {
                "monitorType"
            }

            context.resources.getString(R.string.s247_common_monitor_groups) -> {
                "monitor_groups"
            }

            else -> {
                "All Monitors"
            }
        }
    )
    /**
     * The initial alarm screen mode is chosen the same way. The alarms label gives "typeAlarm",
     * the problems label gives "typeProblems", and any other stored value gives "typeAnomaly".
     */
    val alarmTypeFilterState = MutableStateFlow(
        when (zPreferenceUtils.getAlarmDefaultOption(context)) {
            context.resources.getString(R.string.s247_alarms) -> {
                "typeAlarm"
            }

            context.resources.getString(R.string.s247_problems) -> {
                "typeProblems"
            }

            else -> {
                "typeAnomaly"
            }
        }
    )

    /**
     * Reports open on outages only when the stored default equals the outages label exactly. Every
     * other value opens SLA.
     */
    val reportsTypeFilterState = MutableStateFlow(
        if (zPreferenceUtils.getReportDefaultOption(context) == context.resources.getString(R.string.s247_outages)) {
            "outages"
        } else {
            "sla"
        }
    )

    /**
     * Initial period codes. "3" is the id of the item labelled today in the outage and SLA sheets.
     * "1" is the id of the last-twenty-four-hours item in the anomaly time sheet.
     */
    val outagesTimeFilterState = MutableStateFlow("3")
    val anomalyTimeFilterState = MutableStateFlow("1")
    val slaTimeFilterState = MutableStateFlow("3")

    val feedbackMessage = MutableStateFlow("")
    /**
     * A pre-filled URL prefix for quick add. addMonitorContent trims this text and sends it as the
     * website field.
     */
    val addMonitorInput = MutableStateFlow("http://")
    private val _addMonitorResponse = MutableStateFlow("false")
    val addMonitorResponse: StateFlow<String> = _addMonitorResponse.asStateFlow()
    /**
     * Quick-add progress goes LOADING, then either SUCCESS with the added-monitor text or FAILURE
     * with a reason.
     */
    val addMonitorsResponseState: MutableStateFlow<LoadingState> = MutableStateFlow(
        LoadingState.START())
    private val _addMonitorErrorResponse = MutableStateFlow("")
    val addMonitorErrorResponse: StateFlow<String> = _addMonitorErrorResponse.asStateFlow()

    val monitorListFlow: MutableStateFlow<ResponseState> = MutableStateFlow(ResponseState.START())

    // APM monitor lists
    val apmMonitorApplicationListFlow: MutableStateFlow<ResponseState> =
        MutableStateFlow(ResponseState.START())
    val apmMonitorInstanceListFlow: MutableStateFlow<ResponseState> =
        MutableStateFlow(ResponseState.START())

    // mute alerts ui state

    val muteAlertMonitorsListFlow = MutableStateFlow<ResponseState>(ResponseState.START())
    val muteAlertMonitorGroupsFlow = MutableStateFlow<ResponseState>(ResponseState.START())
    val muteAlertResponse: MutableState<Boolean> = mutableStateOf(false)

    val mutedInfo = MutableStateFlow(MutedItems())

    val isRedMuteIconVisible: MutableState<Boolean> = mutableStateOf(false)
    val monitorDoneClicked: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val monitorGroupDoneClicked: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val allClicked = mutableStateOf(true)
    val monitorsClicked = mutableStateOf(false)
    val monitorGroupsClicked = mutableStateOf(false)

    /**
     * True when the last filter applied through updateAlarmCategoryFilter targeted the
     * last-24-hours list, and false when it targeted the current list.
     */
    val is24AlarmsFiltered = mutableStateOf(false)

    // monitor_details_ui state

    val destinationTypeFilterState = MutableStateFlow("Alarms")
    val selectedMonitorName = mutableStateOf("")
    val selectedStatusName = mutableStateOf("")

    val monitorType = mutableStateOf("")
    val monitorCategory = mutableStateOf("")
    val isFromShortcutOrWidgetOrNotification = mutableStateOf(false)
    /**
     * Read once when the view model is built. A later change in system notification settings shows
     * up only if this state is written again.
     */
    val isNotificationEnabled = mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled())

    val areNotificationsEnabled = mutableStateOf(false)

    val isFromBackClick = mutableStateOf(false)

    var onPremisePollerCount = ""

    // ZIA Chat Bot state
    val _ziaChatBotConfigState = MutableStateFlow<Boolean?>(false)
    val ziaChatBotConfigState: StateFlow<Boolean?> = _ziaChatBotConfigState

    private val _isProblemsSupported = MutableStateFlow<Boolean?>(null)
    val isProblemsSupported: StateFlow<Boolean?> = _isProblemsSupported

    // schedule muting
    val scheduleMaintenanceSelectedTime =
        MutableStateFlow(AlarmActionDialogState(null, null, false, "none"))

    /**
     * Obtained lazily from the application-level Hilt entry point on first access, instead of
     * being injected through the constructor.
     */
    private val problemsRepository: ProblemsRepository by lazy { dagger.hilt.android.EntryPointAccessors.fromApplication(context, NavigationViewModelEntryPoint::class.java).problemsRepository() }

    /**
     * Category selections saved by updateAlarmCategoryFilter. The current and last-24-hours lists
     * start empty, and if a list is null that method skips filling it.
     */
    var alarmCategoryStateKeys: ArrayList<AlarmFilterCategory>? = null
    var last24HrsAlarmCategoryStateKeys: ArrayList<AlarmFilterCategory>? = arrayListOf()
    var currentAlarmCategoryStateKeys: ArrayList<AlarmFilterCategory>? = arrayListOf()

    var isAlarmFilterDoneClicked = false

    // Read-only view of _snackbarMessage for the UI.

    var tempAlarmCategoryStateKeys: List<MutableState<AlarmFilterCategory>>? = null

    var deepLinkProblemId: String? = null
    var deepLinkProblemIsCurrent: Boolean? = null
    var deepLinkProblemTab: Int? = null

    /**
     * Requests the technician list and the monitor type constants as one batch on IO. Each
     * response's position in the returned list is passed to initAllApis as its fetch key.
     */
    fun initApi() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!isConnected(context)) {
                return@launch
            }
            // Any exception while building or sending the batch becomes a failed Result. Its
            // localized message goes to errorMessage, or an empty string if the exception has
            // none.
            val result = try {
                val generalUtils = instance.zGeneralUtils
                val apiCallList = arrayListOf(
                    APIsArray("0", instance.urlUtils.technicianList),
                    APIsArray("1", instance.urlUtils.getMonitorTypeConstantsApi())
                )
                val responseList = generalUtils.getResponseList(apiCallList)
                // initAllApis only starts a coroutine per response, so this loop does not wait for
                // the responses to be processed.
                responseList.forEachIndexed { index, response ->
                    initAllApis(index, response)
                }
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
            if (result.isFailure) {
                errorMessage.emit(result.exceptionOrNull()?.localizedMessage.orEmpty())
            }
            // Runs after every attempt, successful or failed. The handlers started above may not
            // have finished by then.
            instance.zGeneralUtils.updateMonitorDisplayNames()
        }
    }

    /**
     * Hands one batch response to initAllApisTask in a new main-scope coroutine, casting
     * Response<*> to Response<String> unchecked. If the device is offline, the response is
     * dropped.
     */
    private fun initAllApis(fetchKey: Int, response: Response<*>) {
        if (isConnected(instance.context)) {
            viewModelScope.launch { initAllApisTask(fetchKey, response as Response<String>) }
        }
    }

    /**
     * Public entry that routes one response to initApiTask by fetch key 0 to 5. As in initAllApis,
     * the response is dropped when offline.
     */
    fun initApi(fetchKey: Int, response: Response<*>) {
        if (isConnected(instance.context)) {
            viewModelScope.launch { initApiTask(fetchKey, response as Response<String>) }
        }
    }

    /**
     * Shows cached monitors first, then refreshes from the server. The cache is used only on a
     * normal load and only for users who are neither BU nor MSP. These are the same users whose
     * server results processMonitors writes back to the database.
     */
    fun fetchMonitorsDataFromServer(isPullToRefresh: Boolean = false, type: String = "") {
        if (isConnected(instance.context)) {
            viewModelScope.launch(coroutineExceptionHandler) {
                val monitorsFromDB = instance.appDatabase.appDao().fetchMonitorsDataFromDb()
                if (monitorsFromDB.isNotEmpty() && !isPullToRefresh
                    && !instance.zPreferenceUtils.isBuUser()
                    && !instance.zPreferenceUtils.isMSPUser()
                ) {
                    monitorsResponseState!!.emit(ResponseState.SUCCESS(monitorsFromDB))
                }
                withContext(Dispatchers.IO) {
                    // The server load runs on IO whether or not cached rows were emitted.
                    loadMonitors(isPullToRefresh, type)
                }
            }
        }
    }

    /**
     * Offline calls return without touching state. Otherwise a pull-to-refresh turns the group
     * spinner on, or a normal load emits LOADING, before the group fetch runs on IO.
     */
    fun fetchMonitorGroupDataFromServer(isPullToRefresh: Boolean = false) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!isConnected(context)) {
                return@launch
            }
            if (isPullToRefresh) {
                isMonitorGroupRefreshing.emit(true)
            } else {
                monitorGroupsResponseState!!.emit(ResponseState.LOADING())
            }
            withContext(Dispatchers.IO) {
                fetchMonitorGroupDataTask()
            }
        }
    }

    /**
     * Applies the severity and category filters chosen on the alarm filter sheet.
     * alarmsFilterState decides which severity fields are stored and which analytics events are
     * sent. isCurrent, independently, decides which category list is overwritten. Both severity
     * lists are cast unchecked to List<Int?>.
     */
    fun updateAlarmCategoryFilter(
        tempOpenState: List<*>,
        tempacknowledgedState: List<*>,
        isFiltered: Boolean,
        list: List<MutableState<AlarmFilterCategory>>?,
        isCurrent: Boolean
    ) {
        val alarmSeverityFilterStates = hashMapOf<String, String>()
        // Current branch: both severity selections are stored, then exactly one event is sent
        // based on how they differ from the default [0, 2, 3, 10]. The four cases are both
        // changed, only open changed, only acknowledged changed, or neither changed.
        if (alarmsFilterState.value.equals("Alarm Filter Current")) {
            alarmSeverityFilterStates["Alarm Filter"] = "Alarm Filter Current"
            is24AlarmsFiltered.value = false
            this.alarmFilterOpenSelectedList = tempOpenState as List<Int?>
            this.alarmFilterAcknowledgedSelectedList =
                tempacknowledgedState as List<Int?>
            if (isFiltered) {
                // The category event is sent in addition to, and before, the severity event
                // whenever isFiltered is true.
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.category_filtered, alarmSeverityFilterStates)
            }
            if (this.alarmFilterOpenSelectedList != listOf(0, 2, 3, 10) && this.alarmFilterAcknowledgedSelectedList != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Current_Alarms_filtered)
            } else if (this.alarmFilterOpenSelectedList != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.acknowledge_alarms_filtered, alarmSeverityFilterStates)
            } else if (this.alarmFilterAcknowledgedSelectedList != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.open_alarms_filtered, alarmSeverityFilterStates)
            } else {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Current_Filtered)
            }
        } else {
            // Last-24-hours branch: the same steps on the last-24-hours fields, using its own
            // events for the both-changed and none-changed cases.
            alarmSeverityFilterStates["Alarm Filter"] = "Alarm Filter Last24Hours"
            is24AlarmsFiltered.value = true
            if (isFiltered) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.category_filtered, alarmSeverityFilterStates)
            }
            alarmLast24HoursFilterOpenSelectedList = tempOpenState as List<Int?>
            alarmLast24HoursFilterAcknowlegdedSelectedList = tempacknowledgedState as List<Int?>
            if (tempOpenState != listOf(0, 2, 3, 10) && tempacknowledgedState != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Last24Hrs_Alarms_filtered)
            } else if (tempOpenState != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.acknowledge_alarms_filtered, alarmSeverityFilterStates)
            } else if (tempacknowledgedState != listOf(0, 2, 3, 10)) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.open_alarms_filtered, alarmSeverityFilterStates)
            } else {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Last24Hrs_Filtered)
            }
        }
        // The chosen category list is replaced, not merged. It is cleared, then filled with the
        // current value of each MutableState in list. A null list leaves it empty.
        if (isCurrent) {
            currentAlarmCategoryStateKeys?.clear()
            list?.let { list ->
                list.forEach { openState ->
                    currentAlarmCategoryStateKeys?.add(openState.value)
                }
            }
        } else {
            last24HrsAlarmCategoryStateKeys?.clear()
            list?.let { list ->
                list.forEach { openState ->
                    last24HrsAlarmCategoryStateKeys?.add(openState.value)
                }
            }
        }
    }

    // Processes the response of the API call identified by index
    private fun initApiTask(index: Int, response: Response<String>) {
        // Keys 0 to 5 select a handler, and any other key does nothing. Every handler runs on IO.
        // Only key 0 rechecks connectivity, emitting a no-internet FAILURE on the anomaly list
        // state when offline, and only key 0 catches its own exceptions. Failures in the other
        // handlers reach coroutineExceptionHandler.
        viewModelScope.launch(coroutineExceptionHandler) {
            when (index) {
                0 -> {
                    try {
                        if (context.isConnected()) {
                            withContext(Dispatchers.IO) {
                                handleAnomalySummaryResponse(response)
                            }
                        } else {
                            anomalyListResponseState.emit(
                                ResponseState.FAILURE(
                                    instance.context.resources.getString(
                                        R.string.s247_common_no_internet_connection
                                    )
                                )
                            )
                        }
                    } catch (e: Exception) {
                        println(e.localizedMessage)
                    }
                }

                1 -> {
                    withContext(Dispatchers.IO) {
                        handleMonitorTypesResponse(response)
                    }
                }

                2 -> {
                    withContext(Dispatchers.IO) {
                        handleOutagesResponse(response)
                    }
                }

                3 -> {
                    withContext(Dispatchers.IO) {
                        handleMonitorGroupsResponse(response)
                    }
                }

                4 -> {
                    withContext(Dispatchers.IO) {
                        handleSlaCompositeResponse(response)
                    }
                }

                5 -> {
                    withContext(Dispatchers.IO) {
                        processMonitors(response)
                    }
                }
            }
        }
    }

    // LIST MONITORS API PROCESS
    private suspend fun processMonitors(response: Response<String>) {
        // Turns the monitors reply into MonitorsEntity rows on monitorsResponseState. An empty
        // body or non-2xx reply gives a FAILURE built from the error body. A message other than
        // success gives the no-data FAILURE. An empty monitors array gives the no-monitors
        // FAILURE. A missing monitors array emits nothing.
        try {
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                val responseStr = response.body()
                val monitorsList: ArrayList<MonitorsEntity> = arrayListOf()

                val responseObj = JSONObject(responseStr.toString())
                if (checkMessage(responseObj)) {
                    val dataObj = responseObj.optJSONObject("data")
                    val monitorsArray = dataObj?.optJSONArray("monitors")
                    if (monitorsArray != null) {
                        val monitorsCount = monitorsArray.length()
                        for (i in 0 until monitorsCount) {
                            val monitorObj: JSONObject = monitorsArray.optJSONObject(i)
                            // parseMonitorEntity turns missing keys into empty strings, so exactly
                            // one row is added per array entry.
                            monitorsList.add(parseMonitorEntity(monitorObj))
                        }
                        if (monitorsList.isEmpty()) {
                            monitorsResponseState.emit(
                                ResponseState.FAILURE(
                                    instance.context.resources.getString(
                                        R.string.s247_no_monitors_available
                                    )
                                )
                            )
                        } else {
                            // Rows are cached only for users who are neither MSP nor BU, which
                            // keeps the database in step with the cache read in
                            // fetchMonitorsDataFromServer. The widget timestamp is updated and the
                            // monitor table is replaced through a new InstanceClass built on the
                            // application context.
                            if (!instance.zPreferenceUtils.isMSPUser() && !instance.zPreferenceUtils.isBuUser()
                            ) {
                                //DB OPERATIONS
                                with(InstanceClass(ApplicationClass.instance.applicationContext)) {
                                    zGeneralUtils.widgetLastUpdatedTime("CounterWidgetUpdatedTime")
                                    appDatabase.appDao().deleteAndUpdateMonitors(monitorsList)
                                }
                            }
                            monitorsResponseState.emit(ResponseState.SUCCESS(monitorsList))
                        }
                    }
                } else if (response.code() == 401) {
                    // The second callback re-runs fetchMonitorsDataFromServer and the third reports no internet
                    // on errorMessage.
                    instance.zGeneralUtils.onLogout(instance.context, {},
                        {
                            viewModelScope.launch(coroutineExceptionHandler) {
                                fetchMonitorsDataFromServer()
                            }
                        },
                        {
                            viewModelScope.launch(coroutineExceptionHandler) {
                                errorMessage.emit(
                                    instance.context.resources.getString(
                                        R.string.s247_common_no_internet_connection
                                    )
                                )
                            }
                        }
                    )
                } else {
                    monitorsResponseState.emit(
                        ResponseState.FAILURE(
                            instance.context.resources.getString(
                                R.string.s247_common_no_data_available
                            )
                        )
                    )
                }
            } else {
                monitorsResponseState.emit(
                    ResponseState.FAILURE(
                        getErrorMessage(response.errorBody()?.string(), instance.context)
                    )
                )
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
        // Runs after every outcome, including a caught exception, so the pull-to-refresh spinner
        // always stops here.
        if (isMonitorRefreshing.value) {
            isMonitorRefreshing.emit(false)
        }
    }

    private val pollingValue = MutableStateFlow(0)
    private val currentConnectionStatus = MutableStateFlow(1)
    val TAG = "NavigationViewModel"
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

    val stringConfig1 = Json.parseToJsonElement("{}")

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
     * Carries user-facing text, including success texts such as the added-monitor message. With no
     * replay, a message sent while nothing is collecting is lost.
     */
    val errorMessage = MutableSharedFlow<String>()
    val progressDialogState = MutableSharedFlow<Boolean>()

    /**
     * When a progress dialog is wanted, the config state is first reset to false, then the config
     * is loaded on IO. Offline calls only emit the no-internet message.
     */
    fun fetchChatBotConfig(shouldShowProgressDialog: Boolean) {
        if (shouldShowProgressDialog) {
            _ziaChatBotConfigState.value = false
        }

        viewModelScope.launch(coroutineExceptionHandler) {
            if (context.isConnected()) {
                withContext(Dispatchers.IO) { fetchChatBotConfig() }
            } else {
                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    fun clearList() { monitorsList.clear() }

    /**
     * If the bottom bar has a previous entry, it is popped. Otherwise the task is moved to the
     * background through MainScreenActivity.activity, and when that reference is null nothing
     * happens.
     */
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

    fun getBottomNavigationItems(context: Context): List<BottomNavigationItems> {
        return instance.zPreferenceUtils.getBottomBarVisibleList(context)
    }

    /**
     * MSP is checked first, so a user flagged as both gets "MSP_ADMIN". A null result means the
     * user is neither.
     */
    fun getAccountType(): String? {
        return when {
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

    /**
     * Shows the progress dialog, then passes three callbacks to the logout in GeneralUtils. On
     * success, onSuccess runs and then the alarms, counter and status widgets are refreshed. The
     * failure and no-internet callbacks each start their own coroutine to report.
     */
    fun onLogout(onSuccess:() -> Unit) {
        viewModelScope.launch(coroutineExceptionHandler) {
            progressDialogState.emit(true)
            instance.zGeneralUtils.onLogout(
                instance.context,
                {
                    onSuccess()
                    instance.zGeneralUtils.updateAlarmsWidget(instance.context)
                    instance.zGeneralUtils.updateCounterWidget(context)
                    instance.zGeneralUtils.updateStatusWidget(context)
                },
                { viewModelScope.launch(coroutineExceptionHandler) { emitLogoutFailure() } },
                { viewModelScope.launch(coroutineExceptionHandler) { emitLogoutNoInternet() } }
            )
        }
    }

    //region OPERATION CHAT
    fun onOperationChatClick(context: AppCompatActivity) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // operationChatClick runs on Dispatchers.Main with the activity passed in.
            withContext(Dispatchers.Main) { operationChatClick(context) }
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
            withContext(Dispatchers.Main) { scopeEnhancementEnable() }
        }
    }
    //endregion

    //region INCIDENT CHAT

    fun onIncidentChatClick(incidentId: String?, status: String, monName: String, context: Context) {
        // Unlike the other chat helpers, incidentChatLaunch runs on the launching dispatcher
        // without switching to Main.
        viewModelScope.launch (coroutineExceptionHandler){
            incidentChatLaunch(incidentId, context, monName, status)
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
            withContext(Dispatchers.Main) { incidentScopeEnhancementEnableClickedWork() }
        }
    }
    //endregion

    fun getAuthToken(): String? {
        return instance.authenticationHelper.getAuthorizationHeaderForImage()
    }

    /**
     * Returns the Zoho Contacts URL, transformed by the IAM SDK, followed by the profile status path.
     */
    fun getContactsUrl(): String {
        val transformedUrl = IAMOAuth2SDK.getInstance(ApplicationClass.getInstance()).transformURL("https://contacts.zoho.com")
        return transformedUrl + instance.context.getString(R.string.profile_status)
    }

    /**
     * Offline calls do nothing. For MSP and BU users whose sub-list order is unchanged, the
     * monitor screen mode is forced to "monitorType" before the data loads.
     */
    fun fetchMonitorTypeDataFromServer(isPullToRefresh: Boolean) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!context.isConnected()) return@launch
            if (isPullToRefresh) {
                isMonitorTypeRefreshing.emit(true)
            } else {
                monitorTypesResponseState.emit(ResponseState.LOADING())
            }

            if ((instance.zPreferenceUtils.isMSPUser() || instance.zPreferenceUtils.isBuUser()) && !instance.zPreferenceUtils.isSubListOrderChanged()) {
                monitorTypeFilterState.emit("monitorType")
            }

            withContext(Dispatchers.IO) {
                fetchMonitorTypeDataFromServerBody()
            }
        }
    }

    /**
     * Emits LOADING and then resolves the monitor's type on IO. Offline calls return before
     * LOADING, so neither callback ever runs.
     */
    fun getMonitorTypeFromMonitorDetails(monitorId: String, onSuccess: (String) -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            if (!context.isConnected()) return@launch
            monitorTypeState.emit(ResponseState.LOADING())
            withContext(Dispatchers.IO) {
                getMonitorTypeFromMonitorDetailsWork(monitorId, onSuccess, onFailure)
            }
        }
    }

    /**
     * Emits the alarms cached in the database first, then fetches them from the server when connected.
     */
    fun fetchAlarmsDataFromServer(isPullToRefresh: Boolean = false, isFromDashboard: Boolean = false) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // LOADING is emitted before the cache read, so the state goes LOADING, then cached
            // SUCCESS, then whatever loadAlarms emits. When offline, it stays on LOADING unless
            // cached rows were shown.
            alarmsResponseState.emit(ResponseState.LOADING())
            val alarmsDataFromDb = (instance.appDatabase.appDao().fetchAlarmsDataFromDb())

            if (alarmsDataFromDb.isNotEmpty() && !isPullToRefresh && !instance.zPreferenceUtils.isBuUser() && !instance.zPreferenceUtils.isMSPUser()) {
                alarmsResponseState.emit(ResponseState.SUCCESS(alarmsDataFromDb))
                // Records that the alarm list has already been shown once from the cache.
                hasHandledFirstAlarmFetch = true
            }

            if (instance.context.isConnected()) {
                withContext(Dispatchers.IO) {
                    loadAlarms(isPullToRefresh, isFromDashboard)
                }
            }
        }
    }

    /**
     * The inner call passes a second argument, a CoroutineScope, so it resolves to the top-level
     * extension of the same name rather than recursing. `this` there is the withContext scope on
     * IO. Offline calls leave the state at LOADING and emit the no-internet text.
     */
    fun fetchLast24HoursAlarmsFromServer(isPullToRefresh: Boolean = false) {
        viewModelScope.launch(coroutineExceptionHandler) {
            last24HoursalarmsResponseState.emit(ResponseState.LOADING())
            if (instance.context.isConnected()) {
                withContext(Dispatchers.IO) {
                    fetchLast24HoursAlarmsFromServer(isPullToRefresh, this)
                }
            } else {
                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * Connectivity is checked before launching, so an offline call changes no state at all.
     */
    fun fetchAlarmCategoryDataFromServer() {
        if (instance.context.isConnected()) {
            viewModelScope.launch(coroutineExceptionHandler) {
                alarmFilterCategoryResponseState.emit(ResponseState.LOADING())
                withContext(Dispatchers.IO) {
                    fetchAlarmCategoryDataFromServerBody()
                }
            }
        }
    }

    /**
     * An offline call is dropped before launching and changes no state.
     */
    fun fetchTechnicianList() {
        if (isConnected(instance.context)) {
            viewModelScope.launch(coroutineExceptionHandler) {
                withContext(Dispatchers.IO) {
                    fetchTechnicianListWork()
                }
            }
        }
    }

    // For Monitor Assign Technician
    suspend fun assignTechnician(monID:String,zuid:String,isOperatorAccount:Boolean=false,onSuccess:()->Unit){
        // Although declared suspend, this only launches a coroutine in viewModelScope and returns
        // at once, so callers cannot wait for the assignment. When offline, the dialog is hidden
        // and a FAILURE with the no-internet text is emitted.
        viewModelScope.launch(coroutineExceptionHandler) {
            progressDialogState.emit(true)
            assignTechnicianResponseState.emit(ResponseState.LOADING())
            if (isConnected(context)){
                withContext(Dispatchers.IO){
                    assignTechnicianInBackground(monID,zuid,isOperatorAccount,onSuccess)
                }
            } else {
                progressDialogState.emit(false)
                assignTechnicianResponseState.emit(ResponseState.FAILURE(instance.context.getString(R.string.s247_common_no_internet_connection)))
            }
        }
    }

    // For Assign Technician In Problem
    fun assignProblemTechnician(problemId:String,startTime:String,zuid:String,fromPage:String,onSuccess:()->Unit){
        viewModelScope.launch(coroutineExceptionHandler) {
            progressDialogState.emit(true)
            assignTechnicianResponseState.emit(ResponseState.LOADING())
            // No connectivity check is made here; the network call is left to problemsRepository.
            // An empty zuid means the technician is cleared, and that choice selects both the
            // analytics event and the message.
            when(val response = problemsRepository.assignTechnician(problemId, startTime,zuid)){

                is ProblemsResult.Success -> {

                    val isEmptyZUID = zuid.isEmpty()

                    AppticsEventDetails.sendEventToApptics(
                        if(isEmptyZUID)AppticsEventDetails.Problem_Technician_Unassigned
                        else AppticsEventDetails.Problem_Technician_Assigned,
                        hashMapOf("FromPage" to fromPage)
                    )
                    // onSuccess runs before the dialog is hidden and before the SUCCESS state and
                    // snackbar message are emitted.
                    onSuccess()
                    progressDialogState.emit(false)

                    val message = instance.context.getString(if (isEmptyZUID) R.string.s247_alarm_technician_cleared else R.string.s247_alarms_assigned)

                    assignTechnicianResponseState.emit(ResponseState.SUCCESS(listOf(message)))
                    assignTechnicianSnackBar.emit(message)

                }
                is ProblemsResult.Failure -> {

                    progressDialogState.emit(false)

                    // Falls back to the generic error string when the repository gives no message.
                    // The same text goes to both the state and the snackbar flow.
                    val errorMessage = response.message?:instance.context.getString(R.string.s247_common_error_occurred)

                    assignTechnicianResponseState.emit(ResponseState.FAILURE(errorMessage))
                    assignTechnicianSnackBar.emit(errorMessage)

                }
            }
        }
    }

    fun fetchAlarmFilterValue() {
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                // Runs AlarmFilterValueFetcher on IO with no connectivity check.
                AlarmFilterValueFetcher(this@NavigationViewModel).fetch()
            }
        }
    }

    fun fetchAlarmFilterOnPremisePoller() {
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                fetchAlarmFilterOnPremisePollerBody()
            }
        }
    }

    private val monitorListFilterState: MutableStateFlow<String> =
        MutableStateFlow("All Monitor Types")

    private val destinationListFilterState: MutableStateFlow<String> =
        MutableStateFlow("All Monitor Types")
    val anomalyList = MutableStateFlow<List<AnomalyMonitor>>(listOf())
    val isDataFetchedFromServer = MutableStateFlow(false)
    var anomalyName = MutableStateFlow("All Monitor Types")
    val tvAnomalyMonitorCount = MutableStateFlow(0)
    val tvAnomalyName = MutableStateFlow("All Monitor Types")
    val anomalyType = MutableStateFlow("All Monitor Types")
    val monitorName = MutableStateFlow("All Monitor Types")
    val graphList = MutableStateFlow<List<ZIActanomalySet>>(listOf())
    val bottomSheetItems = MutableStateFlow<List<BottomSheetItem>>(listOf())
    val monitorTypeMap = MutableStateFlow<Map<String, ArrayList<AnomalyMonitor>>>(mapOf())
    val alertTypeLabel = MutableStateFlow("All Monitor Types")
    var isLoadGroup = MutableStateFlow(false)
    val monitorNameOnClick = MutableStateFlow("All Monitor Types")
    val messageIcon = MutableStateFlow(0)
    val nameLabel = MutableStateFlow("Monitors : 0")
    val maLabel = MutableStateFlow("monitors")
    val isOnClick = MutableStateFlow(false)
    var isShowOnIconless = MutableStateFlow(false)

    /**
     * Sets the monitor list filter. Any value other than NULL_CHECK is also copied into the
     * destination, monitor-type and anomaly-name filters. The anomaly type filter list is emptied
     * on every call.
     */
    fun updateMonitorTypeList(newValue: String) {
        monitorListFilterState.value = newValue
        if (newValue != NULL_CHECK) {
            destinationListFilterState.value = newValue
            monitorTypeFilterState.value = newValue
            anomalyName.value = newValue
        }
        anomalyTypeFilterList.value = listOf()

    }

    var anomalSelectedFilters = MutableStateFlow("Last 30 days")
    var lastAnomalySelectedId = MutableStateFlow("0")
    var graphListCopy = MutableStateFlow<List<ZIActanomalySet>>(listOf())

    fun updateAnomalyId(id: String) {
        lastAnomalySelectedId.value = id
    }

    /**
     * Loads details and graph data for one anomaly monitor or group. Three or more selected
     * severities are sent as "All". Fewer are joined with commas, so ["Confirmed", "Likely"]
     * becomes "Confirmed,Likely" and an empty list becomes an empty string. Offline calls do
     * nothing.
     */
    fun fetchAnomalyDetails(
        monitorId: String,
        mainDisplayName: String,
        period: String,
        isGroup: String,
        severity: java.util.ArrayList<String>,
        isPullToRefresh: Boolean
    ) {
        var severityParam = if (severity.size >= 3) "All" else severity.joinToString(",")
        viewModelScope.launch(coroutineExceptionHandler) {
            // The chart colour palette is read on the launching dispatcher and passed to the IO
            // block, together with an empty table list for that block to fill.
            val color = instance.context.resources.getIntArray(R.array.chart_mixed_colors)
            val tempEntries = arrayListOf<AnomalyTableData>()
            if(!isPullToRefresh) {
                // The opened-screen event is sent only on a first open, not on pull-to-refresh.
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Anomaly_Details_Screen)
            }

            if (context.isConnected()) {
                withContext(Dispatchers.IO){

                    fetchAnomalyDetailsBlock(this, isPullToRefresh,isGroup,tempEntries,mainDisplayName,monitorId,severity,period,severityParam,color)

                }
            }
        }
    }

    /**
     * With the defaults, period code "1" is loaded with forceReload false. Sheet items call this
     * with their own code and forceReload true.
     */
    fun fetchAnomalyDataFromServer(period: String = "1", forceReload: Boolean = false, isFromForceReload: Boolean = false) {

        viewModelScope.launch(coroutineExceptionHandler) {
            loadAnomalyDataFromServer(forceReload, period, isFromForceReload,)

        }
    }

    /**
     * Replaces the whole anomaly type filter list and records the change event.
     */
    fun updateAnomalyTypeFilter(updatedList: List<AnomalyTypeFilter>) {

        anomalyTypeFilterList.value = updatedList
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Filter_Values_Changed)
    }

    /**
     * The type argument is passed through unchanged. The SLA period sheet supplies the localized
     * titles from slaTabItems here, while the default is "composite".
     */
    fun fetchSLADataFromServer(
        period: String = "3",
        type: String = "composite",
        isSwipeTORefresh: Boolean = false
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            fetchSLADataFromServerWork(isSwipeTORefresh, period, type,)

        }
    }

    fun fetchOutagesDataFromServer(
        period: String = "3",
        forceReload: Boolean = false,
        isFromForceReload: Boolean = false
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
             // The task object is built and run at once through its invoke operator, inside this
             // coroutine.
             FetchOutagesDataFromServerTask(isFromForceReload, period, this@NavigationViewModel, forceReload,)()

        }
    }

    // Builds the bottom sheet options shown for the given screen.
    fun populateBottomSheetContents(screen: String, context: Context): List<BottomSheetItem> = when {
        // The full monitor sheet (types, groups, all monitors) is built only when the plan is
        // neither the web uptime pack nor free, and the user is either not a custom-role user or
        // has monitor groups enabled. Each item sets both the screen filter and the destination
        // filter to its id.
        screen == "monitors" &&  !instance.zPreferenceUtils.ifWebUpTimePack() && !instance.zPreferenceUtils.isFreePlan() && (
                !instance.zPreferenceUtils.isCustomRoleUser() || instance.zPreferenceUtils.isCustomRoleForMonitorGroupEnabled()) ->

            listOf(
            BottomSheetItem(
                name = context.getString(R.string.s247_monitor_types),
                onClick = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types_Page)
                    monitorTypeFilterState.value = "monitorType"
                    destinationTypeFilterState.value ="monitorType"
                },
                id = "monitorType"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_common_monitor_groups),
                onClick = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Groups_Page)
                    monitorTypeFilterState.value = "monitor_groups"
                    destinationTypeFilterState.value ="monitor_groups"
                },
                id = "monitor_groups"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_monitors),
                onClick = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitors_Page)
                    monitorTypeFilterState.value = "All Monitors"
                    destinationTypeFilterState.value ="All Monitors"
                },
                id = "All Monitors"
            ),
        )
        // Every other monitors case gets the same sheet, minus the monitor groups entry.
        screen == "monitors" -> listOf(
            BottomSheetItem(
                name = context.getString(R.string.s247_monitor_types),
                onClick = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types_Page)
                    monitorTypeFilterState.value = "monitorType"
                    destinationTypeFilterState.value ="monitorType"
                },
                id = "monitorType"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_monitors),
                onClick = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitors_Page)
                    monitorTypeFilterState.value = "All Monitors"
                    destinationTypeFilterState.value ="All Monitors"
                },
                id = "All Monitors"
            ))

        // Under the web uptime pack, this case and the report and outages cases fall through to
        // the final else. That else returns the eight-period list.
        screen == "alarmType" && !instance.zPreferenceUtils.ifWebUpTimePack()  ->
            listOfNotNull(
                BottomSheetItem(
                    name = context.getString(R.string.s247_alarms),
                    onClick = { data ->

                        if(instance.zPreferenceUtils.isFreePlan()||
                            instance.zPreferenceUtils.isCustomRoleUser()||
                            instance.zPreferenceUtils.ifWebUpTimePack()
                        ){
                        }else{
                            // The alarms entry does nothing for free plans, custom-role users or
                            // the web uptime pack. These flags are read at click time, not when
                            // the list is built.
                            updateAlarmType(data)
                        }

                          },
                    id = "typeAlarm"
                ),
                BottomSheetItem(
                    name = context.getString(R.string.s247_problems),
                    onClick = { data ->
                        updateMajorFilterList(data)
                               },
                    id = "typeProblems"
                ),
                BottomSheetItem(
                    name = context.getString(R.string.s247_anomalies),
                    onClick = { value -> updateAnomalyTypeList(value) },
                    id = "typeAnomaly"
                )
            )

        // Both entries call reportTypeChange with their id. Only the exact id "sla" opens SLA;
        // anything else opens outages.
        screen == "report" && !instance.zPreferenceUtils.ifWebUpTimePack()  -> listOf(
            BottomSheetItem(
                name = context.getString(R.string.s247_outages),
                onClick = { it -> reportTypeChange(it) },
                id = "outages"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_sla),
                onClick = { it -> reportTypeChange(it) },
                id = "sla"
            )
        )

        // Twelve periods. Each click passes the item id to populateOutagesList as the period code,
        // which stores it and reloads outages with forceReload.
        screen == "outages" && !instance.zPreferenceUtils.ifWebUpTimePack() -> listOf(
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_one_hour),
                onClick = { it -> populateOutagesList(it) },
                id = "0"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_six_hours),
                onClick = { it -> populateOutagesList(it) },
                id = "17"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_twelve_hours),
                onClick = { it -> populateOutagesList(it) },
                id = "18"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_twenty_four_hours),
                onClick = { it -> populateOutagesList(it) },
                id = "1"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_today),
                onClick = { it -> populateOutagesList(it) },
                id = "3"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_yesterday),
                onClick = { it -> populateOutagesList(it) },
                id = "4"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_this_week),
                onClick = { it -> populateOutagesList(it) },
                id = "11"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_week),
                onClick = { it -> populateOutagesList(it) },
                id = "12"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_seven_days),
                onClick = { it -> populateOutagesList(it) },
                id = "2"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_this_month),
                onClick = { it -> populateOutagesList(it) },
                id = "13"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_month),
                onClick = { it -> populateOutagesList(it) },
                id = "7"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_thirty_days),
                onClick = { it -> populateOutagesList(it) },
                id = "5"
            )
        )

        // The SLA report's periods (the codes the selectSla handlers take): a pick re-reads the three
        // SLA reports (availability, response time, composite) for that period.
        screen == "sla" -> populateBottomSheetContents("", context).map { item ->
            val pick: (String) -> Unit = when (item.id) { "3" -> ::selectSlaToday; "4" -> ::selectSlaYesterday; "11" -> ::selectSlaThisWeek; "12" -> ::selectSlaLastWeek; "2" -> ::selectSlaLastSevenDays; "5" -> ::selectSlaLastThirtyDays; "13" -> ::selectSlaThisMonth; else -> ::selectSlaLastMonth }
            // pick is called once per tab title, so a single click sets slaTimeFilterState and
            // starts three SLA fetches for that period. For example, id "11" runs
            // selectSlaThisWeek once with each of the three titles. Any id not listed maps to the
            // last-month handler.
            item.copy(onClick = { slaTabItems.forEach(pick) })
        }

        else -> listOf(
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_today),
                onClick = { it -> populateOutagesList(it) },
                id = "3"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_yesterday),
                onClick = { it -> populateOutagesList(it) },
                id = "4"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_this_week),
                onClick = { it -> populateOutagesList(it) },
                id = "11"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_week),
                onClick = { it -> populateOutagesList(it) },
                id = "12"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_seven_days),
                onClick = { it -> populateOutagesList(it) },
                id = "2"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_thirty_days),
                onClick = { it -> populateOutagesList(it) },
                id = "5"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_this_month),
                onClick = { it -> populateOutagesList(it) },
                id = "13"
            ),
            BottomSheetItem(
                name = context.getString(R.string.s247_filter_last_month),
                onClick = { it -> populateOutagesList(it) },
                id = "7"
            )
        )
    }

    // Filter state.

    fun populateAnomalyBottomSheetContent(type: String, context: Context): List<BottomSheetItem> {
        // Only ANOMALY_TIME_FILTER yields items: twelve periods, each setting
        // anomalyTimeFilterState to its id and reloading anomalies for that period with
        // forceReload true. The arguments are positional: label, click handler, id.
        return when (type) {
            "ANOMALY_TIME_FILTER" -> listOf(
                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_one_hour),
                    {
                        anomalyTimeFilterState.value = "0"
                        fetchAnomalyDataFromServer("0", true)
                    },
                    "0"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_six_hours),
                    {
                        anomalyTimeFilterState.value = "17"
                        fetchAnomalyDataFromServer("17", true)
                    },
                    "17"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_twelve_hours),
                    {
                        anomalyTimeFilterState.value = "18"
                        fetchAnomalyDataFromServer("18", true)
                    },
                    "18"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_twenty_four_hours),
                    {
                        anomalyTimeFilterState.value = "1"
                        fetchAnomalyDataFromServer("1", true)
                    },
                    "1"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_today),
                    {
                        anomalyTimeFilterState.value = "3"
                        fetchAnomalyDataFromServer("3", true)
                    },
                    "3"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_yesterday),
                    {
                        anomalyTimeFilterState.value = "4"
                        fetchAnomalyDataFromServer("4", true)
                    },
                    "4"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_this_week),
                    {
                        anomalyTimeFilterState.value = "11"
                        fetchAnomalyDataFromServer("11", true)
                    },
                    "11"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_week),
                    {
                        anomalyTimeFilterState.value = "12"
                        fetchAnomalyDataFromServer("12", true)
                    },
                    "12"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_seven_days),
                    {
                        anomalyTimeFilterState.value = "2"
                        fetchAnomalyDataFromServer("2", true)
                    },
                    "2"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_this_month),
                    {
                        anomalyTimeFilterState.value = "13"
                        fetchAnomalyDataFromServer("13", true)
                    },
                    "13"
                ),
                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_month),
                    {
                        anomalyTimeFilterState.value = "7"
                        fetchAnomalyDataFromServer("7", true)
                    },
                    "7"
                ),
                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_thirty_days),
                    {
                        anomalyTimeFilterState.value = "5"
                        fetchAnomalyDataFromServer("5", true)
                    },
                    "5"
                ),
            )

            // anomalyTypeFilterList holds AnomalyTypeFilter entries, not sheet items.
            else -> emptyList()
        }
    }

    // Click handlers for the entries built in populateBottomSheetContents.
    private fun selectAllMonitors(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitors_Page)
        monitorTypeFilterState.value = "All Monitors"
        destinationTypeFilterState.value = "All Monitors"
    }

    private fun selectAlarms(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarms_Page)
        alarmTypeFilterState.value = "typeAlarm"
        destinationTypeFilterState.value = "typeAlarm"
    }

    private fun selectProblems(title: String) {
        alarmTypeFilterState.value = "typeProblems"
        destinationTypeFilterState.value = "typeProblems"
    }

    private fun selectAnomalies(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Anomalies)
        alarmTypeFilterState.value = "typeAnomaly"
        destinationTypeFilterState.value = "typeAnomaly"
    }

    private fun selectOutagesPage(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Outages_Page)
        reportsTypeFilterState.value = "outages"
        destinationTypeFilterState.value = "outages"
    }

    /**
     * Switching to SLA also resets its period to "3", without starting a fetch.
     */
    private fun selectSlaPage(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_SLA_Pages)
        reportsTypeFilterState.value = "sla"
        slaTimeFilterState.value = "3"
        destinationTypeFilterState.value = "sla"
    }

    /**
     * Each SLA period handler stores its code, then reloads with the given title as the report
     * type and the swipe-refresh flag set.
     */
    private fun selectSlaToday(title: String) {
        slaTimeFilterState.value = "3"
        fetchSLADataFromServer("3", title, true)
    }

    private fun selectSlaYesterday(title: String) {
        slaTimeFilterState.value = "4"
        fetchSLADataFromServer("4", title, true)
    }

    private fun selectSlaThisWeek(title: String) {
        slaTimeFilterState.value = "11"
        fetchSLADataFromServer("11", title, true)
    }

    private fun selectSlaLastWeek(title: String) {
        slaTimeFilterState.value = "12"
        fetchSLADataFromServer("12", title, true)
    }

    private fun selectSlaLastSevenDays(title: String) {
        slaTimeFilterState.value = "2"
        fetchSLADataFromServer("2", title, true)
    }

    private fun selectSlaLastThirtyDays(title: String) {
        slaTimeFilterState.value = "5"
        fetchSLADataFromServer("5", title, true)
    }

    private fun selectSlaThisMonth(title: String) {
        slaTimeFilterState.value = "13"
        fetchSLADataFromServer("13", title, true)
    }

    private fun selectSlaLastMonth(title: String) {
        slaTimeFilterState.value = "7"
        fetchSLADataFromServer("7", title, true)
    }

    // Bottom sheet handlers: each item passes its id (a filter or period code).
    private fun populateOutagesList(code: Any) {
        // code may be any object. Its toString() is used both as the stored filter and as the
        // fetch period.
        outagesTimeFilterState.value = code.toString()
        fetchOutagesDataFromServer(code.toString(), forceReload = true)
    }

    private fun reportTypeChange(type: Any) {
        if (type == "sla") selectSlaPage(type.toString()) else selectOutagesPage(type.toString())
    }

    /**
     * These adapters let sheet handlers, which receive Any, call the String-typed select
     * functions. The item id is passed as the title.
     */
    private fun updateAlarmType(type: Any) = selectAlarms(type.toString())

    private fun updateMajorFilterList(type: Any) = selectProblems(type.toString())

    private fun updateAnomalyTypeList(type: Any) = selectAnomalies(type.toString())

    /**
     * Runs one monitor action from the monitors list. Connectivity is checked before choosing and
     * again inside each coroutine, which reports offline on Main through that action's own message
     * helper. Unlisted actions do nothing. customProperties always carries FromPage =
     * monitors_list and is cast unchecked to other HashMap types for some helpers; type erasure
     * lets these casts pass at run time.
     */
    fun onMonitorActionClick(monitorsEntity: MonitorsEntity?, action: String?, type:String?,category:String?) {
        if (isConnected(instance.context)) {
            val customProperties = HashMap<String, Any?>()
            customProperties["FromPage"] = "monitors_list"
            when (action) {
                "Suspend_App" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                     withContext(Dispatchers.IO) {
                         suspendMonitorApp(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            showNoInternetSnackbarFromSuspend()
                        }
                    }
                }
                "Activate_App" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            activateMonitorAction(monitorsEntity, customProperties as HashMap<String, Any>, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            ApmMonitorNoInternetAction(this@NavigationViewModel).run()
                        }
                    }
                }
                "Activate_Ins" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            activateMonitorInstance(monitorsEntity, customProperties as HashMap<Any, Any>, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            apmActivateNoInternet()
                        }
                    }
                }
                "reboot" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            rebootRdsInstance(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            showNoInternetMessage()
                        }
                    }
                }
                "Suspend_Ins" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            suspendApmInstance(this@NavigationViewModel, monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            notifyNoInternetForSuspend(this@NavigationViewModel)
                        }
                    }
                }
                "Delete_App" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            deleteApmMonitor(this@NavigationViewModel, monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            notifyNoInternetForDelete(this@NavigationViewModel)
                        }
                    }
                }
                "Delete_Ins" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            deleteMonitorInstance(monitorsEntity, customProperties as HashMap<String, Any>, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            apmDeleteNoInternet()
                        }
                    }
                }
                "Activate" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            MonitorActivation(this@NavigationViewModel, monitorsEntity, customProperties as HashMap<String, Any>, type, category.orEmpty()).run()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            NoInternetMessage(this@NavigationViewModel).run()
                        }
                    }
                }
                "Suspend" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            SuspendMonitorAction(this@NavigationViewModel, monitorsEntity, customProperties, type, category).run()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            SuspendNoInternetMessage(this@NavigationViewModel).run()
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
                            showNoInternetMessage()
                        }
                    }
                }
                "Start" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            startMonitorInstance(monitorsEntity, customProperties as HashMap<String, Any>, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            showNoInternetMessage()
                        }
                    }
                }
                "Poll Now" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            pollNowAction(monitorsEntity, customProperties as HashMap<String, Any>, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            updatePollNoInternet()
                        }
                    }
                }
                "Restart Server" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            RestartMonitorAction(this@NavigationViewModel, monitorsEntity, customProperties, type, category).run()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            RestartNoInternetMessage(this@NavigationViewModel).run()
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
                            showNoInternetSnackbarFromDelete()
                        }
                    }
                }
                "Trigger Test Alert" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            TestAlertTrigger(this@NavigationViewModel, monitorsEntity)()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            NoInternetConnectionMessageAfterTest(this@NavigationViewModel)()
                        }
                    }
                }
                "Reboot" -> viewModelScope.launch(coroutineExceptionHandler) {
                    if (isConnected(context)) {
                        withContext(Dispatchers.IO) {
                            rebootInstance(monitorsEntity, customProperties, type, category)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                           NoInternetConnectionMessage(this@NavigationViewModel)()
                        }
                    }
                }
            }
        } else {
            // When offline before an action is chosen, only the generic no-internet text is sent.
            viewModelScope.launch(Dispatchers.Main) {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    // Routes an APM monitor action (suspend, activate or delete, for an app or an
    // instance) to the matching background work, or reports missing connectivity.
    fun onAPMMonitorActionClick(
        monitorBeanData: ApmData?,
        actionData: String?
    ) {
        // The APM counterpart of onMonitorActionClick, for an ApmData row. monitorBeanData is
        // asserted non-null with !!, so a null row throws inside the coroutine. Its message then
        // reaches the snackbar through coroutineExceptionHandler.
        if (instance.context.isConnected()) {
            val data = HashMap<String, String>()
            data["monitorType"] = "apm"
            when (actionData) {
                "Suspend_App" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (context.isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIDs = HashSet<String>()
                                val texMonitorIDs = HashMap<String, HashSet<String>>()
                                val appRelatedId_AH: HashSet<String> = HashSet()
                                val appRelatedId_APM: HashSet<String> = HashSet()
                                texMonitorIDs["application"] = appRelatedId_AH
                                texMonitorIDs["apm"] = appRelatedId_APM
                                // Suspending an application posts an empty JSON body to the
                                // suspend URL built from the application id and the "app" kind. On
                                // success the application list is reloaded; otherwise the error
                                // body's message goes to errorMessage.
                                val response = instance.remoteDataSource.getPostResponseString("{}", instance.urlUtils.getSuspendApmMonUrl(monitorBeanData!!.applicationId, "app"))
                                if (response.isSuccessful) fetchApmApplicationMonitorDataFromServer() else errorMessage.emit(getErrorMessage(response.errorBody()?.string(), context))
                                appRelatedId_APM.clear()
                                appRelatedId_AH.clear()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
                            }
                        }
                    }
                }
                "Suspend_Ins" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (context.isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIds = HashSet<String>()
                                monitorIds.add(monitorBeanData!!.instanceId)
                                suspendApmInstance(monitorBeanData)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
                            }
                        }
                    }
                }
                "Activate_App" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (context.isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIDs = HashSet<String>()
                                val texMonitorIDs = HashMap<String, HashSet<String>>()
                                val appRelatedId_AH: HashSet<String> = HashSet()
                                val appRelatedId_APM: HashSet<String> = HashSet()
                                texMonitorIDs["application"] = appRelatedId_AH
                                texMonitorIDs["apm"] = appRelatedId_APM
                                // Activation mirrors suspension, using the activate URL.
                                val response = instance.remoteDataSource.getPostResponseString("{}", instance.urlUtils.getActivateApmMonUrl(monitorBeanData!!.applicationId, "app"))
                                if (response.isSuccessful) fetchApmApplicationMonitorDataFromServer() else errorMessage.emit(getErrorMessage(response.errorBody()?.string(), context))
                                appRelatedId_APM.clear()
                                appRelatedId_AH.clear()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))                            }
                        }
                    }
                }
                "Activate_Ins" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (context.isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIds = HashSet<String>()
                                monitorIds.add(monitorBeanData!!.instanceId)
                                apmActivateRequest(monitorBeanData, hashMapOf())
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))                            }
                        }
                    }
                }
                "Delete_App" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (context.isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIdList = HashSet<String>()
                                val texMonitorIDs = HashMap<String, HashSet<String>>()
                                val appRelatedId_AH: HashSet<String> = HashSet()
                                val appRelatedId_APM: HashSet<String> = HashSet()
                                texMonitorIDs["application"] = appRelatedId_AH
                                texMonitorIDs["apm"] = appRelatedId_APM
                                deleteApmApplication(monitorBeanData)
                                appRelatedId_APM.clear()
                                appRelatedId_AH.clear()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))                            }
                        }
                    }
                }
                "Delete_Ins" -> {
                    viewModelScope.launch(coroutineExceptionHandler) {
                        if (context.isConnected()) {
                            withContext(Dispatchers.IO) {
                                val monitorIds = HashSet<String>()
                                monitorIds.add(monitorBeanData!!.instanceId)
                                apmDeleteRequest(monitorBeanData, hashMapOf())
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))                            }
                        }
                    }
                }
            }
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * Deletes one alarm by monitor id and outage id on IO. Offline calls only emit the no-internet
     * message.
     */
    fun deleteAlarmAction(monitorId : String, outageId : String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if(instance.context.isConnected()) {
                withContext(Dispatchers.IO) {
                    deleteAlarm(monitorId, outageId)
                }
            } else {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * Renamed on the JVM because the property scheduleMaintenanceSelectedTime already compiles to
     * a getter with this name and signature.
     */
    @JvmName("getScheduleMaintenanceSelectedTimeFlow")
    fun getScheduleMaintenanceSelectedTime() = scheduleMaintenanceSelectedTime

    fun alarmScheduleMaintenanceAction() {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (instance.context.isConnected()) {
                withContext(Dispatchers.IO) {
                    alarmScheduleMaintenanceActionBody()
                }
            } else {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * When offline, a FAILURE with the no-internet text is emitted on the application list.
     * Otherwise the fetch runs on IO and the monitor spinner is stopped afterwards.
     */
    fun fetchApmApplicationMonitorDataFromServer(
        isPullToRefresh: Boolean = false
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if(!instance.context.isConnected()) {
                apmMonitorApplicationListFlow.emit(
                    ResponseState.FAILURE(
                        instance.context.resources.getString(R.string.s247_common_no_internet_connection)
                    )
                )
                return@launch
            }
            withContext(Dispatchers.IO) {
                fetchApmApplicationFromServer(isPullToRefresh)
            }
            if (isMonitorRefreshing.value) {
                isMonitorRefreshing.emit(false)
            }
        }
    }

    /**
     * Follows the same steps for the APM instance list.
     */
    fun fetchApmInstanceMonitorDataFromServer(
        isPullToRefresh: Boolean = false
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if(!instance.context.isConnected()) {
                apmMonitorInstanceListFlow.emit(
                    ResponseState.FAILURE(
                        instance.context.resources.getString(R.string.s247_common_no_internet_connection)
                    )
                )
                return@launch
            }
            withContext(Dispatchers.IO) {
                fetchApmInstanceFromServer(isPullToRefresh)
            }
            if (isMonitorRefreshing.value) {
                isMonitorRefreshing.emit(false)
            }
        }
    }

    /**
     * monitorsList is cleared synchronously before the connectivity check, so even an offline call
     * empties it. A null category is sent as an empty string, and the helper takes category before
     * type.
     */
    fun fetchMonitorListDataFromServer(
        isPullToRefresh: Boolean = false, type: String, category: String?
    ) {
        monitorsList.clear()
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!instance.context.isConnected()) {
                monitorListFlow.emit(
                    ResponseState.FAILURE(
                        instance.context.resources.getString(R.string.s247_common_no_internet_connection)
                    )
                )
                return@launch
            }
            withContext(Dispatchers.IO) {
                fetchMonitorListFromServer(isPullToRefresh, category.orEmpty(), type)
            }
            if (isMonitorRefreshing.value) {
                isMonitorRefreshing.emit(false)
            }
        }
    }

    /**
     * The request runs on the launching dispatcher; only the parsing, done by MonitorListProcessor
     * into monitorsData, moves to IO. Offline calls emit the no-internet text and leave the list
     * state unchanged.
     */
    fun fetchAllMonitorList() {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!context.isConnected()) {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
                return@launch
            }
            muteAlertMonitorsListFlow.emit(ResponseState.LOADING())
            val monitorUrl = instance.urlUtils.getAllMonitors()
            val responseString = instance.remoteDataSource.getResponseString(monitorUrl)
            val monitorsData: ArrayList<MonitorDetails> = ArrayList()
            withContext(Dispatchers.IO) {
                MonitorListProcessor(this@NavigationViewModel, responseString, monitorsData).process()
            }
        }
    }

    /**
     * Offline calls do nothing. Otherwise LOADING is emitted, and the groups reply is handed on IO
     * to the fetchMonitorGroupsList overload that takes it.
     */
    fun fetchMonitorGroupsList() {
        viewModelScope.launch(context = coroutineExceptionHandler) {
            if (context.isConnected()!!) {
                muteAlertMonitorGroupsFlow.emit(ResponseState.LOADING())
                val jsonStr = instance.remoteDataSource.getResponseString(instance.urlUtils.allMonitorGroups)
                withContext(Dispatchers.IO) {
                    fetchMonitorGroupsList(jsonStr)
                }
            }
        }
    }

    /**
     * The jsonStr parameter is the request body. The inner jsonStr shadows it and holds the server
     * reply, which is passed to MuteAlertTask along with the extend flag and the mute time.
     */
    fun muteAlert(jsonStr: String, isExtendMute: Boolean, muteTime: Int) {
        viewModelScope.launch(context = coroutineExceptionHandler) {
            if (instance.context.isConnected()!!) {
                val jsonStr = instance.remoteDataSource.getPutAPIResponseString(jsonStr, instance.urlUtils.muteAlerts())
                withContext(Dispatchers.IO) {
                    MuteAlertTask(jsonStr, this@NavigationViewModel, isExtendMute, muteTime).run()
                }
            } else {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    fun unMuteAlerts() {
        viewModelScope.launch(context = coroutineExceptionHandler) {
            if (instance.context.isConnected()!!) {
                // Sends a DELETE to the unmute URL and handles the reply on IO.
                val jsonStr = instance.remoteDataSource.getDeleteAPIResponseString(instance.urlUtils.unMuteAlerts())
                withContext(Dispatchers.IO) {
                    handleUnMuteAlertResponse(jsonStr)
                }
            } else {
                errorMessage.emit(instance.context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    fun resetMuteAlert() {
        viewModelScope.launch {
            // Resets both mute-alert list states to START.
            muteAlertMonitorsListFlow.emit(ResponseState.START())
            muteAlertMonitorGroupsFlow.emit(ResponseState.START())
        }
    }

    /**
     * Returns the label for a monitor action key; unknown keys fall back to the poll-now label.
     * Keys are case sensitive, so "Reboot" and "reboot" get different labels.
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
     * Unknown alarm actions get an empty label.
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
     * Pick and Unpick share one icon. Unknown actions use the assign-technician icon.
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

    /**
     * Quick-adds a website monitor. The body is built by string templating from the trimmed input,
     * so the input "  abc " becomes {"website":"abc"}.
     */
    fun addMonitorContent() {
        val jsonStr = "{\"website\":\"${addMonitorInput.value.trim()}\"}"
        if (isConnected(instance.context)) {
            viewModelScope.launch {
                addMonitorsResponseState.emit(LoadingState.LOADING())
                try {
                    val response = instance.remoteDataSource.getPostResponseString(jsonStr, instance.urlUtils.quickAddMonitor())
                    val jsonData = response.body()
                    // A 2xx reply with a non-empty body is checked for a success message. Anything
                    // else is reported from the error body.
                    if (response.isSuccessful && jsonData != null && jsonData.isNotEmpty()) {
                        val data = JSONObject(jsonData)
                        if (checkMessage(data)) {
                            val dataArray: JSONArray = data.getJSONArray("data")
                            // The server reports an exceeded monitor limit inside the first data entry
                            if (!dataArray.isNull(0) && response.body()!!.contains("Monitor count exceeds the allowed limit for the package")) {
                                    val j = dataArray[0] as JSONObject
                                    if (j.has("reason")) {
                                    val reason = j.getString("reason")
                                    if (reason.contains("Monitor count exceeds the allowed limit for the package")) {
                                        addMonitorsResponseState.emit(LoadingState.FAILURE(reason.trim { it <= ' ' }))
                                        return@launch
                                    }
                                }
                            }
                            val msg = instance.context.getString(R.string.s247_monitors_added)
                            addMonitorsResponseState.emit(LoadingState.SUCCESS(msg))
                            // The success text is also sent on errorMessage, the general message
                            // channel.
                            errorMessage.emit(msg)
                        } else {
                            // A 2xx body rejected by checkMessage is reported with the message
                            // taken from the body.
                            val message = getErrorMessage(jsonData, instance.context)
                            addMonitorsResponseState.emit(LoadingState.FAILURE(message))
                        }
                    } else {
                        val message = getErrorMessage(response.errorBody()?.string(), instance.context)
                        addMonitorsResponseState.emit(LoadingState.FAILURE(message))
                    }
                } catch (ex: Exception) {
                    Log.d("Exception", ex.message.orEmpty())
                    // Any exception, including a JSON parse error, ends in a FAILURE carrying the
                    // exception text or the generic error string.
                    addMonitorsResponseState.emit(LoadingState.FAILURE(ex.localizedMessage ?: instance.context.getString(R.string.s247_common_error_occurred)))
                }
            }
        } else {
            viewModelScope.launch(coroutineExceptionHandler) {
                errorMessage.emit(instance.context.resources.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }
    /**
     * Stores one custom-role flag for customRole: true when moduleCode appears in moduleList,
     * false otherwise. Codes other than the five handled leave preferences untouched. SLA is the
     * only setter that also takes a context.
     */
    fun setPrefBasedOnCustomRole(moduleList: MutableList<Int>, customRole: String?, moduleCode: Int) {

        when (moduleCode) {
            ModulesEnum.MONITOR_GROUPS.code -> {
                if (moduleList.contains(ModulesEnum.MONITOR_GROUPS.code)) {
                    instance.zPreferenceUtils.setCustomRoleForMonitorGroupEnabled(customRole, true)
                } else instance.zPreferenceUtils.setCustomRoleForMonitorGroupEnabled(customRole, false)
            }
            ModulesEnum.SCHEDULE_MAINTENANCE.code -> {
                if (moduleList.contains(ModulesEnum.SCHEDULE_MAINTENANCE.code)) {
                    instance.zPreferenceUtils.setCustomRoleForScheduleMaintenanceEnabled(customRole, true)
                } else instance.zPreferenceUtils.setCustomRoleForScheduleMaintenanceEnabled(customRole, false)
            }
            ModulesEnum.CUSTOM_DASHBOARDS.code -> {
                if (moduleList.contains(ModulesEnum.CUSTOM_DASHBOARDS.code)) {
                    instance.zPreferenceUtils.setCustomRoleForCustomDashBoardEnabled(customRole, true)
                } else instance.zPreferenceUtils.setCustomRoleForCustomDashBoardEnabled(customRole, false)
            }
            ModulesEnum.ALARMS_CATEGORY.code -> {
                if (moduleList.contains(ModulesEnum.ALARMS_CATEGORY.code)) {
                    instance.zPreferenceUtils.setCustomRoleForAlarmsCategoryEnabled(customRole,true)
                } else instance.zPreferenceUtils.setCustomRoleForAlarmsCategoryEnabled(customRole, false)
            }
            ModulesEnum.SLA_REPORT.code -> {
                if (moduleList.contains(ModulesEnum.SLA_REPORT.code)) {
                    instance.zPreferenceUtils.setCustomRoleForSLAReportEnabled(customRole, true, context)
                } else instance.zPreferenceUtils.setCustomRoleForSLAReportEnabled(customRole, false, context)
            }
        }
    }
}

/**
 * Loads the last-24-hours alarm list. The request is started with async in the given scope, which
 * also turns the loader on, and is awaited after the refresh spinner is set. Each monitor in
 * outage_details expands into one AlarmsEntity per outage. The loader and spinner are turned off
 * after every outcome, including a caught exception.
 */
suspend fun NavigationViewModel.fetchLast24HoursAlarmsFromServer(
    isPullToRefresh: Boolean,
    scope: CoroutineScope
)  {
    val deferredResult = scope.async {
        last24HoursalarmLoader.emit(true)
        instance.remoteDataSource.getResponseString(instance.urlUtils.getLast24HoursAlarmsUrl())
    }
    try {
            // The spinner is set only for pull-to-refresh, after the request has already started.
            if (isPullToRefresh)
                isAlarmRefreshing.emit(true)
            val result = deferredResult.await()
            // An empty body, a non-2xx reply, or a reply whose message is not success all report
            // the text taken from the error body.
            if (result.isSuccessful && !result.body().isNullOrEmpty()) {
                val json = result.body()?.let { JSONObject(it) }
                if (checkMessage(json)) {
                    val jsonObject = json?.optJSONObject("data")!!
                    val list = arrayListOf<AlarmsEntity>()
                    val jsonArray = jsonObject.optJSONArray("outage_details")
                    if (jsonArray != null) {
                        var i = 0
                        val size = jsonArray.length()
                        // Each entry is cast to JSONObject. For example, a monitor with three
                        // outages adds three rows that share its id and display name.
                        while (i < size) {
                            val anotherJsonObject: JSONObject = jsonArray.get(i) as JSONObject
                            parselast24HourAlarmEntity(anotherJsonObject, list)
                            i++
                        }
                    }
                    last24HoursalarmLoader.emit(false)
                    last24HoursalarmsResponseState.emit(ResponseState.SUCCESS(list))
                } else {
                    last24HoursalarmsResponseState.emit(ResponseState.FAILURE(getErrorMessage(result.errorBody()?.string(),instance.context)))
                }
            } else {
                last24HoursalarmsResponseState.emit(ResponseState.FAILURE(getErrorMessage(result.errorBody()?.string(),instance.context)))
            }
    } catch (e: Exception) {
        println(e.localizedMessage)
    }
    last24HoursalarmLoader.emit(false)
    if (isAlarmRefreshing.value){
        isAlarmRefreshing.emit(false)
    }
}

/**
 * Turns an error body into display text. A null or non-JSON body gives null. Error code 1116 gives
 * the upgrade string. Any other parsed body gives its message field, or an empty string if absent,
 * because optString returns "" for a missing key (a missing error_code also reads as "").
 */
fun getErrorMessage(errorBody: String?): String? {
    val json = try {
        JSONObject(errorBody ?: return null)
    } catch (e: JSONException) {
        e.message!!
        null
    }
    val errorCode = json?.optString("error_code") ?: return null
    return if (errorCode == "1116")
        ApplicationClass.instance.getString(R.string.s247_upgrade_message)
    else
        json!!.optString("message")
}

/**
 * True only when the message field is exactly "success". A null object, a missing field or any
 * other text, such as "Success", gives false.
 */
fun checkMessage(json: JSONObject?): Boolean {
    return if (json?.has("message") == true) {
        json.optString("message") == "success"
    } else false
}

/**
 * Maps one alarm JSON object to an AlarmsEntity, with optString turning any missing key into an
 * empty string. categories and monitor_groups are stored as raw JSON array text. They stay unset
 * when absent, and become null when present but not an array.
 */
fun parseAlarmEntity(jsonObject: JSONObject): AlarmsEntity {
    val entity = AlarmsEntity()

    entity.monitorId = jsonObject.optString("monitor_id")
    entity.name = jsonObject.optString("name")
    entity.monitorType = jsonObject.optString("monitor_type")
    entity.outageId = jsonObject.optString("outage_id")
    entity.status = jsonObject.optString("status")
    entity.downReason = jsonObject.optString("down_reason")
    entity.technicianId = jsonObject.optString("technician")
    entity.duration = jsonObject.optString("duration")
    entity.lastPolledTime = jsonObject.optString("last_polled_time")
    entity.serverType = jsonObject.optString("server_type")
    entity.serverInfo = jsonObject.optString("serverinfo")
    entity.subType = jsonObject.optString("subtype")
    entity.attributeValue = jsonObject.optString("attribute_value")
    entity.attributeLabel = jsonObject.optString("attribute_label")
    entity.unit = jsonObject.optString("unit")
    entity.zaaid = jsonObject.optString("zaaid")
    entity.monitorMuted = jsonObject.optString("is_monitor_muted")
    if (jsonObject.has("categories")) {
        val categoriesArray = jsonObject.optJSONArray("categories")
        entity.categories = categoriesArray?.toString()
    }
    if (jsonObject.has("monitor_groups")) {
        val monitorGroupsArray = jsonObject.optJSONArray("monitor_groups")
        entity.monitor_groups = monitorGroupsArray?.toString()
    }
    return entity
}

/**
 * Expands one last-24-hours monitor into one AlarmsEntity per entry of its outages array, each
 * copying the monitor id and display_name. The outage reason goes to downReason. Its integer type
 * goes to status as text, or "0" when missing. A monitor with no outages array adds nothing.
 */
fun parselast24HourAlarmEntity(jsonObject: JSONObject, alarmsList: ArrayList<AlarmsEntity>) {
    val probeName = jsonObject.optString("display_name")
    val monitorId = jsonObject.optString("monitor_id")
    val last24HourOutagesArray = jsonObject.optJSONArray("outages")
    if (last24HourOutagesArray != null) {
        val itemCount = last24HourOutagesArray.length()
        for (i in 0 until itemCount) {
            val entity = AlarmsEntity()
            val outageObject = last24HourOutagesArray.optJSONObject(i)
            entity.monitorId = monitorId
            entity.name = probeName
            if (outageObject.has("categories")) {
                val categoriesArray = outageObject.optJSONArray("categories")
                entity.categories = categoriesArray?.toString()
            }
            entity.outageId = outageObject.optString("outage_id")
            entity.downReason = outageObject.optString("reason")
            entity.duration = outageObject.optString("duration")
            entity.technicianId = outageObject.optString("technician")
            entity.status = outageObject.optInt("type").toString()
            alarmsList.add(entity)
        }
    }
}

/**
 * Maps one monitor JSON object to a MonitorsEntity. Every field uses optString, so missing keys
 * become empty strings. Unlike parseAlarmEntity, it also reads hasAgent and agentType and skips
 * technician, categories and monitor groups.
 */
fun parseMonitorEntity(jsonObject: JSONObject): MonitorsEntity {
    val entity = MonitorsEntity()

    entity.monitorId = jsonObject.optString("monitor_id")
    entity.name = jsonObject.optString("name")
    entity.monitorType = jsonObject.optString("monitor_type")
    entity.outageId = jsonObject.optString("outage_id")
    entity.status = jsonObject.optString("status")
    entity.downReason = jsonObject.optString("down_reason")
    entity.duration = jsonObject.optString("duration")
    entity.lastPolledTime = jsonObject.optString("last_polled_time")
    entity.serverType = jsonObject.optString("server_type")
    entity.serverInfo = jsonObject.optString("serverinfo")
    entity.subType = jsonObject.optString("subtype")
    entity.hasAgent = jsonObject.optString("hasAgent")
    entity.agentType = jsonObject.optString("agentType")
    entity.attributeValue = jsonObject.optString("attribute_value")
    entity.attributeLabel = jsonObject.optString("attribute_label")
    entity.unit = jsonObject.optString("unit")
    entity.zaaid = jsonObject.optString("zaaid")

    return entity
}
