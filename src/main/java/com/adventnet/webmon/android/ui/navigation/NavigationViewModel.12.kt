package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isConnected
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class NavigationViewModel: ViewModel() {
    val context: Context
    val instance: InstanceClass

    init {
        // This throws if the shared instance has not been set before the view model is created.
        // The context comes from that same instance.
        instance = InstanceClass.getSharedInstance().getInstance()!!
        context = instance.getContext()
    }

    /**
     * This flow and destinationListFilterState start at the same label as the other filter flows
     * below.
     */
    private val monitorListFilterState: MutableStateFlow<String> =
        MutableStateFlow("All Monitor Types")


    private val destinationListFilterState: MutableStateFlow<String> =
        MutableStateFlow("All Monitor Types")
    val anomalyList = MutableStateFlow<List<AnomalyMonitor>>(listOf())
    val isDataFetchedFromServer = MutableStateFlow(false)
    private var anomalyTypeFilterList = MutableStateFlow(listOf<String>())
    var anomalyName = MutableStateFlow("All Monitor Types")
    val tvAnomalyMonitorCount = MutableStateFlow(0)
    val tvAnomalyName = MutableStateFlow("All Monitor Types")
    val anomalyType = MutableStateFlow("All Monitor Types")
    val monitorName = MutableStateFlow("All Monitor Types")
    val graphList = MutableStateFlow<List<ZIActanomalySet>>(listOf())
    val bottomSheetItems = MutableStateFlow<List<BottomSheetItem>>(listOf())
    val monitorTypeMap = MutableStateFlow<Map<String, ArrayList<AnomalyMonitor>>>(mapOf())
    /**
     * This starts as "monitorType", which matches the selectedOption of the monitor types item in
     * the monitors sheet.
     */
    val monitorTypeFilterState = MutableStateFlow("monitorType")
    val alertTypeLabel = MutableStateFlow("All Monitor Types")
    var isLoadGroup = MutableStateFlow(false)
    val monitorNameOnClick = MutableStateFlow("All Monitor Types")
    val messageIcon = MutableStateFlow(0)
    val nameLabel = MutableStateFlow("Monitors : 0")
    val maLabel = MutableStateFlow("monitors")
    val isOnClick = MutableStateFlow(false)
    var isShowOnIconless = MutableStateFlow(false)
    /**
     * Every monitors sheet action updates this together with monitorTypeFilterState, so the two
     * stay equal.
     */
    var destinationTypeFilterState = MutableStateFlow("All Monitor Types")


    fun updateMonitorTypeList(newValue: String) {
        monitorListFilterState.value = newValue
        // With the NULL_CHECK value, only monitorListFilterState changes and the other filters
        // keep their old values. The anomaly type filter is cleared in both cases.
        if (newValue != NULL_CHECK) {
            destinationListFilterState.value = newValue
            monitorTypeFilterState.value = newValue
            anomalyName.value = newValue
        }
        anomalyTypeFilterList.value = listOf()

    }

    /**
     * Every launch in this class uses this handler, so an exception thrown in a load ends that
     * coroutine and nothing else happens.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> }
    var anomalSelectedFilters = MutableStateFlow("Last 30 days")
    var lastAnomalySelectedId = MutableStateFlow("0")
    var graphListCopy = MutableStateFlow<List<ZIActanomalySet>>(listOf())


    /**
     * Stores the id as a string, and "0" is the value before any anomaly is selected.
     */
    fun updateAnomalyId(id: String) {
        lastAnomalySelectedId.value = id
    }


    fun fetchAnomalyDetails(
        monitorId: String,
        mainDisplayName: String,
        period: String,
        isGroup: String,
        severity: java.util.ArrayList<String>,
        isPullToRefresh: Boolean
    ) {
        // Three or more severities are sent as "All" instead of a list. For example, ["1","2","3"]
        // becomes "All", ["1","2"] becomes "1,2", and an empty list becomes "".
        var severityParam = if (severity.size >= 3) "All" else severity.joinToString(",")
        viewModelScope.launch(coroutineExceptionHandler) {
            // Colors are read once per fetch and handed to the loader along with the empty entry
            // list it fills.
            val color = instance.getContext().resources.getIntArray(R.array.chart_mixed_colors)
            val tempEntries = arrayListOf<Entry>()
            // The open event is recorded only on a normal open, so pull-to-refresh does not count
            // as another visit.
            if(!isPullToRefresh) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Anomaly_Details_Screen)
            }

            // When offline, nothing is loaded and no state flow is touched, so the screen keeps
            // its previous data.
            if (context.isConnected()) {
                // The load runs on the IO dispatcher, while the color array and entry list are
                // prepared on the launching dispatcher first.
                withContext(Dispatchers.IO){

                    loadAnomalyDetails(isPullToRefresh,isGroup,period,monitorId,tempEntries,mainDisplayName,severity,severityParam,color)

                }
            }
        }
    }

    /**
     * Defaults to period "1" without a forced reload. The period is passed through to the loader
     * unchanged.
     */
    fun fetchAnomalyDataFromServer(period: String = "1", forceReload: Boolean = false, isFromForceReload: Boolean = false) {

        viewModelScope.launch(coroutineExceptionHandler) {
            loadAnomalyDataFromServer(forceReload, period, isFromForceReload,)

        }
    }

    /**
     * Replacing the whole list is recorded as one filter change event, whatever its contents.
     */
    fun updateAnomalyTypeFilter(updatedList: List<String>) {

        anomalyTypeFilterList.value = updatedList
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Filter_Values_Changed)
    }

    /**
     * Defaults to period "3" and type "composite". The swipe flag tells the loader whether this
     * call came from a refresh.
     */
    fun fetchSLADataFromServer(
        period: String = "3",
        type: String = "composite",
        isSwipeTORefresh: Boolean = false
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            loadSLADataFromServer(isSwipeTORefresh, period, type,)

        }
    }

    /**
     * Same defaults as the anomaly fetch except the period, which is "3" here.
     */
    fun fetchOutagesDataFromServer(
        period: String = "3",
        forceReload: Boolean = false,
        isFromForceReload: Boolean = false
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
             loadOutagesDataFromServer(isFromForceReload, period, forceReload,)

        }
    }

    // Builds the bottom sheet options shown for the given screen.
    fun populateBottomSheetContents(screen: String, context: Context) = when {
        // The full sheet with monitor groups is shown only outside the uptime pack and free plan,
        // and only to users without a custom role or whose custom role has monitor groups enabled.
        screen == "monitors" &&  !instance.getZPreferenceUtils().ifWebUpTimePack() && !instance.getZPreferenceUtils().isFreePlan() && (
                !instance.getZPreferenceUtils().isCustomRoleUser() || instance.getZPreferenceUtils().isCustomRoleForMonitorGroupEnabled()) ->

            listOf(
            BottomSheetItem(
                label = context.getString(R.string.s247_monitor_types),
                action = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types_Page)
                    monitorTypeFilterState.value = "monitorType"
                    destinationTypeFilterState.value ="monitorType"
                },
                selectedOption = "monitorType"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_common_monitor_groups),
                action = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Groups_Page)
                    monitorTypeFilterState.value = "monitor_groups"
                    destinationTypeFilterState.value ="monitor_groups"
                },
                selectedOption = "monitor_groups"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_monitors),
                action = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitors_Page)
                    monitorTypeFilterState.value = "All Monitors"
                    destinationTypeFilterState.value ="All Monitors"
                },
                selectedOption = "All Monitors"
            ),
        )
        // In all other cases the monitors screen gets the same sheet without the monitor groups
        // option.
        screen == "monitors" -> listOf(
            BottomSheetItem(
                label = context.getString(R.string.s247_monitor_types),
                action = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types_Page)
                    monitorTypeFilterState.value = "monitorType"
                    destinationTypeFilterState.value ="monitorType"
                },
                selectedOption = "monitorType"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_monitors),
                action = { _ ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitors_Page)
                    monitorTypeFilterState.value = "All Monitors"
                    destinationTypeFilterState.value ="All Monitors"
                },
                selectedOption = "All Monitors"
            ))


        // This branch and the report and outages branches apply only outside the uptime pack.
        // Otherwise the screen falls through to the else list.
        screen == "alarmType" && !instance.getZPreferenceUtils().ifWebUpTimePack()  ->
            listOfNotNull(
                BottomSheetItem(
                    label = context.getString(R.string.s247_alarms),
                    action = { data ->

                        if(instance.getZPreferenceUtils().isFreePlan()||
                            instance.getZPreferenceUtils().isCustomRoleUser()||
                            instance.getZPreferenceUtils().isWebUpTimePack()
                        ){
                        }else{
                            // The alarm type changes only when the user is not on the free plan,
                            // has no custom role, and is not on the uptime pack. Otherwise tapping
                            // it does nothing.
                            updateAlarmType(data)
                        }

                          },
                    selectedOption = "typeAlarm"
                ),
                BottomSheetItem(
                    label = context.getString(R.string.s247_problems),
                    action = { data ->
                        updateMajorFilterList(data)
                               },
                    selectedOption = "typeProblems"
                ),
                BottomSheetItem(
                    label = context.getString(R.string.s247_anomalies),
                    action = { value -> updateAnomalyTypeList(value) },
                    selectedOption = "typeAnomaly"
                )
            )


        // Both items pass their selectedOption to reportTypeChange, so "outages" and "sla" must
        // match what that method expects.
        screen == "report" && !instance.getZPreferenceUtils().ifWebUpTimePack()  -> listOf(
            BottomSheetItem(
                label = context.getString(R.string.s247_outages),
                action = { it -> reportTypeChange(it) },
                selectedOption = "outages"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_sla),
                action = { it -> reportTypeChange(it) },
                selectedOption = "sla"
            )
        )

        // Each item passes its selectedOption string to populateOutagesList as the period code.
        // The codes are not in numeric order, so keep each label paired with its code.
        screen == "outages" && !instance.getZPreferenceUtils().ifWebUpTimePack() -> listOf(
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_one_hour),
                action = { it -> populateOutagesList(it) },
                selectedOption = "0"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_six_hours),
                action = { it -> populateOutagesList(it) },
                selectedOption = "17"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_twelve_hours),
                action = { it -> populateOutagesList(it) },
                selectedOption = "18"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_twenty_four_hours),
                action = { it -> populateOutagesList(it) },
                selectedOption = "1"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_today),
                action = { it -> populateOutagesList(it) },
                selectedOption = "3"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_yesterday),
                action = { it -> populateOutagesList(it) },
                selectedOption = "4"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_this_week),
                action = { it -> populateOutagesList(it) },
                selectedOption = "11"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_week),
                action = { it -> populateOutagesList(it) },
                selectedOption = "12"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_seven_days),
                action = { it -> populateOutagesList(it) },
                selectedOption = "2"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_this_month),
                action = { it -> populateOutagesList(it) },
                selectedOption = "13"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_month),
                action = { it -> populateOutagesList(it) },
                selectedOption = "7"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_thirty_days),
                action = { it -> populateOutagesList(it) },
                selectedOption = "5"
            )
        )

        else -> listOf(
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_today),
                action = { it -> populateOutagesList(it) },
                selectedOption = "3"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_yesterday),
                action = { it -> populateOutagesList(it) },
                selectedOption = "4"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_this_week),
                action = { it -> populateOutagesList(it) },
                selectedOption = "11"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_week),
                action = { it -> populateOutagesList(it) },
                selectedOption = "12"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_seven_days),
                action = { it -> populateOutagesList(it) },
                selectedOption = "2"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_thirty_days),
                action = { it -> populateOutagesList(it) },
                selectedOption = "5"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_this_month),
                action = { it -> populateOutagesList(it) },
                selectedOption = "13"
            ),
            BottomSheetItem(
                label = context.getString(R.string.s247_filter_last_month),
                action = { it -> populateOutagesList(it) },
                selectedOption = "7"
            )
        )
    }
}
