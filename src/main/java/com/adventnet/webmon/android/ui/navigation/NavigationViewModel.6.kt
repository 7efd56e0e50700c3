package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.db.AppDatabase
import com.adventnet.webmon.android.data.network.AuthenticationHelper
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.data.problems.ProblemsRepository
import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.ui.composables.ProblemFilterData
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One ViewModel holds the state shared by the navigation screens. Each screen has its own
 * response, loading, refresh and filter flows, and every ResponseState flow starts at START.
 */
class NavigationViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Only the application context is held here, so no screen-level context is kept alive for the
     * lifetime of the ViewModel.
     */
    private val context = ApplicationClass.getInstance().applicationContext
    private val instance = InstanceClass(context)
    private val remoteDataSource = RemoteDataSource.getInstance(context)
    private val zPreferenceUtils = ZPreferenceUtils.getInstance(context)
    /**
     * Lazy is required because urlUtils is declared further down; an eager initializer would run
     * before urlUtils is assigned and pass null. The repository is built on first access, after
     * construction has finished.
     */
    private val problemsRepository: ProblemsRepository by lazy {
        ProblemsRepository(remoteDataSource, urlUtils, context)
    }
    private val urlUtils = UrlUtils.getInstance(context)
    private val fcmHelper = FcmHelper.getInstance(context)
    private val zGeneralUtils = GeneralUtils.getInstance(context)
    private val appDatabase = AppDatabase.getInstance(context)
    private val authenticationHelper = AuthenticationHelper.getInstance(context)

    private var alarmsResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    private val _shouldLandOnMonitors = MutableStateFlow(false)
    val shouldLandOnMonitors: StateFlow<Boolean> = _shouldLandOnMonitors

    private var monitorTypeState = MutableStateFlow<ResponseState>(ResponseState.START())

    private var last24HoursalarmsResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    private var alarmFilterCategoryResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    var technicianResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    private var alarmsFilterState = MutableStateFlow("Alarm Filter Current")
    private var alarmsFilterStateScreen = MutableStateFlow("Alarm Filter Current")

    /**
     * StateFlow emits only when a new, unequal value is assigned. Changing this list in place does
     * not notify collectors, so a new list has to be set. The plain list copy below starts with
     * the same defaults.
     */
    private var alarmFilterOpenSelected = MutableStateFlow(mutableListOf(0, 2, 3, 10))
    private var alarmFilterOpenSelectedList: List<Int?> = listOf(0, 2, 3, 10)
    private var alarmFilterAcknowledgedSelected = MutableStateFlow(mutableListOf(0, 2, 3, 10))
    private var alarmFilterAcknowledgedSelectedList: List<Int?> = listOf(0, 2, 3, 10)
    val openAlarm = mutableStateOf(true)
    val acknowledgedAlarm = mutableStateOf(true)
    val last24HoursOpenAlarm = mutableStateOf(true)
    val last24HoursAcknowledgedAlarm = mutableStateOf(true)
    val isApmAndRumEnabled = mutableStateOf(true)
    /**
     * The last-24-hours filters keep a separate selection with the same defaults as the
     * current-alarm filters. Changing one set does not change the other.
     */
    private var alarmLast24HoursFilterOpenSelectedList: List<Int?> = listOf(0, 2, 3, 10)
    private var alarmLast24HoursFilterOpenSelected = MutableStateFlow(mutableListOf(0, 2, 3, 10))
    private var alarmLast24HoursFilterAcknowledgedSelected =
        MutableStateFlow(mutableListOf(0, 2, 3, 10))
    private var alarmLast24HoursFilterAcknowlegdedSelectedList: List<Int?> = listOf( 0, 2, 3, 10)

    private var assignTechnicianResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    var monitorsResponseState: MutableStateFlow<ResponseState> = MutableStateFlow(
        ResponseState.START())

    private var monitorsList = ArrayList<Any?>()
    private var anomalyCountResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    private var anomalyListResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    private var anomalyDetailsResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    private var problemsListResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    private val isProblemsRefreshing = MutableStateFlow(false)

    /**
     * Uses the same default key string as the alarm filters, so problems start on the current
     * filter as well.
     */
    private var problemsFilterState = MutableStateFlow("Alarm Filter Current")

    private var problemSmartGroups = MutableStateFlow<List<SmartGroup>>(emptyList())

    private val problemFilterData = MutableStateFlow(ProblemFilterData())

    private val problemFilterSelection = MutableStateFlow<com.adventnet.webmon.android.ui.composables.ProblemFilterSelection?>(null)

    val problemFilterByContext: HashMap<String, Any?> = HashMap()
    val isOutagesRefreshing = MutableStateFlow(false)

    val problemFilterNarrowed = MutableStateFlow(false)

    // monitor ids list display in summary card piechart

    val legendsListHashMap = hashMapOf<String, Int>()

    private var isCategoryUpdated = mutableStateOf(false)

    private var maintenanceExpanded = mutableStateOf(true)

    private var isMonitorDetailsPageLoaded = mutableStateOf(false)

    /**
     * Labels are resolved from the context once, at construction. The resource ids are kept next
     * to them so the text can be resolved again. Every type starts selected.
     */
    private var anomalyTypeFilterList = MutableStateFlow(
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

    private var outagesResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    private var slaCompositeResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    private var slaAvailabilityResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    private var slaResponseTimeResponseState = MutableStateFlow<ResponseState>(ResponseState.START())

    private val searchString = MutableStateFlow(TextFieldValue())

    private var isOutagesSearchOpen = MutableStateFlow(false)

    private var isOutagesPdfClicked = mutableStateOf(false)

    private val isSearchOpen = MutableStateFlow(false)

    private var outagesSearchString = MutableStateFlow(TextFieldValue())


    /**
     * A SharedFlow with no replay, so events sent while nobody is collecting are dropped rather
     * than stored.
     */
    private val operationChatState = MutableSharedFlow<Intents.UiEvents>()

    private val incidentChatState = MutableSharedFlow<Intents.UiEvents>()

    private val isAlarmRefreshing = MutableStateFlow(false)
    private val isAnomalyRefreshing = MutableStateFlow(false)
    private val isAnomalyDetailRefreshing = MutableStateFlow(false)
    private val isMonitorRefreshing = MutableStateFlow(false)
    private val isMonitorTypeRefreshing = MutableStateFlow(false)
    private val isMonitorGroupRefreshing = MutableStateFlow(false)

    val alarmBottomSheetState = mutableStateOf("open_alarm")
    private val isSLARefreshing = MutableStateFlow(false)

    val selectedTypeState = mutableStateOf("")

    private var outagesOnSuccess = MutableStateFlow(false)

    // Free plans land on the monitors screen, others on alarms
    private val monitorDestination = when(zPreferenceUtils.isFreePlan()) {
        true -> {
            MutableStateFlow("monitors")
        }
        false -> {
            MutableStateFlow("Alarms")
        }
    }

    /**
     * Resolved once at construction, in tab order: availability, response time, composite.
     */
    val slaTabItems = listOf(
        instance.context.getString(R.string.s247_common_availability),
        instance.context.getString(R.string.s247_sla_resp_time),
        instance.context.getString(R.string.s247_composite)
    )

    /**
     * Resolved once at construction, in tab order: applications, instances.
     */
    val apmTabItems = listOf(
        instance.context.getString(R.string.s247_apm_tab_applications),
        instance.context.getString(R.string.s247_apm_instances),
    )

    /**
     * No replay here either: an error emitted while no collector is active is not delivered later.
     */
    private val errorMessage = MutableSharedFlow<Any>()

    val _snackbarMessage = MutableStateFlow<Any?>(null)
    val snackbarMessage: StateFlow<Any?> = _snackbarMessage.asStateFlow()

    private val unMuteAlertLoader = MutableStateFlow(false)

    private val disableMuteIcon = MutableStateFlow(false)

    private var slaMonitorList: ArrayList<Any> = ArrayList()

    private var slaResponseMonitorList: ArrayList<Any> = ArrayList()

    var outageViewMoreList: ArrayList<Any> = ArrayList()

    val categoryList = ArrayList<Any>()

    val currentCategoryList = ArrayList<Any>()

    val last24HrsCategoryList = ArrayList<Any>()

    val assignTechnicianSnackBar = MutableSharedFlow<Any>()

    /**
     * Every uncaught coroutine failure goes to the snackbar. A throwable with no message sets the
     * snackbar to null, which looks the same as no message.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _snackbarMessage.value = throwable.message
    }

    val checkError = MutableSharedFlow<Any>()

    private val progressDialogState = MutableSharedFlow<Any>()

    private val alarmLoader = MutableStateFlow(false)

    private val last24HoursalarmLoader = MutableStateFlow(false)

    // Navigation Channel
    private val navigateTo = Channel<Any>(Channel.BUFFERED)

    /**
     * The stored default is compared with the current localized resource string. A value saved
     * under another language, or no saved value, falls through to "All Monitors".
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
     * Any stored value other than the localized alarms or problems label, including none, selects
     * "typeAnomaly".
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
     * Only an exact match with the localized outages label selects "outages"; every other value
     * selects "sla".
     */
    val reportsTypeFilterState = MutableStateFlow(
        if (zPreferenceUtils.getReportDefaultOption(context) == context.resources.getString(R.string.s247_outages)) {
            "outages"
        } else {
            "sla"
        }
    )

    val outagesTimeFilterState = MutableStateFlow("3")
    val anomalyTimeFilterState = MutableStateFlow("1")
    val slaTimeFilterState = MutableStateFlow("3")

    val feedbackMessage = MutableStateFlow("")
    /**
     * The input starts with the scheme already filled in.
     */
    val addMonitorInput = MutableStateFlow("http://")
    private val _addMonitorResponse = MutableStateFlow("false")
    val addMonitorResponse: StateFlow<String> = _addMonitorResponse.asStateFlow()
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

    val is24AlarmsFiltered = mutableStateOf(false)

    // monitor_details_ui state

    val destinationTypeFilterState = MutableStateFlow("Alarms")
    val selectedMonitorName = mutableStateOf("")
    val selectedStatusName = mutableStateOf("")

    val monitorType = mutableStateOf("")
    val monitorCategory = mutableStateOf("")
    val isFromShortcutOrWidgetOrNotification = mutableStateOf(false)
    /**
     * Read once when the ViewModel is created. It does not follow later changes in the system
     * notification settings unless it is reassigned.
     */
    val isNotificationEnabled = mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled())

    val areNotificationsEnabled = mutableStateOf(false)

    val isFromBackClick = mutableStateOf(false)

    val onPremisePollerCount = ""

    // ZIA Chat Bot state
    private val _ziaChatBotConfigState = MutableStateFlow<Boolean?>(false)
    val ziaChatBotConfigState: StateFlow<Boolean?> = _ziaChatBotConfigState

    /**
     * Starts as null, not false, so "not known yet" is kept apart from "unsupported".
     */
    private val _isProblemsSupported = MutableStateFlow<Boolean?>(null)
    val isProblemsSupported: StateFlow<Boolean?> = _isProblemsSupported

    // schedule muting
    val scheduleMaintenanceSelectedTime =
        MutableStateFlow(AlarmActionDialogState(null, null, false, "none"))

}
