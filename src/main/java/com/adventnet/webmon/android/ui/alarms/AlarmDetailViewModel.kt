/*
 * Holds the state behind an alarm detail screen and runs its network actions. Most public actions
 * check connectivity, launch in viewModelScope, do their work on Dispatchers.IO and report through
 * one of the MutableStateFlow or MutableSharedFlow fields; some first mark a LOADING state. The
 * getScoped, putScoped and postScoped helpers send a request as the account set by
 * setAccountScope, and fall back to the signed-in user's call when no scope is set or the scoped
 * call returns null. Many actions hand off to helpers and task classes that receive this view
 * model and write back into its flows and plain fields, so those fields are shared mutable state.
 * reset returns the comment, maintenance and delete states to START so the next action starts
 * clean.
 */
package com.adventnet.webmon.android.ui.alarms

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import com.adventnet.webmon.android.ui.alarms.addNewComment as addNewCommentImpl
import retrofit2.Response

class AlarmDetailViewModel : ViewModel() {

    /**
     * The application context is used here, so the view model holds no reference to an activity.
     */
    val context = ApplicationClass.instance.applicationContext
    val instances = InstanceClass(ApplicationClass.instance.applicationContext)
    /**
     * Null means unscoped, and each scoped helper then goes straight to the default user call.
     */
    private var accountScope: AccountScope? = null

    /**
     * The scope is read each time a scoped helper is called, so a request already past that point
     * keeps the account it started with.
     */
    fun setAccountScope(scope: AccountScope?) {
        accountScope = scope
    }

    // Uses the selected account when one is set, otherwise the signed-in user.
    internal suspend fun getScoped(url: String): Response<String> {
        accountScope?.let {
            val scoped = instances.remoteDataSource.getResponseStringForUser(url, it.zuid, it.zaaid)
            // A null from the per-user call falls through to the default request instead of
            // failing.
            if (scoped != null) return scoped
        }
        return instances.remoteDataSource.getResponseString(url)
    }

    internal suspend fun putScoped(payload: String, url: String): Response<String> {
        accountScope?.let {
            // The per-user call takes url before payload, while the fallback takes payload before
            // url, so keep the argument orders distinct when editing either call.
            val scoped = instances.remoteDataSource.getPutAPIResponseStringForUser(url, payload, it.zuid, it.zaaid)
            if (scoped != null) return scoped
        }
        return instances.remoteDataSource.getPutAPIResponseString(payload, url)
    }

    internal suspend fun postScoped(payload: String, url: String): Response<String> {
        accountScope?.let {
            val scoped = instances.remoteDataSource.getPostResponseStringForUser(url, payload, it.zuid, it.zaaid)
            if (scoped != null) return scoped
        }
        return instances.remoteDataSource.getPostResponseString(payload, url)
    }

    /**
     * Starts one async getScoped per URL inside coroutineScope, so the requests run concurrently
     * and results come back in the order of urls. If one request throws, the others are cancelled
     * and the exception is rethrown. An empty list gives an empty result at once.
     */
    private suspend fun getAllScoped(urls: List<String>): List<Response<String>> = coroutineScope {
        urls.map { async { getScoped(it) } }.awaitAll()
    }

    val alarmDetailsResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val alarmCommentsResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    /**
     * incidentChatState and errorMessage are shared flows with no replay, so a value emitted while
     * nothing is collecting is dropped.
     */
    val incidentChatState = MutableSharedFlow<OperationChatResponseState>()
    val alarmAddCommentsResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val alarmDeleteCommentResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val alarmEditCommentResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val scheduleMaintenanceResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val deleteAlarmResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val alarmVisitedByResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val errorMessage = MutableSharedFlow<String>()
    val alarmNewComment = MutableStateFlow("")
    val alarmEditComment = MutableStateFlow("")
    val alarmEditCommentId = MutableStateFlow("")
    val technicianResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val assignTechnicianResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
    val alarmMonitorDetailsState = MutableStateFlow<ResponseState>(ResponseState.START())
    val isAlarmDetailRefreshing = MutableStateFlow(false)
    /**
     * downTime and outageId are lateinit, so reading either before it is assigned throws.
     */
    lateinit var downTime: String
    private var lhm: LinkedHashMap<Any, Any> = LinkedHashMap()
    lateinit var outageId : String
    var monname : String = ""
    var motype : String = ""
    private var reason : String = ""
    var duration : String = ""
    var status : String = ""
    var dispLabel : String = ""
    var displayName : String = ""
    private var lastPolledAt : String = ""
    val technician_id = MutableStateFlow("")
    private var monitor_group_array = ""

    val assignTechnicianSnackBar = MutableSharedFlow<String>()
    val bottomSheetType = MutableStateFlow("none")
    /**
     * This is Compose state rather than a flow, so a composable that reads it recomposes directly
     * when it changes.
     */
    val maintenanceExpanded = mutableStateOf(true)
    val scheduleMaintenanceSelectedTime = MutableStateFlow("none")
    var alarmWidgetStatus = "show_alarm_details"
    /**
     * A var named alarmWidgetStatus already generates a JVM setter called setAlarmWidgetStatus;
     * renaming this function's JVM name avoids a clash between the two signatures.
     */
    @JvmName("updateAlarmWidgetStatus")
    fun setAlarmWidgetStatus(status: String) { alarmWidgetStatus = status }

    /**
     * The handler itself cannot suspend, so it launches a new coroutine to emit the message. A
     * throwable with a null message is sent as an empty string.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        viewModelScope.launch { errorMessage.emit(throwable.message.orEmpty()) }
    }
    /**
     * These two private vars are read once, at construction, and never reassigned here, so a
     * preference change made later is not seen by this instance.
     */
    private var ifWebUpTimePack = instances.zPreferenceUtils.ifWebUpTimePack()
    private var zuid = instances.zPreferenceUtils.zuid

    fun addNewComment(monitorId: String, outageId: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // When offline this returns silently and leaves the state unchanged, unlike
            // editComment, which emits the no-internet message.
            if (!isConnected(context)) return@launch
            alarmAddCommentsResponseState.emit(ResponseState.LOADING())
            withContext(Dispatchers.IO) {
                // This calls the imported top-level addNewComment through its alias, so the call
                // does not resolve to this member method and recurse.
                addNewCommentImpl(monitorId, outageId)
            }
        }
    }

    fun editComment(monitorId: String, outageId: String, commentId: String?) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!isConnected(context)) {
                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
                return@launch
            }
            alarmEditCommentResponseState.emit(ResponseState.LOADING())
            withContext(Dispatchers.IO) {
                // A null commentId is passed on as an empty string.
                performEditComment(commentId.orEmpty(), monitorId, outageId)
            }
        }
    }

    /**
     * isCurrentAlarm defaults to true. FetchMonitorDetails receives this view model so that it can
     * report its results into the fields above.
     */
    fun fetchMonitorDetails(monitorId: String, outageId: String?, isCurrentAlarm: Boolean = true) {
        viewModelScope.launch {
            if (!isConnected(context)) return@launch
            alarmDetailsResponseState.emit(ResponseState.LOADING())
            withContext(Dispatchers.IO) {
                FetchMonitorDetails(this@AlarmDetailViewModel, monitorId, isCurrentAlarm, outageId).run()
            }
        }
    }

    /**
     * Works on a response that was already fetched. It first stores the reason, duration and
     * status, turning nulls into empty strings. On success it parses the body, launches the
     * visited-by request for a current alarm, and then loads comments inside this coroutine when
     * outageId is non-null.
     */
    internal fun fetchAlarmDetail(
        monitorId: String,
        outageId: String?,
        downDuration: String?,
        downReason: String?,
        last24HrsStatus: String?,
        isCurrentAlarm: Boolean,
        alarmResponse: Response<String>?
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            val list = ArrayList<Any?>()
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    reason = downReason.orEmpty()
                    duration = downDuration.orEmpty()
                    status = last24HrsStatus.orEmpty()
                    val body = alarmResponse?.body()
                    // A null response, an HTTP error, or a null or empty body all become FAILURE;
                    // when the response is null, getErrorMessage receives a null error body.
                    if (alarmResponse != null && alarmResponse.isSuccessful && !body.isNullOrEmpty()) {
                        fetchAlarmDetailBody(outageId, monitorId, alarmResponse, isCurrentAlarm, reason, duration, status, ArrayList())
                        if (isCurrentAlarm) alarmVisitedBy(monitorId)
                        if (outageId != null) fetchAlarmComments(monitorId, outageId)
                    } else {
                        alarmDetailsResponseState.emit(ResponseState.FAILURE(getErrorMessage(alarmResponse?.errorBody()?.string(), context)))
                    }
                }
            } else {
                // When offline this emits a FAILURE to the details state, whereas
                // fetchMonitorDetails just returns.
                alarmDetailsResponseState.emit(ResponseState.FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection)))
            }
        }
    }

    fun fetchComments(position: Int, response: Response<String>, monitorId: String) {
        viewModelScope.launch {
            // The cast only changes a generic type argument, which is erased at runtime, so it
            // cannot fail. FetchComments runs on viewModelScope's main dispatcher because there is
            // no withContext here.
            @Suppress("UNCHECKED_CAST")
            FetchComments(position, response as Response<String?>, this@AlarmDetailViewModel, monitorId).run()
        }
    }

    suspend fun fetchAlarmComments(monitorId: String?, outageId: String?) {
        if (!isConnected(context)) return
        try {
            // This calls getResponseString directly, not getScoped, so the account scope does not
            // apply to comments.
            val response = instances.remoteDataSource.getResponseString(instances.urlUtils.getAlarmCommentsUrl(monitorId, outageId))
            val list = ArrayList<AlarmComment>()
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                val responseJson = response.body()?.let { JSONObject(it) }
                // If checkMessage rejects the JSON, or data is absent, the method returns without
                // emitting, leaving the comments state as it was.
                if (checkMessage(responseJson)) {
                    val data = responseJson?.optJSONObject("data")
                    if (data != null) {
                        // getJSONObject and getJSONArray throw if these keys are missing; the
                        // catch below reports that as a FAILURE in the comments state.
                        val commentDetails = data.getJSONObject("comment_details")
                        val commentsArray = commentDetails.getJSONArray("comments_array")
                        if (commentsArray.length() != 0) {
                            for (i in 0 until commentsArray.length()) {
                                // An entry that is not an object makes comment null; the next call
                                // then throws, and the catch reports that as FAILURE.
                                val comment = commentsArray.optJSONObject(i)
                                list.add(
                                    AlarmComment(
                                        comment.optString("updated_by"),
                                        comment.optString("reason"),
                                        comment.optString("comment_time"),
                                        comment.optString("comment_id"),
                                        comment.optString("zuid"),
                                        updatedTime = comment.optString("updated_time")
                                    )
                                )
                            }
                        }
                        // An empty comments_array still emits SUCCESS, with an empty list.
                        alarmCommentsResponseState.emit(ResponseState.SUCCESS(list))
                    }
                }
                return
            }
            // Reached only for an unsuccessful response or an empty body.
            alarmCommentsResponseState.emit(ResponseState.FAILURE(getErrorMessage(response.errorBody()?.string(), context)))
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the caller stops this work instead of
            // being reported as a failed load.
            if (e is CancellationException) throw e
            println(e.message)
            alarmCommentsResponseState.emit(ResponseState.FAILURE(e.message.orEmpty()))
        }
    }

    fun deleteAlarmComments(monitorId: String, outageId: String, commentId: String?) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!isConnected(context)) return@launch
            alarmDeleteCommentResponseState.emit(ResponseState.LOADING())
            withContext(Dispatchers.IO) {
                performDeleteAlarmComment(monitorId, outageId, commentId.orEmpty())
            }
        }
    }

    fun scheduleMaintenanceAction(monitorId: String, outageId: String?) {
        viewModelScope.launch(coroutineExceptionHandler) {
            val map = HashMap<String, Any>()
            // The FromPage entry is passed to ScheduleMaintenanceActionTask along with the monitor
            // and outage ids.
            map["FromPage"] = "alarmDetails"
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    ScheduleMaintenanceActionTask(this@AlarmDetailViewModel, monitorId, map, outageId).run()
                }
            } else {
                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    fun performDeleteAction(monitorId: String, outageId: String, onSuccess: () -> Unit) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    // DeleteAlarmAction receives onSuccess and decides when to invoke it. execute
                    // runs inside the IO context.
                    DeleteAlarmAction(this@AlarmDetailViewModel, monitorId, outageId, onSuccess).execute()
                }
            } else {
                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
            }
        }
    }

    /**
     * Fire-and-forget: when offline nothing happens, and results are written by
     * fetchAlarmVisitedBy.
     */
    fun alarmVisitedBy(monitorId: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    fetchAlarmVisitedBy(monitorId)
                }
            }
        }
    }

    fun getAuthToken() = instances.authenticationHelper.getAuthorizationHeaderForImage()

    fun getContactsUrl(): String {
        // The contacts base URL is first passed through the accounts SDK's transformURL, and then
        // the profile_status string resource is appended.
        return IAMOAuth2SDK.getInstance(ApplicationClass.instance)
            .transformURL("https://contacts.zoho.com") + context.getString(R.string.profile_status)
    }

    fun onIncidentChatClick(chatId: String?, alarmDetailsActivity: Context) {
        viewModelScope.launch(coroutineExceptionHandler) {
            onIncidentChatClickImpl(chatId, alarmDetailsActivity)
        }
    }

    fun cancelIncidentChatDialog() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Hiding the chat loading indicator is switched to Dispatchers.Main.
                hideIncidentChatLoading()
            }
        }
    }

    fun scopeEnhancementEnableClicked() {
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.Main) {
                // This task runs on Dispatchers.Main, not IO.
                ScopeEnhancementEnableClickedTask(this@AlarmDetailViewModel).run()
            }
        }
    }

    fun fetchTechnicianList() {
        // Builds a fresh InstanceClass instead of using the instances field, and checks
        // connectivity before launching, so nothing is launched when offline.
        val instance = InstanceClass(ApplicationClass.instance.applicationContext)
        if (isConnected(instance.context)) {
            viewModelScope.launch(coroutineExceptionHandler) {
                withContext(Dispatchers.IO) {
                    fetchTechnicianListImpl(instance)
                }
            }
        }
    }

    /**
     * Although marked suspend, this only launches a coroutine and returns without waiting for it,
     * so the caller resumes before the request finishes. A null monID or zuid is sent as an empty
     * string.
     */
    suspend fun assignTechnician(monID: String?, zuid: String?, isOperatorAccount: Boolean = false, onSuccess: (() -> Unit)?) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    assignTechnicianFlow(monID.orEmpty(), zuid.orEmpty(), isOperatorAccount) { onSuccess?.invoke() }
                }
                return@launch
            }
            // When offline, the FAILURE goes to the assign state first. The thrown exception then
            // reaches coroutineExceptionHandler, which emits the same no-internet text on
            // errorMessage, so both flows receive it.
            assignTechnicianResponseState.emit(ResponseState.FAILURE(context.resources.getString(R.string.s247_common_no_internet_connection)))
            throw java.lang.Exception(context.getString(R.string.s247_common_no_internet_connection))
        }
    }

    /**
     * Only these five action states are reset; the details, comments, visited-by, technician and
     * monitor-details flows keep their values.
     */
    fun reset() {
        viewModelScope.launch {
            alarmAddCommentsResponseState.emit(ResponseState.START())
            alarmEditCommentResponseState.emit(ResponseState.START())
            alarmDeleteCommentResponseState.emit(ResponseState.START())
            scheduleMaintenanceResponseState.emit(ResponseState.START())
            deleteAlarmResponseState.emit(ResponseState.START())
        }
    }

}
