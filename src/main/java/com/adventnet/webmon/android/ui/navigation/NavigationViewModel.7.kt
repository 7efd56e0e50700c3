package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.data.problems.ProblemsRepository
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * This holds state shared across the navigation screens. As a ViewModel, it keeps that state
 * across configuration changes of its owner.
 */
class NavigationViewModel(
    val context: Context,
    val instance: InstanceClass,
    val remoteDataSource: RemoteDataSource,
    val zPreferenceUtils: ZPreferenceUtils,
    val urlUtils: UrlUtils
) : ViewModel() {
    /**
     * The repository is resolved through the Hilt entry point on first access, not at
     * construction. The context must therefore belong to a Hilt-enabled application by the time
     * this property is first read.
     */
    private val problemsRepository: ProblemsRepository by lazy { dagger.hilt.android.EntryPointAccessors.fromApplication(context, NavigationViewModelEntryPoint::class.java).problemsRepository() }

    /**
     * This starts as null, unlike the two lists below, which start empty. Readers must handle null
     * before the first assignment.
     */
    var alarmCategoryStateKeys: ArrayList<Int>? = null
    var last24HrsAlarmCategoryStateKeys: ArrayList<Int>? = arrayListOf()
    var currentAlarmCategoryStateKeys: ArrayList<Int>? = arrayListOf()

    /**
     * These lists are neither Compose state nor flows. Adding or removing entries triggers no
     * recomposition or emission, so the UI sees changes only when it reads them again.
     */
    val categoryList: ArrayList<AlarmFilterCategoryState> = ArrayList()
    val currentCategoryList: ArrayList<AlarmFilterCategoryState> = ArrayList()
    val last24HrsCategoryList: ArrayList<AlarmFilterCategoryState> = ArrayList()

    var alarmsResponseState: MutableStateFlow<AlarmsResponseState?> = MutableStateFlow(null)
        private set
    /**
     * It is exposed only as a read-only StateFlow, so callers using this property cannot assign a
     * value to it.
     */
    val shouldLandOnMonitors: StateFlow<Boolean> = MutableStateFlow(false)
    var last24HoursalarmsResponseState: MutableStateFlow<AlarmsResponseState?> = MutableStateFlow(null)
        private set
    var alarmFilterCategoryResponseState: MutableStateFlow<AlarmsFilterCategoryResponseState?> = MutableStateFlow(null)
        private set
    var technicianResponseState: MutableStateFlow<AlarmsFilterTechnicianResponseState?> = MutableStateFlow(null)
        private set

    var alarmsFilterState: MutableStateFlow<AlarmsFilterContract.State?> = MutableStateFlow(null)
        private set
    var alarmsFilterStateScreen: MutableStateFlow<AlarmsFilterContract.State?> = MutableStateFlow(null)
        private set
    var alarmFilterOpenSelectedList : List<Int> = emptyList()
        private set
    var alarmFilterOpenSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
        private set
    var alarmFilterAcknowledgedSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
        private set
    var alarmFilterAcknowledgedSelectedList : List<Int> = emptyList()
        private set
    /**
     * These are Compose state objects. A composable that reads one recomposes when it is written.
     */
    val openAlarm : MutableState<Int?> = mutableStateOf(null)
    val acknowledgedAlarm : MutableState<Int?> = mutableStateOf(null)
    val last24HoursOpenAlarm : MutableState<Int?> = mutableStateOf(null)
    val last24HoursAcknowledgedAlarm : MutableState<Int?> = mutableStateOf(null)
    val isApmAndRumEnabled : MutableState<Boolean> = mutableStateOf(false)

    var alarmLast24HoursFilterOpenSelectedList: List<Int> = emptyList()
        private set
    var alarmLast24HoursFilterAcknowlegdedSelectedList: List<Int> = emptyList()
        private set

    var assignTechnicianResponseState: MutableStateFlow<AssignTechnicianResponseState?> = MutableStateFlow(null)
        private set

    var monitorsResponseState: MutableStateFlow<MonitorResponseState?> = MutableStateFlow(null)
        private set
    var anomalyListResponseState: MutableStateFlow<AnomalyListResponseState?> = MutableStateFlow(null)
        private set
    var anomalyDetailsResponseState: MutableStateFlow<AnomalyDetailsResponseState?> = MutableStateFlow(null)
        private set

    /**
     * This is a plain map, so changes to it are not observed.
     */
    val legendsListHashMap: HashMap<String, ArrayList<Int>> = HashMap()

    var isCategoryUpdated: MutableState<Boolean?> = mutableStateOf(null)
        private set

    var maintenanceExpanded: MutableState<Boolean?> = mutableStateOf(null)
        private set

    var isMonitorDetailsPageLoaded: MutableState<Boolean?> = mutableStateOf(null)
        private set

    var anomalyTypeFilterList: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
        private set

    var isAlarmFilterDoneClicked = false

    val monitorGroupsResponseState : MutableStateFlow<MonitorGroupsResponseState?> = MutableStateFlow(null)
    val monitorTypesResponseState : MutableStateFlow<MonitorTypesResponseState?> = MutableStateFlow(null)

    var outagesResponseState : MutableStateFlow<OutagesResponseState?> = MutableStateFlow(null)
        private set
    var slaCompositeResponseState : MutableStateFlow<SLAAvailabilityResponseState?> = MutableStateFlow(null)
        private set
    var slaAvailabilityResponseState : MutableStateFlow<SLAAvailabilityResponseState?> = MutableStateFlow(null)
        private set
    var slaResponseTimeResponseState : MutableStateFlow<SLAResponseTimeResponseState?> = MutableStateFlow(null)
        private set
    val searchString : MutableStateFlow<String> = MutableStateFlow("")
    var isOutagesSearchOpen : MutableStateFlow<Boolean> = MutableStateFlow(false)
        private set
    var isOutagesPdfClicked : MutableState<Boolean?> = mutableStateOf(false)
        private set
    val isSearchOpen : MutableStateFlow<Boolean> = MutableStateFlow(false)
    var outagesSearchString : MutableStateFlow<String> = MutableStateFlow("")
        private set
    /**
     * Created with no replay and no buffer. An emit with no collector is lost. With collectors
     * present, emit suspends until each one has received the value, and tryEmit fails instead.
     */
    val operationChatState: MutableSharedFlow<ChatAIResponseState> = MutableSharedFlow()
    val incidentChatState: MutableSharedFlow<ChatAIResponseState> = MutableSharedFlow()

    val isAlarmRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isAnomalyRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isAnomalyDetailRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isMonitorRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isMonitorTypeRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isMonitorGroupRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val alarmBottomSheetState: MutableState<BottomSheetState?> = mutableStateOf(null)

    val isSLARefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val selectedTypeState : MutableState<String> = mutableStateOf("")
    var monitorTypeState : MutableStateFlow<MonitorTypesListResponseState?> = MutableStateFlow(null)
        private set
    var outagesOnSuccess : MutableStateFlow<Boolean?> = MutableStateFlow(null)
        private set

    val monitorDestination: MutableStateFlow<MonitorData?> = MutableStateFlow(null)

    val slaTabItems : List<String> = emptyList()
    val apmTabItems : List<String> = emptyList()

    val errorMessage : MutableSharedFlow<String> = MutableSharedFlow()
    /**
     * A StateFlow holds only the latest message and skips values equal to the current one. Setting
     * an equal SnackbarMessage again does not reach collectors until a different value, such as
     * null, is set in between.
     */
    val _snackbarMessage: MutableStateFlow<SnackbarMessage?> = MutableStateFlow(null)
    // Read-only view of _snackbarMessage for the UI.
    val snackbarMessage: StateFlow<SnackbarMessage?> = _snackbarMessage.asStateFlow()

    val unMuteAlertLoader: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val disableMuteIcon: MutableStateFlow<Boolean> = MutableStateFlow(false)

    var slaMonitorList : ArrayList<String> = ArrayList()
    var slaResponseMonitorList : ArrayList<String> = ArrayList()
    var outageViewMoreList : ArrayList<String> = ArrayList()

    val assignTechnicianSnackBar: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * Exceptions that reach this handler are dropped without logging or rethrowing. Coroutines
     * launched with it fail silently and leave whatever state they were updating unchanged.
     */
    val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    val checkError: MutableSharedFlow<String> = MutableSharedFlow()
    val progressDialogState: MutableSharedFlow<Boolean> = MutableSharedFlow()

    val alarmLoader: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val last24HoursalarmLoader: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val monitorTypeFilterState : MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    val alarmTypeFilterState : MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    val reportsTypeFilterState : MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    val outagesTimeFilterState : MutableStateFlow<String> = MutableStateFlow("")
    val anomalyTimeFilterState : MutableStateFlow<String> = MutableStateFlow("")
    val slaTimeFilterState : MutableStateFlow<String> = MutableStateFlow("")

    /**
     * The StateFlow only emits when a new value is assigned. Mutating this HashMap in place keeps
     * the same reference, so collectors are not notified. Assign a fresh map to publish a change.
     */
    val addMonitorInput : MutableStateFlow<HashMap<String, String?>> = MutableStateFlow(HashMap())
    val addMonitorsResponseState : MutableStateFlow<AddMonitorsResponseState?> = MutableStateFlow(null)

    val isOutagesRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val monitorListFlow: MutableStateFlow<List<Monitor>> = MutableStateFlow(emptyList())

    val allClicked: MutableState<Boolean?> = mutableStateOf(false)

    var tempAlarmCategoryStateKeys: List<Int>? = null


    var deepLinkProblemId: String? = null
    var deepLinkProblemIsCurrent: Boolean? = null
    var deepLinkProblemTab: Int? = null

}
