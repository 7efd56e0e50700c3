package com.adventnet.webmon.android.ui.navigation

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
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

@HiltViewModel
class NavigationViewModel @Inject constructor(
    private val context: Context,
    val remoteDataSource: RemoteDataSource,
    val zPreferenceUtils: ZPreferenceUtils,
    private val appDatabase: AppDatabase,
    val urlUtils: UrlUtils,
    private val instance: InstanceClass,
    private val zGeneralUtils: GeneralUtils,
    private val problemsRepository: Lazy<ProblemsRepository>,
    private val authenticationHelper: AuthenticationHelper,
    private val fcmHelper: FcmHelper,
    ) : ViewModel() {
    private var alarmsResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private val _shouldLandOnMonitors = MutableStateFlow<Any?>(null)
    val shouldLandOnMonitors: StateFlow<Any?> = _shouldLandOnMonitors.asStateFlow()

    private var monitorTypeState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private var last24HoursalarmsResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private var alarmFilterCategoryResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private var technicianResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)

    var alarmsFilterState: MutableStateFlow<Any?> = MutableStateFlow(null)
    var alarmsFilterStateScreen: MutableStateFlow<Any?> = MutableStateFlow(null)


    /**
     * These selection lists are plain vars, not observable state. Reassigning them does not notify
     * the UI, so the matching flow must be updated as well.
     */
    var alarmFilterOpenSelectedList: List<Any?> = emptyList()
    var alarmFilterOpenSelected: MutableStateFlow<Any?> = MutableStateFlow(null)

    var alarmFilterAcknowledgedSelected: MutableStateFlow<Any?> = MutableStateFlow(null)

    var alarmFilterAcknowledgedSelectedList: List<Any?> = emptyList()


    val openAlarm = mutableStateOf("")
    val acknowledgedAlarm = mutableStateOf("")
    val last24HoursOpenAlarm = mutableStateOf("")
    val last24HoursAcknowledgedAlarm = mutableStateOf("")
    //alarms part starts here
    val isApmAndRumEnabled = mutableStateOf(true)


    var alarmLast24HoursFilterOpenSelectedList: List<Any?> = emptyList()
    var alarmLast24HoursFilterOpenSelected: MutableStateFlow<Any?> = MutableStateFlow(null)

    var alarmLast24HoursFilterAcknowledgedSelected: MutableStateFlow<Any?> = MutableStateFlow(null)

    var alarmLast24HoursFilterAcknowlegdedSelectedList: List<Any?> = emptyList()
    //alarms part ends here

    private var assignTechnicianResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private var monitorsResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private var anomalyCountResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private var anomalyListResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private val _addMonitorResponse = MutableStateFlow<Any?>(null)
    val addMonitorResponse = _addMonitorResponse.asStateFlow()


    private val addMonitorsResponseState = MutableStateFlow<Any?>(null)

    private val _addMonitorErrorResponse = MutableStateFlow<Any?>(null)
    val addMonitorErrorResponse = _addMonitorErrorResponse.asStateFlow()

    private val isOutagesRefreshing = MutableStateFlow(false)

    private val monitorListFlow = MutableStateFlow<Any?>(null)
    private val apmMonitorApplicationListFlow = MutableStateFlow<Any?>(null)
    private val apmMonitorInstanceListFlow = MutableStateFlow<Any?>(null)
    private val monitorsList = arrayListOf<Any?>()

    private val muteAlertMonitorsListFlow = MutableStateFlow<Any?>(null)
    private val muteAlertMonitorGroupsFlow = MutableStateFlow<Any?>(null)
    private val muteAlertResponse: MutableState<Any?> = mutableStateOf(null)
    private var mutedInfo: MutableStateFlow<Any?> = MutableStateFlow(null)
    private val isRedMuteIconVisible = mutableStateOf(false)

    private val monitorDoneClicked = MutableStateFlow(false)
    private val monitorGroupDoneClicked = MutableStateFlow(false)
    private val allClicked = mutableStateOf(false)
    private val monitorsClicked = mutableStateOf(false)
    private val monitorGroupsClicked = mutableStateOf(false)
    private val is24AlarmsFiltered = mutableStateOf(false)

    private var destinationTypeFilterState: MutableStateFlow<Any?> = MutableStateFlow(null)
    private var selectedMonitorName = mutableStateOf("")
    private var selectedStatusName = mutableStateOf("")
    private val monitorType: MutableState<Any?> = mutableStateOf(null)
    private val monitorCategory: MutableState<Any?> = mutableStateOf(null)

    private val isFromShortcutOrWidgetOrNotification = mutableStateOf(false)
    private val isNotificationEnabled = mutableStateOf(false)
    private val areNotificationsEnabled = mutableStateOf(false)
    private val isFromBackClick = mutableStateOf(false)

    private var onPremisePollerCount: String? = null

    //problems part starts here
    private var problemsListResponseState = MutableStateFlow<Any?>(null)

    private val isProblemsRefreshing = MutableStateFlow(false)

    private var problemsFilterState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private var problemSmartGroups = MutableStateFlow<Any?>(null)

    private val problemFilterData = MutableStateFlow<Any?>(null)
    private val problemFilterSelection = MutableStateFlow<Any?>(null)
    private val problemFilterByContext = hashMapOf<Any?, Any?>()
    private val problemFilterNarrowed = MutableStateFlow<Any?>(null)

    //problems part ends here
    private val legendsListHashMap = hashMapOf<Any?, Any?>()

    private var isCategoryUpdated = mutableStateOf(false)
    private var maintenanceExpanded = mutableStateOf(false)
    private var isMonitorDetailsPageLoaded = mutableStateOf(false)

    private var anomalyTypeFilterList: MutableStateFlow<Any?> = MutableStateFlow(null)

    private val monitorGroupsResponseState = MutableStateFlow<Any?>(null)
    private val monitorTypesResponseState = MutableStateFlow<Any?>(null)

    private var anomalyDetailsResponseState = MutableStateFlow<Any?>(null)

    var outagesResponseState = MutableStateFlow<Any?>(null)

    private var slaCompositeResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)
    private var slaAvailabilityResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)
    private var slaResponseTimeResponseState: MutableStateFlow<Any?> = MutableStateFlow(null)

    private val searchString = MutableStateFlow("")
    private var isOutagesSearchOpen = MutableStateFlow(false)
    private var isOutagesPdfClicked = mutableStateOf(false)
    private val isSearchOpen = MutableStateFlow(false)
    private var outagesSearchString = MutableStateFlow("")

    private val operationChatState = MutableSharedFlow<Any?>()
    private val incidentChatState = MutableSharedFlow<Any?>()

    private val isAlarmRefreshing = MutableStateFlow(false)
    private val isAnomalyRefreshing = MutableStateFlow(false)
    private val isAnomalyDetailRefreshing = MutableStateFlow(false)
    private val isMonitorRefreshing = MutableStateFlow(false)
    private val isMonitorTypeRefreshing = MutableStateFlow(false)
    private val isMonitorGroupRefreshing = MutableStateFlow(false)
    private val alarmBottomSheetState: MutableState<Any?> = mutableStateOf(null)
    private val isSLARefreshing = MutableStateFlow(false)
    private val selectedTypeState: MutableState<Any?> = mutableStateOf(null)

    private var outagesOnSuccess: MutableStateFlow<Any?> = MutableStateFlow(null)
    private val monitorDestination = MutableStateFlow<Any?>(null)

    private val slaTabItems: List<Any?> = emptyList()
    private val apmTabItems: List<Any?> = emptyList()

    /**
     * errorMessage has no replay or buffer, so a screen that starts collecting late misses earlier
     * errors.
     */
    val errorMessage = MutableSharedFlow<Any?>()

    private val _snackbarMessage = MutableStateFlow<Any?>(null)
    val snackbarMessage: StateFlow<Any?> = _snackbarMessage.asStateFlow()

    private val unMuteAlertLoader = MutableStateFlow(false)
    private val disableMuteIcon = MutableStateFlow(false)

    private var slaMonitorList = arrayListOf<Any?>()
    private var slaResponseMonitorList = arrayListOf<Any?>()
    private var outageViewMoreList = arrayListOf<Any?>()

    private val categoryList = arrayListOf<Any?>()
    private val currentCategoryList = arrayListOf<Any?>()
    private val last24HrsCategoryList = arrayListOf<Any?>()

    private val assignTechnicianSnackBar = MutableSharedFlow<Any?>()

    /**
     * This handler swallows every exception without logging, so failures in coroutines launched
     * with it leave no trace.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private val checkError = MutableSharedFlow<Any?>()
    private val progressDialogState = MutableSharedFlow<Any?>()

    private val alarmLoader = MutableStateFlow(false)
    private val last24HoursalarmLoader = MutableStateFlow(false)

    /**
     * A rendezvous channel: send suspends until a collector receives, so nothing is buffered when
     * no collector is active.
     */
    private val navigateTo = Channel<Any?>()

    private val monitorTypeFilterState = MutableStateFlow<Any?>(null)
    private val alarmTypeFilterState = MutableStateFlow<Any?>(null)
    private val reportsTypeFilterState = MutableStateFlow<Any?>(null)
    private val outagesTimeFilterState = MutableStateFlow<Any?>(null)
    private val anomalyTimeFilterState = MutableStateFlow<Any?>(null)
    private val slaTimeFilterState = MutableStateFlow<Any?>(null)

    private val feedbackMessage = MutableStateFlow<Any?>(null)
    private val addMonitorInput = MutableStateFlow<Any?>(null)

    private var alarmCategoryStateKeys = arrayListOf<Any?>()

    private var currentAlarmCategoryStateKeys = arrayListOf<Any?>()

    private var tempAlarmCategoryStateKeys  : List<Any?>? = emptyList()

    private var deepLinkProblemTab: Int? = null
    private var deepLinkProblemId: String? = null
    private var deepLinkProblemIsCurrent: Boolean? = null
    /**
     * This flag is public and mutable, and nothing in this class resets it.
     */
    var hasHandledFirstAlarmFetch = false
    private var isFromMonitorDetails: Boolean = false
    private var isFromAnomalyDetails: Boolean = false
    private var isFromAlarmDetails: Boolean = false


    private var isAlarmFilterDoneClicked = false

    private var last24HrsAlarmCategoryStateKeys = arrayListOf<Any?>()

    private var applogErrorCount: String? = null
    private var openIncidentCount: String? = null


    private val _ziaChatBotConfigState = MutableStateFlow<Any?>(null)
    val ziaChatBotConfigState: StateFlow<Any?> = _ziaChatBotConfigState.asStateFlow()

    private val _isProblemsSupported = MutableStateFlow<Any?>(null)
    val isProblemsSupported: StateFlow<Any?> = _isProblemsSupported.asStateFlow()

    private var scheduleMaintenanceSelectedTime: MutableStateFlow<Any?> = MutableStateFlow(null)

    // Loads the client data and stores the custom role module configuration.
    suspend fun fetchClientData(userId: String?) {
        val moduleConfigs = arrayListOf<CustomRoleModuleConfiguration>()

        // With no connection this returns without emitting an error, and the stored module configs
        // stay as they were.
        if (!context.isConnected()) return

        // The request is made outside the try block, so an exception thrown by the call itself
        // reaches the caller; only the parsing and error emission below are caught.
        val response = instance.remoteDataSource.getResponseString(url = instance.urlUtils.getClientDataApi())
        try {
            if (response.isSuccessful) {
                val jsonObject: JSONObject? = (response.body() as String?)?.let { JSONObject(it) }

                // With org.json, getJSONObject throws if the key is missing or not an object, so a
                // response without "data", "user" or "module_configs" ends in the catch below and
                // nothing is saved.
                val dataObjet = jsonObject?.getJSONObject("data")

                val userObject = dataObjet?.getJSONObject("user")

                val moduleConfigsJsonObject = userObject?.getJSONObject("module_configs")
                val monitorTypeModuleJsonObject = userObject?.getJSONObject("monitor_type_module_map")

                val modulesArray = moduleConfigsJsonObject?.getJSONArray("modules")

                val permissions = mutableMapOf<String, CustomRoleModuleAccessPermissions>()

                // A missing "monitor_type_module_map" sends this line down the fallback path, and
                // whatever it yields is iterated as the monitor-type map below.
                val tempModules = monitorTypeModuleJsonObject ?: JSONObject(monitorTypeModuleJsonObject.toString())
                val keys = tempModules.keys()
                val monitorTypeModule = mutableMapOf<String, Int>()
                // Each value is read with getInt, so a non-numeric value throws and abandons the
                // update. JSONObject keys are unique, so no entry is overwritten.
                while (keys.hasNext()) {
                    val key = keys.next()
                    val intValue = tempModules.getInt(key)
                    monitorTypeModule[key] = intValue
                }

                // The server's order is kept and duplicates are not removed. A missing "modules"
                // array gives an empty list, which is also what the four preference calls below
                // are checked against.
                val modulesList = arrayListOf<Int>()
                if (modulesArray != null) {
                    val length = modulesArray.length()
                    for (i in 0 until length) {
                        modulesList.add(modulesArray.getInt(i))
                    }
                }


                val moduleConfigsList = ArrayList<Int>()
                // The preference for each of these four module codes is set before the permission
                // entries are parsed. If a later step throws, these preferences have already
                // changed but no module config is saved.
                moduleConfigsList.addAll(arrayListOf(ModulesEnum.MONITOR_GROUPS.code,ModulesEnum.SCHEDULE_MAINTENANCE.code,ModulesEnum.ALARMS_CATEGORY.code,ModulesEnum.SLA_REPORT.code))
                moduleConfigsList.forEach { code->
                    setPrefBasedOnCustomRole(modulesList, userId, code)
                }

                if (moduleConfigsJsonObject != null) {
                    val configsKeys = moduleConfigsJsonObject.keys()
                    while (configsKeys.hasNext()) {
                        val key = configsKeys.next()
                        // "modules" holds the enabled-module array rather than a permission
                        // object. Every other key must be an object with "allowed_configs",
                        // "DELETE", "WRITE" and "VIEW"; if any is missing or not numeric, the
                        // whole update is abandoned.
                        if (key != "modules") {
                            val jsonObject = moduleConfigsJsonObject.getJSONObject(key)
                            val allowedConfigsList = ArrayList<Int>()
                            val allowedConfigsArray = jsonObject.getJSONArray("allowed_configs")
                            val allowedConfigsArrayLength = allowedConfigsArray.length()
                            for (i in 0 until allowedConfigsArrayLength) {
                                allowedConfigsList.add(allowedConfigsArray.getInt(i))
                            }
                            // The arguments are positional: DELETE, WRITE, the allowed configs,
                            // then VIEW. Reordering the constructor parameters would silently swap
                            // permissions.
                            val customRoleModuleAccessPermissions =
                                CustomRoleModuleAccessPermissions(
                                    jsonObject.getInt("DELETE"),
                                    jsonObject.getInt("WRITE"),
                                    allowedConfigsList,
                                    jsonObject.getInt("VIEW")
                                )
                            // Entries are keyed by the module config key from the response. Keys
                            // within one JSONObject are unique, so each key maps to exactly one
                            // permission set.
                            permissions[key] = customRoleModuleAccessPermissions
                        }
                    }
                }

                // Module codes are stored as strings, e.g. [1, 5] becomes ["1", "5"], while the
                // monitor type map keeps Int values.
                val moduleConfig = CustomRoleModuleConfiguration(
                    modulesList.map { it.toString() },
                    permissions,
                    monitorTypeModule
                )

                // The saved list always holds exactly one configuration.
                moduleConfigs.add(moduleConfig)

                // This is the only place the configs are written, and it is reached only after
                // every parse step has succeeded, so a partial configuration is never stored.
                instance.zPreferenceUtils.setModuleConfigs(moduleConfigs)
            } else {
                val errorString = response.errorBody()?.string()
                val message = getErrorMessage(errorString, context)
                // errorMessage has no replay, so this message reaches only collectors active at
                // this moment. With no collector it is dropped; with collectors, emit suspends
                // until each has taken it.
                errorMessage.emit(message)
            }
        } catch (e: Exception) {
            // The failure is only printed. No error is emitted, so observers get no signal that
            // the client data was not applied.
            println(e.localizedMessage)
        }
    }

}
