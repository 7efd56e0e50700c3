/*
 * Backs an application performance monitor detail screen. It fetches summary, chart, transaction,
 * database, trace, exception and error data and publishes each result as a ResponseState in its
 * own flow. Each public fetch checks connectivity, runs the work on the IO dispatcher, then clears
 * isRefreshing on the main scope. Uncaught failures reach errorMessage through a shared exception
 * handler. When-based mapping functions turn UI selection keys into request codes and localized
 * labels. The populate functions build bottom-sheet items whose click lambdas record the selection
 * in a state flow and then refetch with the mapped codes.
 */
package com.adventnet.webmon.android.ui.apm

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.detailsScreen.ShowActionState
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.ResponseState.FAILURE
import com.adventnet.webmon.android.util.ResponseState.START
import com.adventnet.webmon.android.util.ResponseState.SUCCESS
import com.adventnet.webmon.android.util.getDataFromJSONResponse
import com.adventnet.webmon.android.util.getDateTimeFromLong
import com.adventnet.webmon.android.util.getDateTimeFromLongFormatted
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.relativeTimeFromDate
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every field below is built at construction from ApplicationClass.instance, so the application
 * instance must exist before this view model is created.
 */
class APMViewModel : ViewModel() {

    /**
     * Application context, not a screen context, so it stays valid for the whole life of the view
     * model; it serves string lookups and connectivity checks.
     */
    val context = ApplicationClass.instance.applicationContext
    /**
     * One InstanceClass supplies all the helpers below; each helper is read from it once, when the
     * view model is constructed.
     */
    private val instance = InstanceClass(context)
    val zPreferenceUtils = instance.zPreferenceUtils
    private val authenticationHelper = instance.authenticationHelper
    val remoteDataSource = instance.remoteDataSource
    val urlUtils = instance.urlUtils
    val generalUtils = instance.zGeneralUtils
    /**
     * A SharedFlow with no replay, so only collectors active at emission time see a message; the
     * exception handler and the offline branches of the monitor actions feed it.
     */
    val errorMessage = MutableSharedFlow<String>()
    val progressDialogState = MutableSharedFlow<Any>()
    /**
     * Set to true by callers for pull-to-refresh; the fetch launchers set it back to false only
     * after their IO work has returned.
     */
    val isRefreshing = MutableStateFlow(false)
    /**
     * Each result flow starts at START and is replaced by whatever its fetch publishes; the
     * offline paths write FAILURE here directly.
     */
    val apmListBasicFlowIns = MutableStateFlow<ResponseState>(START())
    val apmListFlow = MutableStateFlow<ResponseState>(START())
    var apmFrom: Boolean? = false
    val ChartFlow = MutableStateFlow<ResponseState>(START())
    val transactionsListFlow = MutableStateFlow<ResponseState>(START())
    val databaseListFlow = MutableStateFlow<ResponseState>(START())
    val tracesListFlow = MutableStateFlow<ResponseState>(START())
    val exceptionsListFlow = MutableStateFlow<ResponseState>(START())
    val errorsListFlow = MutableStateFlow<ResponseState>(START())
    val incidentChatState = MutableSharedFlow<OperationChatResponseState>()
    var monitorName: String? = null
    var monitorId: String? = null
    var apmType: String? = null
    /**
     * Compose state read during composition; changed through setNavRouteState.
     */
    val navRouteState = mutableStateOf("apmFilter")
    val isSearchBarVisibility = mutableStateOf(false)
    val isSearchFilterValue = mutableStateOf("")
    val isSearchIconVisibility = mutableStateOf(false)

    fun setNavRouteState(value: String) {
        navRouteState.value = value
    }

    /**
     * Kept private so outside code can change the filter only through setAPMFilter; readers get
     * the read-only apmFilterState view. Starts at "ins".
     */
    private val apmState: MutableStateFlow<String> = MutableStateFlow("ins")
    val apmFilterState = apmState.asStateFlow()

    /**
     * The private setter stops outside code from swapping the flow object, but its value can still
     * be set from outside; updateDialogStateToHide puts it back to HIDEDIALOG.
     */
    var showConfirmationDialog = MutableStateFlow<ShowActionState>(ShowActionState.HIDEDIALOG())
        private set
    /**
     * Holds the key of the dialog being requested; updateConfirmationDialogState writes it before
     * ShowConfirmationDialogAction runs.
     */
    var confirmationDialogConstant = MutableStateFlow<String>("")
        private set
    val apmStatus = MutableStateFlow("")
    /**
     * Written only by downState, and only when a last communication time exists; otherwise the
     * earlier value stays.
     */
    var downTime = ""

    /**
     * Holds the UI key, not the request code; apmPeriod("apm24Hours") gives "D", the same default
     * that fetchAPMPageData uses.
     */
    val apmTimeFilterState = MutableStateFlow("apm24Hours")
    /**
     * Default "TransactionsWeb" maps through transactionTye to "txn".
     */
    val bottomBarState = MutableStateFlow("TransactionsWeb")
    /**
     * All three sort states start at "avgrt", which is also the default sortingValue of the detail
     * fetchers.
     */
    val databaseBottomState = MutableStateFlow("avgrt")
    val tracesBottomState = MutableStateFlow("avgrt")
    val transactionsBottomState = MutableStateFlow("avgrt")

    fun setAPMFilter(type: String) {
        apmState.value = type
    }

    val instancesHashMap = HashMap<Any, Any>()

    /**
     * emit is a suspend function and the handler callback is not, so the message is sent from a
     * newly launched coroutine; a throwable with no message sends an empty string.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            viewModelScope.launch {
                errorMessage.emit(throwable.localizedMessage ?: "")
            }
        }

    /**
     * Same shape as the other fetch launchers: a connectivity check, blocking IO work through
     * withContext, then the refresh reset, with failures going to the shared handler.
     */
    fun fetchAPMPageDataBasic(
        type: String?, monitorId: String?, isPullToRefresh: Boolean = false
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                // withContext suspends until the work finishes, so the refresh reset below runs
                // only after the data has been handled.
                withContext(Dispatchers.IO) {
                    fetchAPMPageDataBasicWork(isPullToRefresh, type, monitorId)
                }
                if (isRefreshing.value) {
                    isRefreshing.emit(false)
                }
            } else {
                // Offline, the failure is put in the flow and then thrown, so the shared handler
                // also sends the same text to errorMessage; isRefreshing is not reset on this
                // path.
                apmListBasicFlowIns.emit(FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection)))
                throw Exception(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * The constant is set before the action is launched, so it is already in place when
     * ShowConfirmationDialogAction runs with this view model. No connectivity check is made here.
     */
    fun updateConfirmationDialogState(state: String) {
        confirmationDialogConstant.value = state
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                // The trailing () calls the action object's invoke operator on the IO dispatcher.
                ShowConfirmationDialogAction(this@APMViewModel)()
            }
        }
    }

    fun updateDialogStateToHide() {
        showConfirmationDialog.value = ShowActionState.HIDEDIALOG()
    }

    /**
     * Unlike the fetch launchers, the monitor actions report being offline only through
     * errorMessage and throw nothing.
     */
    fun suspendMonitor() {
        viewModelScope.launch(coroutineExceptionHandler) {

            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    SuspendMonitorAction(this@APMViewModel)()
                }

            } else {
                val errMessage = context.getString(R.string.s247_common_no_internet_connection)
                errorMessage.emit(errMessage)
            }
        }
    }

    fun activateMonitor() {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    runActivateMonitor()
                }
            } else {
                val errMessage = context.getString(R.string.s247_common_no_internet_connection)
                errorMessage.emit(errMessage)
            }
        }
    }

    fun deleteMonitor() {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    runDeleteMonitor()
                }
            } else {
                val errMessage = context.getString(R.string.s247_common_no_internet_connection)
                errorMessage.emit(errMessage)
            }
        }
    }

    /**
     * period is a request code such as "D" or "H3", normally from apmPeriod; the whole page load
     * is handed to FetchApmPageDataBlock, which gets this view model.
     */
    fun fetchAPMPageData(
        type: String?, monitorId: String?, isPullToRefresh: Boolean = false, period: String = "D"
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    FetchApmPageDataBlock(
                        isPullToRefresh, period, this@APMViewModel, type, monitorId
                    ).fetch()
                }
                if (isRefreshing.value) {
                    isRefreshing.emit(false)
                }
            } else {
                apmListFlow.emit(FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection)))
                throw Exception(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * Offline, this emits FAILURE to ChartFlow without throwing, so errorMessage gets nothing.
     */
    fun fetchChartsData(type: String?, monitorId: String?, period: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    fetchChartsDataWork(type, monitorId, period)
                }
            } else {
                ChartFlow.emit(
                    FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection))
                )
            }
        }
    }

    /**
     * Returns the result to the caller rather than emitting it. key names the chart to pull from
     * the response, and value is turned into the request string with toString, so a null value
     * becomes "null".
     */
    suspend fun getChartsDetails(key: String?, value: String?): ResponseState {
        if (isConnected(context = context)) {
            return withContext(Dispatchers.IO) {
                // The request is made before the try, so an exception thrown by the request itself
                // reaches the caller instead of becoming a FAILURE.
                val responseString = remoteDataSource.getResponseString(value.toString())
                try {
                    // A FAILURE unless the call succeeded and the body is not null or empty.
                    if (responseString.isSuccessful && !responseString.body().isNullOrEmpty()) {

                        // The list holds at most one entry, so a success always wraps a single
                        // ResponseData.
                        var responseDataList = mutableListOf<ResponseData>()
                        val data: ChartData?
                        val legendsArray: JSONArray?
                        val chartData: JSONObject?
                        val rowDataList: JSONObject?

                        val responseData = getDataFromJSONResponse(responseString.body())
                        // A null from getDataFromJSONResponse makes !! throw, and the catch below
                        // turns that into the no-data message.
                        val jsonObject = JSONObject(responseData!!)
                        // The original key is kept for the ResponseData label, so an error count
                        // chart is still labeled "errorcountgraph" even though its data is read
                        // under the other key.
                        var chartKey = key
                        // Error count chart data is returned under the collection count key
                        if (chartKey == "errorcountgraph") {
                            chartKey = "collectioncountgraph"
                        }
                        // This is a substring test on the whole JSON text of "0", so it can pass
                        // when the key appears only in a nested name or a value; the direct lookup
                        // below then returns null and the null branch gives FAILURE.
                        if (jsonObject.has("0")
                            && jsonObject.getJSONObject("0")
                                .toString().contains(chartKey.toString())
                        ) {
                            // Legends come from the top level; if they are missing, the !! below
                            // throws and the result becomes the no-data message.
                            legendsArray = jsonObject.optJSONArray("legends")
                            rowDataList = jsonObject.optJSONObject("0")
                            chartData = rowDataList?.optJSONObject(chartKey.toString())

                            if (chartData != null) {
                                // Example: key "errorcountgraph" with a body of
                                // {"0":{"collectioncountgraph":{...}},"legends":[...]} maps the
                                // inner object into ChartData and returns SUCCESS holding one
                                // ResponseData labeled "errorcountgraph".
                                data = Gson().fromJson(chartData.toString(), ChartData::class.java)

                                responseDataList.add(
                                    ResponseData(data!!, legendsArray!!, key.toString())
                                )

                                SUCCESS(responseDataList)
                            } else {
                                FAILURE(
                                    getErrorMessage(
                                        responseString.errorBody()?.string(), context
                                    )
                                )
                            }
                        } else if (jsonObject.length() == 0) {
                            // An empty response object gives the fixed token "emptyChartData"
                            // rather than a localized message.
                            FAILURE(("emptyChartData"))
                        } else {
                            FAILURE(
                                getErrorMessage(
                                    responseString.errorBody()?.string(), context
                                )
                            )
                        }
                    } else {
                        FAILURE(
                            getErrorMessage(
                                responseString.errorBody()?.string(), context
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Whatever the cause, the message is only printed to standard output, and the
                    // caller gets the generic no-data string.
                    println(e.localizedMessage)
                    FAILURE(context.getString(R.string.s247_common_no_data_available))
                }
            }
        } else {
            // Offline, the failure is returned rather than emitted, so no flow or errorMessage
            // sees it.
            return FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection))
        }

    }

    /**
     * transactionType and sortingValue are request codes from transactionTye and sortingData, such
     * as "bgtxn" and "errors". fetchTransactionsDetails takes its arguments in a different order
     * from this signature, so keep that order when editing the call.
     */
    fun getTransactionsDetails(
        type: String?, monitorId: String?, isPullToRefresh: Boolean = false, period: String,transactionType: String,searchValue : String = "",sortingValue : String = "avgrt"
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    fetchTransactionsDetails(
                        isPullToRefresh, searchValue, type, monitorId, period, sortingValue, transactionType
                    )
                }
                if (isRefreshing.value) {
                    isRefreshing.emit(false)
                }
            } else {
                transactionsListFlow.emit(FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection)))
                throw Exception(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * Same flow as transactions but with no transaction type. The four database sort keys come
     * from populateDatabaseContents.
     */
    fun getDatabaseDetails(
        type: String?, monitorId: String?, isPullToRefresh: Boolean = false, period: String,searchValue : String = "",sortingValue : String = "avgrt"
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    fetchDatabaseDetails(
                        isPullToRefresh, searchValue, type, monitorId, period, sortingValue
                    )
                }
                if (isRefreshing.value) {
                    isRefreshing.emit(false)
                }
            } else {
                databaseListFlow.emit(FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection)))
                throw Exception(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * fetchTracesDetails takes sortingValue before searchValue, the reverse of this signature.
     */
    fun getTracesDetails(
        type: String?, monitorId: String?, isPullToRefresh: Boolean = false, period: String
        ,searchValue : String = "",sortingValue : String = "avgrt"
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    fetchTracesDetails(isPullToRefresh, sortingValue, searchValue, type, monitorId, period)
                }
                if (isRefreshing.value) {
                    isRefreshing.emit(false)
                }
            } else {
                tracesListFlow.emit(FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection)))
                throw Exception(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * Exceptions support only searching; no sort value is passed through.
     */
    fun getExceptionsDetails(
        type: String?, monitorId: String?, isPullToRefresh: Boolean = false, period: String,searchValue : String = ""
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    fetchExceptionsDetails(
                        isPullToRefresh,
                        searchValue,
                        type,
                        monitorId,
                        period
                    )
                }
                if (isRefreshing.value) {
                    isRefreshing.emit(false)
                }
            } else {
                exceptionsListFlow.emit(FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection)))
                throw Exception(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * Every field is a String, so the numbers stay as the text received and any formatting happens
     * before the row is built.
     */
    data class Transactions(
        val id: String,
        val name: String,
        val apdex: String,
        val avgRespTime: String,
        val count: String,
        val error: String
    )

    data class Database(
        val id: String,
        val name: String,
        val avgRespTime: String,
        val count: String,
        val error: String,
        val respTime: String
    )

    data class Traces(
        val id: String,
        val name: String,
        val startTime: String,
        val respTime: String,
        val cpuTime: String,
        val excCount: String,
        val sqlTime: String,
        val instance: String
    )

    /**
     * One exception row: its id, the exception text and its occurrence count, all kept as strings.
     */
    data class Exceptions(val id: String, val exception: String, val count: String)

    /**
     * The default period "hH" is the 30-minute code from apmPeriod, unlike the "D" default of
     * fetchAPMPageData.
     */
    fun getErrorsDetails(
        type: String?, monitorId: String?, isPullToRefresh: Boolean = false, period: String = "hH"
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context = context)) {
                withContext(Dispatchers.IO) {
                    fetchErrorsDetails(isPullToRefresh, type, monitorId, period)
                }
                if (isRefreshing.value) {
                    isRefreshing.emit(false)
                }
            } else {
                errorsListFlow.emit(FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection)))
                throw Exception(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so callers that iterate it get the charts in the
     * order they are added here. The keys are the chart names that getChartsDetails looks for.
     */
    fun chartHashMap(apmType: String?, monitorId: String?, period: String?): LinkedHashMap<String, Any?> {
        val chartValuesMap = LinkedHashMap<String, Any?>()
        chartValuesMap["responsetimegraph"] =
            urlUtils.getApmRespTimeChartValues(apmType, monitorId, period)
        chartValuesMap["apdexgraph"] = urlUtils.getApmApdexChartValues(apmType, monitorId, period)
        chartValuesMap["throughputgraph"] =
            urlUtils.getApmReqThroughputChartValues(apmType, monitorId, period)
        chartValuesMap["datathroughputgraph"] =
            urlUtils.getApmDataThroughputChartValues(apmType, monitorId, period)
        chartValuesMap["collectioncountgraph"] =
            urlUtils.getApmExcCountChartValues(apmType, monitorId, period)
        // This chart has its own request value, but getChartsDetails reads its data from the
        // "collectioncountgraph" entry of the response.
        chartValuesMap["errorcountgraph"] =
            urlUtils.getApmErrorCountChartValues(apmType, monitorId, period)
        chartValuesMap["spilitupgraph"] =
            urlUtils.getApmExcCountSplitUpChartValues(apmType, monitorId, period)
        chartValuesMap["rategraph"] = urlUtils.getApmErrorRateChartValues(apmType, monitorId, period)
        return chartValuesMap
    }

    /**
     * Reverse lookup by linear scan that compares with equals. It returns the first matching key
     * in the map's iteration order, so with duplicate values the earliest key wins, and it returns
     * null when nothing matches.
     */
    fun getKey(hashMap: Map<*, *>, value: Any?): Any? {
        for ((key, value1) in hashMap.entries) {
            if (value1 == value) {
                return key
            }
        }
        return null
    }

    /**
     * The inner call takes the arguments in a different order (link, context, monName, status), so
     * it resolves to another onIncidentChatClick overload, not to this function.
     */
    fun onIncidentChatClick(link: String?, status: String, monName: String, context: Context) {
        viewModelScope.launch(coroutineExceptionHandler) {
            onIncidentChatClick(
                link, context, monName, status
            )
        }
    }

    /**
     * Launched without coroutineExceptionHandler, so a failure here is not reported through
     * errorMessage.
     */
    fun cancelIncidentChatDialog() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                runCancelIncidentChatDialog()
            }
        }
    }

    /**
     * Runs the action on the Main dispatcher, while the other monitor actions run on IO.
     */
    fun scopeEnhancementEnableClicked() {
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.Main) {
                ScopeEnhancementEnableAction(this@APMViewModel)()
            }
        }
    }

    /**
     * Adds exactly one down-state ApmResponse to apmResponseList. getString throws JSONException
     * when a key is absent, so both keys used here must be present in every branch that reads
     * them.
     */
    @Throws(JSONException::class)
    fun downState(
        availabilityHealthInfo: JSONObject, apmResponseList: ArrayList<ApmResponse>, status: Int
    ) {
        val reason: String
        val downSince: String
        val apmDownTime: String

        // "-1" means no communication was ever recorded. downSince becomes the text "null",
        // apmDownTime is empty, and downTime keeps its previous value.
        if (availabilityHealthInfo.getString("last_communication_time").equals("-1")) {
            reason = context.getString(R.string.s247_no_data_collected)
            downSince = "null"
            apmDownTime = ""
        } else {
            // An empty status_reason is replaced with the localized no-data-during-period text.
            reason = if (availabilityHealthInfo.getString("status_reason") == "") {
                context.getString(R.string.s247_apm_no_data_collected_during_period)
            } else {
                availabilityHealthInfo.getString("status_reason")
            }

            // The timestamp is formatted in the time zone stored in preferences; a null result
            // makes !! throw out of downState.
            val formattedDate = getDateTimeFromLongFormatted(
                availabilityHealthInfo.getString("last_communication_time"), zPreferenceUtils.getTimeZoneName()
            )
            // Example: a relative time of "5 minutes" gets the localized ago suffix, but the
            // localized "now" text is left as it is.
            downSince = appendAgo(relativeTimeFromDate(context, formattedDate!!))

            apmDownTime = getDateTimeFromLong(
                availabilityHealthInfo.getString("last_communication_time"), zPreferenceUtils.getTimeZoneName()
            )!!
            downTime = apmDownTime

        }
        // Only the reason, down-since text, down time and status carry data; the twelve remaining
        // string fields are empty.
        apmResponseList.add(
            ApmResponse(
                reason, downSince, apmDownTime, status,
                "", "", "", "", "", "", "", "", "", "", "", ""
            )
        )
    }

    /**
     * Nine time ranges in a fixed order. Each item's third value is the same key its click stores
     * in apmTimeFilterState, and transactionId is passed to fetchAPMPageData in its monitorId
     * position.
     */
    fun populateBottomSheetContents(transactionId : String?,type: String): List<BottomSheetItem?> {
        return listOf(
            BottomSheetItem(
                "${context.getString(R.string.s247_filter_thirty_mins)}",
                {
                    // Example: choosing three hours stores "apm3Hours" and reloads the page with
                    // apmPeriod("apm3Hours"), which is "H3".
                    apmTimeFilterState.value = "apm30Mins"
                    fetchAPMPageData(type, transactionId, false, apmPeriod("apm30Mins"))
                },
                "apm30Mins"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_common_one_hour)}",
                {
                    apmTimeFilterState.value = "apm1Hours"
                    fetchAPMPageData(type, transactionId, false, apmPeriod("apm1Hours"))
                },
                "apm1Hours"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_filter_three_hour)}",
                {
                    apmTimeFilterState.value = "apm3Hours"
                    fetchAPMPageData(type, transactionId, false, apmPeriod("apm3Hours"))
                },
                "apm3Hours"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_filter_six_hour)}",
                {
                    apmTimeFilterState.value = "apm6Hours"
                    fetchAPMPageData(type, transactionId, false, apmPeriod("apm6Hours"))
                },
                "apm6Hours"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_filter_twelve_hour)}",
                {
                    apmTimeFilterState.value = "apm12Hours"
                    fetchAPMPageData(type, transactionId, false, apmPeriod("apm12Hours"))
                },
                "apm12Hours"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_filter_last_twenty_four_hours)}",
                {
                    apmTimeFilterState.value = "apm24Hours"
                    fetchAPMPageData(type, transactionId, false, apmPeriod("apm24Hours"))
                },
                "apm24Hours"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_filter_yesterday)}",
                {
                    apmTimeFilterState.value = "apmYesterday"
                    fetchAPMPageData(type, transactionId, false, apmPeriod("apmYesterday"))
                },
                "apmYesterday"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_filter_last_seven_days)}",
                {
                    apmTimeFilterState.value = "apm7Days"
                    fetchAPMPageData(type, transactionId, false, apmPeriod("apm7Days"))
                },
                "apm7Days"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_filter_last_thirty_days)}",
                {
                    apmTimeFilterState.value = "apm30Days"
                    fetchAPMPageData(type, transactionId, false, apmPeriod("apm30Days"))
                },
                "apm30Days"
            ),
        )
    }

    /**
     * Switching type leaves search and sort at the fetcher defaults, "" and "avgrt", whatever
     * transactionsBottomState currently holds.
     */
    fun populateBottomBarContents(transactionId : String?,type: String, apmPeriod: String): List<BottomSheetItem?> {
        return listOf(
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_key)}",
                {
                    bottomBarState.value = "TransactionsKey"
                    getTransactionsDetails(
                        type, transactionId, false, apmPeriod, transactionTye("TransactionsKey")
                    )
                },
                "TransactionsKey"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_web)}",
                {
                    bottomBarState.value = "TransactionsWeb"
                    getTransactionsDetails(
                        type, transactionId, false, apmPeriod, transactionTye("TransactionsWeb")
                    )
                },
                "TransactionsWeb"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_background)}",
                {
                    bottomBarState.value = "TransactionsBackground"
                    getTransactionsDetails(
                        type, transactionId, false, apmPeriod, transactionTye("TransactionsBackground")
                    )
                },
                "TransactionsBackground"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_errors)}",
                {
                    bottomBarState.value = "TransactionsErrors"
                    getTransactionsDetails(
                        type, transactionId, false, apmPeriod, transactionTye("TransactionsErrors")
                    )
                },
                "TransactionsErrors"
            ),
        )
    }

    /**
     * bottomBarState is read when the item is clicked, so the sort applies to whichever
     * transaction type is selected at that moment. Example: with "TransactionsBackground"
     * selected, picking count fetches type "bgtxn" sorted by "throughput".
     */
    fun populateTransactionsContents(transactionId : String?,type: String, apmPeriod: String): List<BottomSheetItem?> {
        return listOf(
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_average_response_time)}",
                {
                    transactionsBottomState.value = "avgrt"
                    getTransactionsDetails(type, transactionId, false, apmPeriod, transactionTye(bottomBarState.value), sortingValue = sortingData("avgrt"))
                },
                "avgrt"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_common_count)}",
                {
                    transactionsBottomState.value = "throughput"
                    getTransactionsDetails(type, transactionId, false, apmPeriod, transactionTye(bottomBarState.value), sortingValue = sortingData("throughput"))
                },
                "throughput"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_errors)}",
                {
                    // The UI key "apmerrors" is sent to the server as "errors" through
                    // sortingData.
                    transactionsBottomState.value = "apmerrors"
                    getTransactionsDetails(type, transactionId, false, apmPeriod, transactionTye(bottomBarState.value), sortingValue = sortingData("apmerrors"))
                },
                "apmerrors"
            ),
        )
    }

    /**
     * Database sorting offers four keys; the fourth, "totalrt", is not offered for transactions.
     */
    fun populateDatabaseContents(transactionId : String?,type: String, apmPeriod: String): List<BottomSheetItem?> {
        return listOf(
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_average_response_time)}",
                {
                    databaseBottomState.value = "avgrt"
                    getDatabaseDetails(type, transactionId, false, apmPeriod, sortingValue = sortingData("avgrt"))
                },
                "avgrt"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_common_count)}",
                {
                    databaseBottomState.value = "throughput"
                    getDatabaseDetails(type, transactionId, false, apmPeriod, sortingValue = sortingData("throughput"))
                },
                "throughput"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_errors)}",
                {
                    databaseBottomState.value = "apmerrors"
                    getDatabaseDetails(type, transactionId, false, apmPeriod, sortingValue = sortingData("apmerrors"))
                },
                "apmerrors"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_total_response_time)}",
                {
                    databaseBottomState.value = "totalrt"
                    getDatabaseDetails(type, transactionId, false, apmPeriod, sortingValue = sortingData("totalrt"))
                },
                "totalrt"
            ),
        )
    }

    /**
     * Traces sort by response, CPU, exception count or SQL time; each key passes through
     * sortingData unchanged.
     */
    fun populateTracesContents(transactionId : String?,type: String, apmPeriod: String): List<BottomSheetItem?> {
        return listOf(
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_average_response_time)}",
                {
                    tracesBottomState.value = "avgrt"
                    getTracesDetails(type, transactionId, false, apmPeriod, sortingValue = sortingData("avgrt"))
                },
                "avgrt"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_apm__cpu_time)}",
                {
                    tracesBottomState.value = "cpu"
                    getTracesDetails(type, transactionId, false, apmPeriod, sortingValue = sortingData("cpu"))
                },
                "cpu"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_exceptionsCount)}",
                {
                    tracesBottomState.value = "exc"
                    getTracesDetails(type, transactionId, false, apmPeriod, sortingValue = sortingData("exc"))
                },
                "exc"
            ),
            BottomSheetItem(
                "${context.getString(R.string.s247_apm_sql_time)}",
                {
                    tracesBottomState.value = "sql"
                    getTracesDetails(type, transactionId, false, apmPeriod, sortingValue = sortingData("sql"))
                },
                "sql"
            ),
        )
    }

    /**
     * Compares with the localized "now" string; the ago text is concatenated directly, so any
     * spacing must come from the resource.
     */
    private fun appendAgo(value: String): String {
        return if (value != context.getString(R.string.s247_common_now)) {
            value + context.getString(R.string.s247_common_ago)
        } else value
    }

    /**
     * Maps a time-filter UI key to a request period code. Example: "apm7Days" becomes "W", and any
     * unknown key falls back to "hH", the 30-minute code.
     */
    fun apmPeriod(period: String): String {
        return when (period) {
            "apm30Mins" -> {
                "hH"
            }
            "apm1Hours" -> {
                "H"
            }
            "apm3Hours" -> {
                "H3"
            }
            "apm6Hours" -> {
                "H6"
            }
            "apm12Hours" -> {
                "hD"
            }
            "apm24Hours" -> {
                "D"
            }
            "apmYesterday" -> {
                "lD"
            }
            "apm7Days" -> {
                "W"
            }
            "apm30Days" -> {
                "M"
            }
            else -> {
                "hH"
            }
        }
    }

    /**
     * Maps a bottom-bar key to a transaction type code; an unknown key falls back to "keytxn", not
     * to the default bar's "txn".
     */
    fun transactionTye(type: String): String {
        return when (type) {
            "TransactionsKey" -> {
                "keytxn"
            }
            "TransactionsWeb" -> {
                "txn"
            }
            "TransactionsBackground" -> {
                "bgtxn"
            }
            "TransactionsErrors" -> {
                "errtxn"
            }
            else -> {
                "keytxn"
            }
        }
    }

    /**
     * Returns the key unchanged except "apmerrors", which becomes "errors"; an unknown key falls
     * back to "avgrt".
     */
    fun sortingData(type : String) : String{
        return when (type) {
            "avgrt" -> {
                "avgrt"
            }
            "throughput" -> {
                "throughput"
            }
            "apmerrors" -> {
                "errors"
            }
            "totalrt" -> {
                "totalrt"
            }
            "cpu" -> {
                "cpu"
            }
            "sql" -> {
                "sql"
            }
            "exc" -> {
                "exc"
            }
            else -> {
                "avgrt"
            }
        }
    }

    /**
     * Uses the same string resources as populateBottomSheetContents; an unknown key gets the
     * thirty-minute label, which matches apmPeriod's fallback.
     */
    fun apmTimeFilter(period: String): String {
        return when (period) {
            "apm30Mins" -> {
                context.getString(R.string.s247_filter_thirty_mins)
            }
            "apm1Hours" -> {
                context.getString(R.string.s247_common_one_hour)
            }
            "apm3Hours" -> {
                context.getString(R.string.s247_filter_three_hour)
            }
            "apm6Hours" -> {
                context.getString(R.string.s247_filter_six_hour)
            }
            "apm12Hours" -> {
                context.getString(R.string.s247_filter_twelve_hour)
            }
            "apm24Hours" -> {
                context.getString(R.string.s247_filter_last_twenty_four_hours)
            }
            "apmYesterday" -> {
                context.getString(R.string.s247_filter_yesterday)
            }
            "apm7Days" -> {
                context.getString(R.string.s247_filter_last_seven_days)
            }
            "apm30Days" -> {
                context.getString(R.string.s247_filter_last_thirty_days)
            }
            else -> {
                context.getString(R.string.s247_filter_thirty_mins)
            }

        }
    }

    /**
     * An unknown key gives an empty label, while transactionTye falls back to the key type for the
     * same input.
     */
    fun transactionFilter(value: String): String {
        return when (value) {
            "TransactionsKey" -> {
                context.getString(R.string.s247_apm_key)
            }
            "TransactionsWeb" -> {
                context.getString(R.string.s247_apm_web)
            }
            "TransactionsBackground" -> {
                context.getString(R.string.s247_apm_background)
            }
            "TransactionsErrors" -> {
                context.getString(R.string.s247_apm_errors)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Covers the sort keys of all three sort menus; an unknown key gives an empty label.
     */
    fun apmSortingFilterValue(value: String): String {
        return when (value) {
            "avgrt" -> {
                context.getString(R.string.s247_apm_average_response_time)
            }
            "throughput" -> {
                context.getString(R.string.s247_common_count)
            }
            "apmerrors" -> {
                context.getString(R.string.s247_apm_errors)
            }
            "totalrt" -> {
                context.getString(R.string.s247_apm_total_response_time)
            }
            "cpu" -> {
                context.getString(R.string.s247_apm__cpu_time)
            }
            "sql" -> {
                context.getString(R.string.s247_apm_sql_time)
            }
            "exc" -> {
                context.getString(R.string.s247_apm_exceptionsCount)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The six tab labels are resolved once, when the view model is created, so they keep the
     * locale in effect at that moment.
     */
    val apmItems = listOf(
        "${context.getString(R.string.s247_monitor_detail_summary)}",
        "${context.getString(R.string.s247_apm_transaction)}",
        "${context.getString(R.string.s247_apm_database)}",
        "${context.getString(R.string.s247_apm_traces)}",
        "${context.getString(R.string.s247_apm_exceptions)}",
        "${context.getString(R.string.s247_apm_errors)}"
    )
}
