/*
 * Holds the monitor details screen's state and starts its work: each public action launches a
 * coroutine in viewModelScope, mostly on Dispatchers.IO with the shared exception handler, which
 * calls a package-level request function or an action object. setMonitorId clears data whenever
 * the monitor changes, and storeTemplateResult splits the loaded template into pager tabs and the
 * performance report entry; those entries decide which APIs fetchTabDetails and
 * fetchPerformanceReportDetails call, with getApiUrl adding the current period and location. Raw
 * API data is kept per API key, and getData, getParsedData and getChartData turn it into
 * per-widget models and chart values. The server tools connect first and then read a result by
 * request id, emitting the outcome on their own state flows.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.APIsArray
import com.adventnet.webmon.android.data.model.AllLocations
import com.adventnet.webmon.android.data.model.BaseDetails
import com.adventnet.webmon.android.data.model.Benchmark
import com.adventnet.webmon.android.data.model.ChartValues
import com.adventnet.webmon.android.data.model.ConfigurationError
import com.adventnet.webmon.android.data.model.DetailsScreenTemplate
import com.adventnet.webmon.android.data.model.Details
import com.adventnet.webmon.android.data.model.GlobalStatus
import com.adventnet.webmon.android.data.model.Info
import com.adventnet.webmon.android.data.model.Inventory
import com.adventnet.webmon.android.data.model.Plugins
import com.adventnet.webmon.android.data.model.SSLTopBand
import com.adventnet.webmon.android.data.model.ServerAssets
import com.adventnet.webmon.android.data.model.Suites
import com.adventnet.webmon.android.data.model.TopProcess
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.ui.composables.scrollToSnapshotPage
import com.adventnet.webmon.android.ui.navigation.BottomSheetItem
import com.adventnet.webmon.android.ui.detailsScreen.restartMonitor as restartMonitorRequest
import com.adventnet.webmon.android.ui.detailsScreen.scopeEnhancementEnableClicked as scopeEnhancementRequest
import com.adventnet.webmon.android.ui.detailsScreen.suspendMonitor as suspendMonitorRequest
import com.adventnet.webmon.android.ui.detailsScreen.updateConfirmationDialogState as showConfirmationDialogRequest
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.ResponseStateForDetailsPage
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Nothing is done when the details screen's exception handler fires (see
 * MonitorDetailExceptionHandler).
 */
internal val coroutineExceptionHandler = CoroutineExceptionHandlerCoroutine()

/**
 * State of the template-driven monitor details screen (route
 * monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}): the monitor's base details, the
 * template of its tabs and widgets, the data each tab's APIs returned, and the actions of the
 * settings sheet and of the server tools. The requests themselves live in this package's extension
 * functions and action classes.
 */
@HiltViewModel
class MonitorDetailViewModel @Inject constructor(
    application: Application,
    val remoteDataSource: RemoteDataSource,
    val zPreferenceUtils: ZPreferenceUtils,
    val urlUtils: UrlUtils,
    val generalUtils: GeneralUtils,
) : AndroidViewModel(application) {

    /**
     * Used when the screen's default factory (not Hilt's) creates the view model.
     */
    constructor(application: Application) : this(
        application,
        RemoteDataSource.getInstance(application),
        ZPreferenceUtils.getInstance(application),
        UrlUtils.getInstance(application),
        GeneralUtils.getInstance(application)
    )

    // Both the view model's currentTab and LocalTemplate's currentTab start at TAB_METRIC.
    enum class TAB { TAB_METRIC, TAB_AVAILABILITY, TAB_LOCATION }

    /**
     * The tab the pager shows, kept apart from the view model's own copy.
     */
    class LocalTemplate {
        /**
         * The private setter leaves changeCurrentTab as the only way to change it, so this copy
         * moves independently of the view model's currentTab.
         */
        var currentTab: TAB = TAB.TAB_METRIC
            private set

        fun changeCurrentTab(tab: TAB) {
            currentTab = tab
        }
    }

    // Both classes default every field to null, so InstanceData() carries no device.
    class Device(val isAgent: Boolean? = null)
    class InstanceData(val device: Device? = null)

    // Holds the application context rather than an activity, so keeping it for the view model's
    // lifetime does not hold on to a screen.
    val context: Context = application.applicationContext
    val instances = InstanceClass(context)

    // Added to most launches below, so an uncaught exception from those root coroutines goes to
    // this handler rather than the default one.
    private val exceptionHandler: CoroutineExceptionHandler =
        MonitorDetailExceptionHandler(CoroutineExceptionHandler, this)

    // Base details of the monitor (details_page)
    var monitorId: String = ""
        // Only setMonitorId writes it, which ties every id change to a reset; curMonitorId is a
        // read-only alias.
        private set
    val curMonitorId: String
        get() = monitorId
    var outageId: String = ""
    var monitorType: String = ""
    var monitorSubType: String = ""
    var serverInfo: String = ""
    var monitorName: String = ""
    // Stays -1 until details are loaded; findStatusImageResource passes it as the string "-1" in
    // that case.
    var status: Int = -1
    var downTime: String = ""
    var rcaFlag: Boolean = false
    var primaryLocationId: String = ""
    var hasHiddenMonitor: Boolean = false
    var serviceId: String = ""
        // Written by setServiceId, and by setMonitorStatusType, which stores an empty string when
        // the resource id is null.
        private set

    // Values the summary widgets compute while drawing
    var availability: String = ""
    var availabilityStr: String = ""
    var responseTime: String = ""
    var responseTimeStr: String? = null
    var pageLoadTimeWidgetContainsValues = false
    // Null until assigned; populateBottomSheetContentsForLocations treats null as an empty list,
    // so no location choices are offered.
    var locations: List<GlobalStatus>? = null

    // Screen state
    val detailsPageResponseState = MutableStateFlow<LoadingState>(LoadingState.START())
    // Both tab fetches set LOADING before their action runs. A StateFlow keeps only its latest
    // value, so a FAILURE quickly followed by SUCCESS, as FetchPerformanceReportDetailsAction can
    // emit, may reach a slow collector only as SUCCESS.
    val detailsTabResponseState = MutableStateFlow<ResponseStateForDetailsPage>(ResponseStateForDetailsPage.START())
    val showConfirmationDialog = MutableStateFlow<ShowActionState>(ShowActionState.HIDEDIALOG())
    val confirmationDialogConstant = MutableStateFlow("")
    // A MutableSharedFlow with no replay or buffer: with no collector an emitted message is lost,
    // and with collectors emit suspends until they take it.
    val errorMessage = MutableSharedFlow<String>()
    val incidentChatState = MutableSharedFlow<OperationChatResponseState>()
    // The period id appended by getApiUrl, so with the default every URL ends in period=1 until a
    // time filter is chosen.
    val timeFilterState = MutableStateFlow("1")
    // Empty means getApiUrl adds no location_id, even for the performance tab.
    val locationState = MutableStateFlow("")
    // Compose state that mirrors currentPage through setCurrentPage; reset puts it back to 0.
    val pageCount = mutableStateOf(0)
    val bottomSheetTabState = mutableStateOf("")
    val performanceReportBottomSheetTabState = mutableStateOf("")
    val maintenanceExpanded = mutableStateOf(false)
    val showPageLoadTimeLegend = mutableStateOf(false)
    val performanceReportOnSuccess = mutableStateOf(false)
    val sharePerformanceReport = mutableStateOf(false)
    val bottomSheetContent: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)
    // Separate from currentTab below; changing one does not change the other.
    val localTemplate = LocalTemplate()
    var currentTab: TAB = TAB.TAB_METRIC
        private set
    // The page populateBottomSheetContents refetches after a time filter change.
    var currentPage: Int = 0
        private set

    // Template and data of the tabs
    private var templateArray: JSONArray? = null
    // Replaced with a new array on reset and in storeTemplateResult rather than emptied in place.
    var performanceTabTemplate = JSONArray()
        private set
    // Raw "data" of each pager tab API, keyed by the API's key; processResponse fills it and a
    // time filter change clears it.
    val hashMap = HashMap<String, Any>()
    // Per-widget parsed models of the pager tabs; checkErrorMessage searches its values for a
    // ConfigurationError.
    val parsedDataHashMap = HashMap<String, Any>()
    // Raw data of the performance tab APIs, keyed the same way;
    // FetchPerformanceReportDetailsAction stores into it and passes it to getData.
    val performanceTabHashMap = HashMap<String, Any>()
    // Chart values of the performance tab, keyed by widget name as
    // FetchPerformanceReportDetailsAction stores them.
    val parsedDataPerformanceTabHashMap = HashMap<String, Any>()
    // Not cleared by reset, so once filled it serves every monitor shown by this view model and
    // fetchAllLocations does not request again.
    val allLocationsList = ArrayList<AllLocations>()
    val bottomSheetData = HashMap<String, Any>()
    var contents: List<String> = emptyList()
        private set
    // A LinkedHashMap, so suites keep the order they were inserted in; getSuitesList hands out
    // this same instance.
    private val suitesList = LinkedHashMap<String, ArrayList<Suites>>()
    private var selectedInstanceData: InstanceData? = null

    // Performance report PDF
    val pdfChartTitle: MutableList<String> = mutableListOf()
    val pdfChartList: MutableList<View> = mutableListOf()
    val pdfLegendsList: MutableList<MutableList<View>> = mutableListOf()
    val pdfChartData: MutableList<MutableList<String>> = mutableListOf()

    // Server tools
    val ifSearchVisible = MutableStateFlow(true)
    val searchProcessString = MutableStateFlow("")
    val searchServiceString = MutableStateFlow("")
    val searchEventLogsString = MutableStateFlow("")
    // The three tool states are put back to START by reset; the event logs state is also reset by
    // resetEventLogs.
    val processTabDetailsPageResponseState = MutableStateFlow<DetailsPageResponseState>(DetailsPageResponseState.START())
    val serviceTabDetailsPageResponseState = MutableStateFlow<DetailsPageResponseState>(DetailsPageResponseState.START())
    val eventLogsTabDetailsPageResponseState = MutableStateFlow<DetailsPageResponseState>(DetailsPageResponseState.START())

    /**
     * Body of the process/service connection request.
     */
    val json: String
        get() = JSONObject().put("monitor_id", monitorId).toString()

    /**
     * A new id clears what was loaded for the previous monitor.
     */
    fun setMonitorId(id: String) {
        // Returning on the same id keeps everything already loaded, so opening the same monitor
        // again does not clear its data or state flows.
        if (id == monitorId) return
        monitorId = id
        reset()
    }

    // Clears loaded data and state flows only; timeFilterState, locationState, allLocationsList,
    // suitesList and the scalar fields such as monitorName carry over to the next monitor, so a
    // new monitor opens with the previously chosen period and location.
    fun reset() {
        hashMap.clear()
        parsedDataHashMap.clear()
        performanceTabHashMap.clear()
        parsedDataPerformanceTabHashMap.clear()
        bottomSheetData.clear()
        templateArray = null
        performanceTabTemplate = JSONArray()
        pageCount.value = 0
        detailsPageResponseState.value = LoadingState.START()
        detailsTabResponseState.value = ResponseStateForDetailsPage.START()
        showConfirmationDialog.value = ShowActionState.HIDEDIALOG()
        processTabDetailsPageResponseState.value = DetailsPageResponseState.START()
        serviceTabDetailsPageResponseState.value = DetailsPageResponseState.START()
        eventLogsTabDetailsPageResponseState.value = DetailsPageResponseState.START()
    }

    // The package-level function is called by its full name because an unqualified call inside the
    // class would resolve to this member and call itself.
    fun fetchMonitorDetails() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            com.adventnet.webmon.android.ui.detailsScreen.fetchMonitorDetails(this@MonitorDetailViewModel)
        }
    }

    fun fetchAllLocations() {
        // Only a non-empty list skips the request, so an empty result lets the next call try
        // again.
        if (allLocationsList.isNotEmpty()) return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            com.adventnet.webmon.android.ui.detailsScreen.fetchAllLocations(this@MonitorDetailViewModel)
        }
    }

    /**
     * Loads the details template of this monitor's type.
     */
    fun checkAndCreateTemplateFile(hasHiddenMonitor: Boolean) {
        // The flag is stored before loading starts; the template is chosen by the current
        // monitorType, so that must be set before this call or the empty string is used.
        this.hasHiddenMonitor = hasHiddenMonitor
        getMonitorTypeTemplate(viewModelScope, monitorType)
    }

    suspend fun getDetailsTemplateResponse(monitorType: String): Response<String> =
        fetchMonitorTemplate(monitorType)

    /**
     * The template's entries of type "performance_report" feed the performance reports tab; the
     * others are the pager's tabs.
     */
    fun storeTemplateResult(data: JSONArray?) {
        // Keeps the entries' order and skips entries that are not objects. For data
        // [{"type":"performance_report"}, {"name":"Metrics"}] the first goes to performance and
        // the second to tabs; null data leaves both arrays empty, so templateArray becomes empty
        // rather than null.
        val tabs = JSONArray()
        val performance = JSONArray()
        if (data != null) {
            for (i in 0 until data.length()) {
                val item = data.optJSONObject(i) ?: continue
                if (item.optString("type") == "performance_report") performance.put(item) else tabs.put(item)
            }
        }
        templateArray = tabs
        performanceTabTemplate = performance
    }

    // Null before storeTemplateResult runs and after reset.
    fun getTemplateArray(): JSONArray? = templateArray

    /**
     * Tab titles; closed-beta tabs only for test accounts.
     */
    fun getTabs(array: JSONArray): List<String> {
        val tabs = mutableListOf<String>()
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            // An entry without "closedBeta" counts as false and is always shown.
            if (item.optBoolean("closedBeta", false) && !zPreferenceUtils.getIsZohoTestAccount()) continue
            // optString gives "" for a missing name, so such a tab still gets an entry with an
            // empty title.
            tabs.add(item.optString("name"))
        }
        return tabs
    }

    // Any parse failure is printed and gives null; FetchPerformanceReportDetailsAction then skips
    // widget parsing but still emits SUCCESS.
    fun parseTemplateToList(template: JSONObject): DetailsScreenTemplate? =
        try {
            Gson().fromJson(template.toString(), DetailsScreenTemplate::class.java)
        } catch (e: Exception) {
            println(e.localizedMessage)
            null
        }

    // Changes only the view model's copy; localTemplate keeps its own.
    fun changeCurrentTab(tab: TAB) {
        currentTab = tab
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
        pageCount.value = page
    }

    // The property hashMap already has a JVM getter named getHashMap, so this function needs
    // another JVM name; getStatus and getBottomSheetData below are renamed for the same reason.
    @JvmName("getHashMapValue")
    fun getHashMap(): HashMap<String, Any> = hashMap

    fun fetchTabDetails(page: Int) {
        // A missing template or a page past its end returns without emitting LOADING, so the tab
        // state stays as it was.
        val template = templateArray?.optJSONObject(page) ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            detailsTabResponseState.emit(ResponseStateForDetailsPage.LOADING())
            FetchTabDetailsAction(template.optJSONObject("apis"), this@MonitorDetailViewModel, parseTemplateToList(template)).execute()
        }
    }

    fun fetchPerformanceReportDetails() {
        // Only the first performance_report entry is used; later ones are ignored.
        val template = performanceTabTemplate.optJSONObject(0) ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Marked unsuccessful before loading; the action marks it successful only after
            // emitting SUCCESS, and not when the template has no "apis" object.
            markPerformanceReportUnsuccessful(this@MonitorDetailViewModel)
            detailsTabResponseState.emit(ResponseStateForDetailsPage.LOADING())
            FetchPerformanceReportDetailsAction(template.optJSONObject("apis"), this@MonitorDetailViewModel, parseTemplateToList(template)).invoke()
        }
    }

    /**
     * A template API path names the monitor as {monitor_id}; the selected period (and, for the
     * performance tab, the selected location) are added as query parameters.
     */
    fun getApiUrl(path: String, isPerformanceTab: Boolean = false): String {
        // Every {monitor_id} is replaced. With monitorId "42" and period "1",
        // "/monitors/{monitor_id}/x" becomes "/monitors/42/x?period=1", while "/x?a=b" becomes
        // "/x?a=b&period=1"; for the performance tab with location "7", "&location_id=7" follows.
        var url = path.replace("{monitor_id}", monitorId)
        url += (if (url.contains("?")) "&" else "?") + "period=" + timeFilterState.value
        if (isPerformanceTab && locationState.value.isNotEmpty()) {
            url += "&location_id=" + locationState.value
        }
        return url
    }

    suspend fun getResponse(api: String): Response<String> = remoteDataSource.getResponseString(api)

    /**
     * Responses come back in the order of the list.
     */
    suspend fun getList(list: List<APIsArray>): List<Response<String>> =
        coroutineScope { awaitApiRequests(ArrayList(list), this@MonitorDetailViewModel) }

    /**
     * Keeps the "data" of a successful response under the API's key.
     */
    fun processResponse(response: Response<String>, apiObj: APIsArray) {
        // Any parse error is printed and leaves hashMap unchanged. Only a body that passes
        // checkMessage is stored; a missing "data" is stored as an empty object, so the key is
        // still present, and an array "data" is stored as is.
        try {
            val body = response.body()
            if (response.isSuccessful && !body.isNullOrEmpty()) {
                val json = JSONObject(body)
                if (checkMessage(json)) {
                    hashMap[apiObj.key] = json.opt("data") ?: JSONObject()
                }
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }

    /**
     * The widget's data: the value under the widget's node in its API's data (the whole data when
     * there is no node), as JSON text. A widget with several APIs gets an object keyed by API.
     */
    fun getData(details: Details, map: HashMap<String, Any>): Any? {
        // No apis means no data at all.
        val apis = details.apis ?: return null
        fun valueOf(api: String): Any? {
            val data = map[api] ?: return null
            // Without a node the whole API data is the value; with a node it is read only from an
            // object, so array data gives null.
            if (details.node == null) return data
            return when (data) {
                is JSONObject -> data.opt(details.node)
                else -> null
            }
        }
        // One API gives the value's text: with map {"perf": {"a": 1}} and node "a" the result is
        // "1". An empty object gives "{}", which FetchPerformanceReportDetailsAction treats as no
        // data.
        if (apis.size == 1) return valueOf(apis[0])?.toString()
        val result = JSONObject()
        for (api in apis) {
            valueOf(api)?.let { result.put(api, it) }
        }
        // With apis ["x", "y"] and only "x" present the result is {"x": ...}; when none is present
        // the result is null rather than "{}".
        return if (result.length() == 0) null else result.toString()
    }

    /**
     * Turns a widget's JSON into its model.
     */
    fun getParsedData(widgetId: String, json: String, templateId: String): Any? {
        // Unknown widget ids and unknown templateIds return the JSON text unparsed; malformed JSON
        // throws out of this method, as nothing here catches it.
        val gson = Gson()
        return when (widgetId) {
            "related_monitors_widget" -> gson.fromJson(json, RelatedMonitorsTypeToken().type)
            "multi_card_widget" -> when (templateId) {
                "SERVICES" -> gson.fromJson(json, ServiceDetailsTypeToken().type)
                "NETWORK" -> gson.fromJson(json, NetworkDetailsTypeToken().type)
                "DISK" -> gson.fromJson(json, DiskDetailsTypeToken().type)
                "PLUGINS" -> gson.fromJson<List<Plugins>>(json, object : TypeToken<List<Plugins>>() {}.type)
                "PROCESS" -> gson.fromJson(json, ProcessDetailsTypeToken().type)
                "CHECKS" -> gson.fromJson(json, ChecksTypeToken().type)
                else -> json
            }
            "asset_widget" -> gson.fromJson(json, ServerAssets::class.java)
            "ssl_certificate_chain_widget" -> gson.fromJson(json, CertificateChainTypeToken().type)
            "inventory_widget" -> gson.fromJson(json, Inventory::class.java)
            "status_widget" -> gson.fromJson(json, BaseDetails::class.java)
            "log_report_widget" -> gson.fromJson(json, LogReportTypeToken().type)
            "resources_widget" -> gson.fromJson(json, SnapshotDetailsTypeToken().type)
            "top_resources_widget" -> gson.fromJson(json, TopProcess::class.java)
            "configuration_error_widget" -> gson.fromJson(json, ConfigurationError::class.java)
            "availability_response_widget" -> gson.fromJson(json, AvailabilityResponseTypeToken().type)
            "protocol_ciphers_widget" -> gson.fromJson(json, ProtocolsTypeToken().type)
            "outage_widget" -> gson.fromJson(json, OutagesTypeToken().type)
            "benchmark_widget" -> gson.fromJson(json, Benchmark::class.java)
            "domain_expiry_details_widget" -> gson.fromJson(json, DomainDetailsTypeToken().type)
            "list_widget" -> gson.fromJson(json, GlobalStatusTypeToken().type)
            "defacement_widget" -> gson.fromJson(json, CurrentPageStatsTypeToken().type)
            "brand_reputation_page_stats_widget" -> gson.fromJson(json, BrandReputationTypeToken().type)
            "link_only_widget" -> gson.fromJson(json, Info::class.java)
            "summary_widget" -> gson.fromJson(json, SummaryDetailsTypeToken().type)
            "updates_widget" -> gson.fromJson(json, CommentsTypeToken().type)
            "child_resources_widget" -> gson.fromJson(json, DiskDetailsTypeToken().type)
            "rbl_stats_widget" -> gson.fromJson(json, BlockListStatusTypeToken().type)
            "ssl_topband_widget" -> gson.fromJson(json, SSLTopBand::class.java)
            "ssl_server_certificate_widget" -> gson.fromJson(json, ServerCertificateTypeToken().type)
            else -> json
        }
    }

    /**
     * A graph's data: one ChartValues, or one entry per location when the data is an array.
     */
    fun getChartData(data: Any, details: Details, apis: List<String>): Any {
        // Trimmed so leading whitespace does not hide an opening "[" of a per-location array.
        val text = data.toString().trim()
        val gson = Gson()
        return try {
            if (text.startsWith("[")) {
                gson.fromJson(text, LocationChartDataValuesTypeToken().type)
            } else {
                val json = JSONObject(text)
                // A multi-API graph holds one object per API; the first one with chart data is drawn.
                val chart = if (json.has("chart_data") || apis.size <= 1) json
                else apis.firstNotNullOfOrNull { json.optJSONObject(it) } ?: json
                gson.fromJson(chart.toString(), ChartValues::class.java)
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
            ChartValues()
        }
    }

    fun getWebviewUrl(url: String): String {
        // The base domain is preferred and the server name used only when it is null. A URL
        // starting with "http" is returned untouched, placeholder included; "/app/{monitor_id}"
        // with monitorId "42" becomes base plus "/app/42".
        val base = urlUtils.getBaseDomain() ?: urlUtils.getServerName()
        return if (url.startsWith("http")) url else base + url.replace("{monitor_id}", monitorId)
    }

    @JvmName("getStatusValue")
    fun getStatus(): Int = status

    fun getMonitorDisplayType(type: String): String = zPreferenceUtils.getMonitorGroupValuesCheck(type)

    fun findStatusImageResource(): Int? = getStatusIconFromCode(status.toString())

    /**
     * The ranks of this monitor in the benchmark's response time and availability groups (0 when
     * it is not listed).
     */
    fun getBenchmarks(benchmark: Benchmark): JSONObject {
        // A rank is the 1-based position of the entry whose displayname exactly equals
        // monitorName: in a group [A, B, this monitor] it is 3. Details with other values are
        // ignored, and a later matching detail of the same value overwrites an earlier rank.
        val result = JSONObject()
        result.put("vertical", benchmark.vertical)
        var responseTimeRank = 0
        var availabilityRank = 0
        for (detail in benchmark.details) {
            val index = detail.group.indexOfFirst { it.displayname == monitorName }
            if (index < 0) continue
            when (detail.value) {
                "responsetime" -> responseTimeRank = index + 1
                "availability" -> availabilityRank = index + 1
            }
        }
        result.put("responseTimeRank", responseTimeRank)
        result.put("availabilityRank", availabilityRank)
        return result
    }

    fun checkErrorMessage(): String {
        // The first ConfigurationError found among the parsed values, in HashMap iteration order;
        // without one, or with a null reason, the generic no-data text is returned.
        val configurationError = parsedDataHashMap.values.firstOrNull { it is ConfigurationError } as ConfigurationError?
        return configurationError?.reason ?: context.getString(R.string.s247_common_no_data_available)
    }

    fun getSelectedInstanceData(): InstanceData? = selectedInstanceData

    // Reloads the whole monitor details rather than only the agent.
    fun getAgentStatus() {
        fetchMonitorDetails()
    }

    @JvmName("getBottomSheetDataValue")
    fun getBottomSheetData(): HashMap<String, Any> = bottomSheetData

    fun getSuitesList(): LinkedHashMap<String, ArrayList<Suites>> = suitesList

    fun saveContents(list: List<String>) {
        contents = list
    }

    fun changeBottomSheetTabState(state: String) {
        bottomSheetTabState.value = state
    }

    fun changePerformanceReportBottomSheetTabState(state: String) {
        performanceReportBottomSheetTabState.value = state
    }

    // Assigning the state makes composables that read bottomSheetContent show the new content.
    fun setToShowBottomSheet(content: @Composable () -> Unit) {
        bottomSheetContent.value = content
    }

    fun getPageIndexOfSnapshot(name: String): Int {
        // Names are matched ignoring case; no template or no match gives 0, the same result as a
        // match on the first page.
        val array = templateArray ?: return 0
        for (i in 0 until array.length()) {
            if (array.optJSONObject(i)?.optString("name").equals(name, ignoreCase = true)) return i
        }
        return 0
    }

    suspend fun openSnapshotResource(total: Int, context: Context, pagerState: PagerState, name: String) {
        scrollToSnapshotPage(total, this, context, pagerState, name)
    }

    /**
     * Time filter choices of the details pager (and, with isPerformanceReport, of the performance
     * reports tab, which refetches its own data).
     */
    fun populateBottomSheetContents(isPerformanceReport: Boolean = false): List<BottomSheetItem> =
        listOf("0", "17", "18", "1", "3", "4", "2", "5", "7").map { id ->
            BottomSheetItem(getFilterTypeFromId(id, context), {
                timeFilterState.value = id
                if (isPerformanceReport) fetchPerformanceReportDetails() else {
                    hashMap.clear()
                    parsedDataHashMap.clear()
                    fetchTabDetails(currentPage)
                }
            }, id)
        }

    // The entry's name falls back to the raw id when allLocationsList lacks it, for example before
    // fetchAllLocations has finished.
    fun populateBottomSheetContentsForLocations(): List<BottomSheetItem> =
        (locations ?: emptyList()).map { location ->
            val id = location.locationId.toString()
            BottomSheetItem(getFilterLocationNameFromId(id), {
                locationState.value = id
                fetchPerformanceReportDetails()
            }, id)
        }

    fun getFilterLocationNameFromId(id: String): String =
        allLocationsList.firstOrNull { it.locationId == id }?.displayName ?: id

    fun updateConfirmationDialogState(state: String) {
        // The constant is stored before the coroutine starts, so the request reads the new value;
        // this launch uses neither the IO dispatcher nor the exception handler.
        confirmationDialogConstant.value = state
        viewModelScope.launch { showConfirmationDialogRequest() }
    }

    fun updateDialogStateToHide() {
        showConfirmationDialog.value = ShowActionState.HIDEDIALOG()
    }

    fun setServiceId(id: String) {
        serviceId = id
    }

    // Each action runs in its own coroutine, so two taps start two independent requests; onSuccess
    // is passed through unchanged.
    fun pollMonitor(onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) { pollMonitorNow(onSuccess) }
    }

    fun suspendMonitor(onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) { suspendMonitorRequest(onSuccess) }
    }

    fun activateMonitor(onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) { ActivateMonitorTask(this@MonitorDetailViewModel, onSuccess)() }
    }

    fun deleteMonitor(controller: NavController, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) { DeleteMonitorTask(this@MonitorDetailViewModel, onSuccess, controller)() }
    }

    fun restartMonitor(onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) { restartMonitorRequest(onSuccess) }
    }

    fun scheduleMaintenance(mins: Int, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) { scheduleMaintenanceRequest(mins, onSuccess) }
    }

    /**
     * EC2/RDS start, stop and reboot, and a service's start and stop.
     */
    fun monitorAction(action: String, onSuccess: () -> Unit) {
        // Matching is case-sensitive, so "Reboot" and "reboot" call different functions and any
        // other action does nothing; the Start and Server actions share props while the others get
        // their own map.
        val props = hashMapOf<String, Any?>("FromPage" to "monitor_details")
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            when (action) {
                "Reboot" -> rebootMonitor(hashMapOf("FromPage" to "monitor_details"), onSuccess)
                "reboot" -> monitorActionReboot(hashMapOf("FromPage" to "monitor_details"), onSuccess)
                "Start" -> startMonitorAction(props, onSuccess)
                "Stop" -> stopMonitor(hashMapOf("FromPage" to "monitor_details"), onSuccess)
                "Start_Server" -> startServerAction(props, onSuccess)
                "Stop_Server" -> stopServerAction(props, onSuccess)
            }
        }
    }

    /**
     * A service's start or stop from the service cards.
     */
    fun setMonitorStatusType(resourceId: String?, action: String, type: Int, isPending: Boolean, monitorId: String?) {
        // serviceId is set before the dialog state changes; any action other than exactly "stop"
        // asks to confirm Start_Server.
        serviceId = resourceId ?: ""
        updateConfirmationDialogState(if (action == "stop") "Stop_Server" else "Start_Server")
    }

    fun changeDiasServiceStatus(monitorId: String?, serviceName: String?, action: String, isPending: Boolean, resourceId: String?) {
        // Forwards with type 1.
        setMonitorStatusType(resourceId, action, 1, isPending, monitorId)
    }

    fun onIncidentChatClick(activity: Activity) {
        // Runs on the view model's default dispatcher and keeps the activity reference until
        // openIncidentChat returns.
        viewModelScope.launch(exceptionHandler) { openIncidentChat(activity) }
    }

    fun cancelIncidentChatDialog() {
        viewModelScope.launch(exceptionHandler) { CancelIncidentChatTask(this@MonitorDetailViewModel)() }
    }

    fun scopeEnhancementEnableClicked() {
        viewModelScope.launch(exceptionHandler) { scopeEnhancementRequest() }
    }

    suspend fun onFailure(state: State<OperationChatResponseState>) {
        // The message is sent only when present, but the loading indicator is hidden in either
        // case.
        state.value.message?.let { errorMessage.emit(it) }
        incidentChatState.emit(OperationChatResponseState.HIDELOADING())
    }

    // Server tools: processes, services (two-step request) and Windows event logs

    fun getConnection(type: String) {
        // Any type other than "Processes" uses the service state, the same split
        // GetConnectionAction makes. If the connection request fails, GetConnectionAction only
        // prints, so the state stays LOADING.
        val state = if (type == "Processes") processTabDetailsPageResponseState else serviceTabDetailsPageResponseState
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            state.emit(DetailsPageResponseState.LOADING())
            GetConnectionAction(type, this@MonitorDetailViewModel).invoke()
        }
    }

    suspend fun getProcessesResult(reqId: String) {
        // Waits through pauseForProcessesResult before asking for the result of the request id.
        pauseForProcessesResult()
        processTabDetailsPageResponseState.emit(
            readToolResult(urlUtils.getProcessResultUrl(monitorId, reqId)) { Gson().fromJson(it, ProcessesResultTypeToken().type) }
        )
    }

    suspend fun getServicesResult(reqId: String) {
        pauseForServicesResult()
        serviceTabDetailsPageResponseState.emit(
            readToolResult(urlUtils.getServiceResultUrl(monitorId, reqId)) { Gson().fromJson(it, ServicesResultTypeToken().type) }
        )
    }

    private suspend fun readToolResult(url: String, parse: (String) -> List<*>): DetailsPageResponseState {
        // The request runs outside the try, so network exceptions reach the launching coroutine's
        // handler; only reading and parsing the body fall back to FAILURE.
        val response = remoteDataSource.getResponseString(url)
        return try {
            val body = response.body()
            if (response.isSuccessful && !body.isNullOrEmpty()) {
                val json = JSONObject(body)
                val data = json.opt("data")
                // An array "data" is the list itself, an object's list is read from its "list"
                // key, and anything else gives an empty list: {"data":{"list":[]}} and {"data":[]}
                // both yield SUCCESS with no items.
                val list = when (data) {
                    is JSONArray -> data
                    is JSONObject -> data.optJSONArray("list") ?: JSONArray()
                    else -> JSONArray()
                }
                DetailsPageResponseState.SUCCESS(parse(list.toString()))
            } else {
                DetailsPageResponseState.FAILURE(getErrorMessage(response.errorBody()?.string(), context))
            }
        } catch (e: Exception) {
            DetailsPageResponseState.FAILURE(context.getString(R.string.s247_common_no_data_available))
        }
    }

    fun getEventLogs(startDate: String, endDate: String, type: String) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            eventLogsTabDetailsPageResponseState.emit(DetailsPageResponseState.LOADING())
            // fetchEventLogs takes the type first, unlike this method's parameter order.
            fetchEventLogs(type, startDate, endDate)
        }
    }

    // The level argument is sent under "event_type"; the dates are sent as given.
    fun getEventLogsJSON(startDate: String, endDate: String, level: String): String =
        JSONObject()
            .put("monitor_id", monitorId)
            .put("start_time", startDate)
            .put("end_time", endDate)
            .put("event_type", level)
            .toString()

    suspend fun getEventLogsResult(reqId: String) {
        // Same two-step read as processes and services, with its own pause and result URL.
        pauseForEventLogsResult()
        eventLogsTabDetailsPageResponseState.emit(
            readToolResult(urlUtils.getEventLogsResult(monitorId, reqId)) { Gson().fromJson(it, EventLogsListType().type) }
        )
    }

    // Only the event logs tab is reset; the process and service search strings are kept.
    fun resetEventLogs() {
        eventLogsTabDetailsPageResponseState.value = DetailsPageResponseState.START()
        searchEventLogsString.value = ""
    }
}
