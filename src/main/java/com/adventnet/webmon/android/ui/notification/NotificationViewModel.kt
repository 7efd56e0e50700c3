/*
 * Loads the notification list from the server, marks notifications as read, and reads or changes
 * the push-notification setting, reporting each result through observable state. List loading and
 * both mark-as-read calls report through notificationResponseState. The push switch reports
 * through notificationOnResponseState, whose SUCCESS carries a one-element Boolean list. Both
 * mark-as-read calls end by calling fetchNotificationFromServer again, so the list state stays
 * LOADING until that refetch emits. A shared exception handler sends uncaught failures to
 * whichever of the two flows is loading, and notificationList caches the last parsed list between
 * fetches.
 */
package com.adventnet.webmon.android.ui.notification

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.Notifications
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import retrofit2.Response

class NotificationViewModel : ViewModel() {
    /**
     * Uses the application context, not an Activity's, for string resources, connectivity checks
     * and the system notification permission.
     */
    val context: Context = ApplicationClass.instance.applicationContext
    /**
     * Supplies the remote data source, URL builder, preferences and push helper that every network
     * and toggle path below goes through.
     */
    val instances = InstanceClass(context)

    /*
    * Notifications response handles
    * */
    var notificationResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
        /**
         * The setter is private, so only this class emits list states (START, LOADING, SUCCESS
         * with the list, or FAILURE with a message).
         */
        private set
    /**
     * Holds the push-notification switch state; SUCCESS always wraps a single Boolean in a list,
     * read either from the server, from local preferences or from the register or unregister
     * result.
     */
    var notificationOnResponseState = MutableStateFlow<ResponseState>(ResponseState.START())
        private set
    /**
     * Written only by bundleNotificationState, which keeps it equal to the stored bundle
     * preference.
     */
    private var bundleNotificationState = MutableStateFlow(false)
    /**
     * Reassigned to a new list on each parsed data array; whether it is empty decides if a plain
     * fetch shows the full LOADING state.
     */
    var notificationList = ArrayList<Notifications>()
    /**
     * True only while a pull-to-refresh fetch is running; every path of that fetch sets it back to
     * false.
     */
    val isNotificationListRefreshing = MutableStateFlow(false)
    /**
     * Has no replay, so a message emitted while nothing is collecting is dropped rather than shown
     * later.
     */
    val errorMessage = MutableSharedFlow<String>()
    /**
     * Read once when the ViewModel is created from the system setting; nothing here updates it
     * afterwards.
     */
    val isNotificationEnabled = mutableStateOf(
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    )
    val areNotificationsEnabled = mutableStateOf(false)


    /*
    * Handle Exception using CoroutineExceptionHandler *
    * */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        viewModelScope.launch {
            // The list flow is LOADING when the failure came from a list or mark-as-read call, so
            // that spinner ends. Example: markAllAsRead emits LOADING, then its PUT throws outside
            // its try, and the handler emits FAILURE on the list flow. Any other failure goes to
            // the switch flow.
            if (notificationResponseState.value is ResponseState.LOADING) {
                notificationResponseState.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_error_occurred)))
            } else {
                notificationOnResponseState.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_error_occurred)))
            }
        }
    }

    /*
        * When user Enter Into NotificationPage, Show Alert, Info and Down Health o So on
        * from the Server
        * */
    fun fetchNotificationFromServer(isFromDashboard: Boolean = false, isPullToRefresh: Boolean = false) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // Pull-to-refresh shows only the refresh indicator. A plain fetch shows LOADING only
            // when nothing is cached, so a non-empty list stays visible while it reloads.
            if (isPullToRefresh) {
                isNotificationListRefreshing.emit(true)
            } else if (notificationList.isEmpty()) {
                notificationResponseState.emit(ResponseState.LOADING())
            }
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    try {
                        // Both branches request the same notifications URL; the dashboard case
                        // uses the request variant without zaaid.
                        val response = if (isFromDashboard)
                            instances.remoteDataSource.getResponseStringWithoutZaaid(instances.urlUtils.getNotificationsUrl()) else
                            instances.remoteDataSource.getResponseString(instances.urlUtils.getNotificationsUrl())
                        // A 2xx response with an empty or null body is treated like an HTTP error
                        // and goes to the else branch below.
                        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                            val jsonObject = JSONObject(response.body().toString())
                            // A body that parses but fails checkMessage is reported with the
                            // server's error message, or a generic one when none can be extracted.
                            if (checkMessage(jsonObject)) {
                                // A response without a "data" array emits the no-data FAILURE and
                                // leaves notificationList as it was.
                                jsonObject.optJSONArray("data")?.let { dataArray ->
                                    notificationList = ArrayList()
                                    for (index in 0 until dataArray.length()) {
                                        // This throws if an element is not a JSON object. The
                                        // catch below then emits a FAILURE list state.
                                        val dataObject = dataArray.getJSONObject(index)
                                        // Missing keys default to an empty string, or to 0 for
                                        // state and false for status.
                                        val zaaid = dataObject.optString("zaaid")
                                        val isoTimestamp =
                                            dataObject.optString("iso_timestamp")
                                        val mid = dataObject.optString("mid")
                                        val state = dataObject.optInt("state")
                                        val message = dataObject.optString("message")
                                        val timestamp = dataObject.optString("timestamp")
                                        // The server's "status" field becomes the read flag of
                                        // each notification.
                                        val isRead = dataObject.optBoolean("status")
                                        val monitorName = dataObject.optString("monitor_name")
                                        notificationList.add(
                                            Notifications(
                                                zaaid,
                                                isoTimestamp,
                                                mid,
                                                state,
                                                message,
                                                timestamp,
                                                isRead,
                                                monitorName
                                            )
                                        )
                                    }
                                    // An empty data array is reported as a FAILURE with the
                                    // no-notifications text, not as an empty SUCCESS. The cache is
                                    // now empty, so the next plain fetch shows LOADING again.
                                    if (notificationList.isEmpty()) {
                                        val errorMessage =
                                            context.getString(R.string.s247_no_notification_available)
                                        notificationResponseState.emit(
                                            ResponseState.FAILURE(
                                                errorMessage
                                            )
                                        )
                                    } else {
                                        notificationResponseState.emit(ResponseState.SUCCESS(notificationList))
                                    }
                                } ?: kotlin.run {
                                    val errorMessage =
                                        context.getString(R.string.s247_common_no_data_available)
                                    notificationResponseState.emit(
                                        ResponseState.FAILURE(
                                            errorMessage
                                        )
                                    )
                                }
                            } else {
                                var errorMessage =
                                    getErrorMessage(response.errorBody()?.string(), context)
                                if (errorMessage == null) {
                                    errorMessage =
                                        context.getString(R.string.s247_common_error_occurred)
                                }
                                notificationResponseState.emit(ResponseState.FAILURE(errorMessage))
                            }
                        } else {
                            val errorMessage =
                                getErrorMessage(response.errorBody()?.string(), context)
                            notificationResponseState.emit(ResponseState.FAILURE(errorMessage))
                        }
                    } catch (e: Exception) {
                        // Covers JSON parsing errors and request failures inside the IO block;
                        // both end as a generic FAILURE on the list flow.
                        println(e.localizedMessage)
                        notificationResponseState.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_error_occurred)))
                    }
                    // Runs after both success and failure, so pull-to-refresh always clears its
                    // indicator once the request finishes.
                    if (isNotificationListRefreshing.value) {
                        isNotificationListRefreshing.emit(false)
                    }
                }
            } else {
                // Offline, the refresh indicator is cleared and FAILURE is emitted even when a
                // cached list exists.
                isNotificationListRefreshing.emit(false)
                notificationResponseState.emit(
                    ResponseState.FAILURE(
                        instances.context.getString(
                            R.string.s247_common_no_internet_connection
                        )
                    )
                )
            }
        }
    }

    /*
    * Mark All As Read notifications as read from the notifications
    * */
    fun markAllAsRead(isFromDashboard: Boolean) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    // LOADING is emitted before the request, so a throwing PUT is routed to the
                    // list flow by the exception handler.
                    notificationResponseState.emit(ResponseState.LOADING())
                    // Sends an empty JSON object as the PUT body; the endpoint alone selects all
                    // notifications.
                    val response = instances.remoteDataSource.getPutAPIResponseString(
                        "{}",
                        instances.urlUtils.markAllNotificationAsRead()
                    )
                    try {
                        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                            val jsonObject = JSONObject(response.body().toString())
                            if (checkMessage(jsonObject)) {
                                // Starts a separate coroutine and returns at once. The list flow
                                // is already LOADING, and the refetch skips its own LOADING, so
                                // the screen waits until the refetch emits SUCCESS or FAILURE.
                                fetchNotificationFromServer(isFromDashboard)
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Marked_All_Notification_As_Read)
                            } else {
                                // The failure event is sent before the error message is built, on
                                // both failure branches.
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Marked_All_Notification_As_Read_Failed)
                                var errorMessage =
                                    getErrorMessage(response.errorBody()?.string(), context)
                                if (errorMessage == null) {
                                    errorMessage =
                                        context.getString(R.string.s247_common_error_occurred)
                                }
                                notificationResponseState.emit(ResponseState.FAILURE(errorMessage))
                            }
                        } else {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Marked_All_Notification_As_Read_Failed)
                            val errorMessage =
                                getErrorMessage(response.errorBody()?.string(), context)
                            notificationResponseState.emit(ResponseState.FAILURE(errorMessage))
                        }
                    } catch (e: Exception) {
                        println(e.localizedMessage)
                        notificationResponseState.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_error_occurred)))
                    }
                }
            } else {
                // Offline is reported as a one-off message rather than a list state, so the
                // current list stays on screen.
                val noInternetMessage = context.getString(R.string.s247_common_no_internet_connection)
                errorMessage.emit(noInternetMessage)
            }
        }
    }

    /*
    * Mark Particular notifications as read from the notifications
    * */
    fun markAsRead(isFromDashboard: Boolean, monid: String, timeStamp: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    // As in markAllAsRead, this LOADING state lasts until the refetch at the end
                    // emits its result.
                    notificationResponseState.emit(ResponseState.LOADING())
                    // Builds the body by joining strings. Keys are unquoted and the values are
                    // quoted text. Example: monid "12" and timeStamp "t1" give {status: "false",
                    // mid: "12", timestamp: "t1"}.
                    val jsonRaw = "{" +
                            "status: \"false\", " +
                            "mid: \"$monid\", " +
                            "timestamp: \"$timeStamp\"" +
                            "}"
                    // The PUT result is not checked, so the list is refetched whether or not the
                    // mark succeeded.
                    instances.remoteDataSource.getPutAPIResponseString(
                        jsonRaw,
                        instances.urlUtils.getMarkNotificationAsReadUrl()
                    )
                    fetchNotificationFromServer(isFromDashboard)
                }
            } else {
                // Unlike markAllAsRead, being offline here becomes a FAILURE on the list flow.
                notificationResponseState.emit(
                    ResponseState.FAILURE(
                        context.getString(
                            R.string.s247_common_no_internet_connection
                        )
                    )
                )
            }
        }
    }

    /*
    * Notifications Enabled or Not Disabled
    * */
    fun fetchNotificationOnOffStatusFromServer(
        isToggle: Boolean = false,
        notificationState: Boolean = false,
        isFromButtomSheet: Boolean = false
    ) {
        // Read once, before the coroutine starts, so the value at call time decides the branch.
        val isFromDashboard = instances.zPreferenceUtils.isFromDashboard
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isConnected(context)) {
                withContext(Dispatchers.IO) {
                    notificationOnResponseState.emit(ResponseState.LOADING())
                    // Reading and toggling follow the same split. Only MSP or BU users who are not
                    // coming from the dashboard use the server's mobile settings. Everyone else
                    // uses the locally stored GCM status when reading and device registration when
                    // toggling.
                    if (!isToggle) {
                        if (instances.zPreferenceUtils.isMSPUser() || instances.zPreferenceUtils.isBuUser()) {
                            if (isFromDashboard) {
                                notificationOnResponseState.emit(
                                    ResponseState.SUCCESS(
                                        listOf(instances.zPreferenceUtils.getGCMStatus())
                                    )
                                )
                            } else {
                                // Fetches mobile settings and lets
                                // notificationToggleResponseHandle turn the push_notification flag
                                // into the switch state.
                                val response = instances.remoteDataSource.getResponseString(
                                    instances.urlUtils.getMobileSettingsUrl()
                                )
                                notificationToggleResponseHandle(response)
                            }
                        } else {
                            notificationOnResponseState.emit(
                                ResponseState.SUCCESS(
                                    listOf(
                                        instances.zPreferenceUtils.getGCMStatus()
                                    )
                                )
                            )
                        }
                    } else {
                        if (instances.zPreferenceUtils.isMSPUser() || instances.zPreferenceUtils.isBuUser()) {
                            if (isFromDashboard)
                                fcmToggle(isEnabled = notificationState) else {
                                // The body is {"push_notification": true} or false, depending on
                                // the requested state.
                                val jsonObject = JsonObject()
                                jsonObject.addProperty("push_notification", notificationState)
                                val response = instances.remoteDataSource.getPutAPIResponseString(
                                    jsonObject.toString(),
                                    instances.urlUtils.getMobileSettingsUrl()
                                )
                                notificationToggleResponseHandle(response)
                            }
                        } else {
                            fcmToggle(isEnabled = notificationState)
                        }
                    }
                }
            } else {
                notificationOnResponseState.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_no_internet_connection)))
            }
        }
    }

    /*
    * Registers or unregisters push notifications on this device and reports the switch state
    * */
    suspend fun fcmToggle(isEnabled: Boolean) {
        // When disabling, the result is inverted. Example: a successful unregister returning true
        // emits SUCCESS([false]), so the switch shows off. When enabling, the registration result
        // is emitted as is.
        if (!isEnabled) {
            // Both callbacks are empty; only the returned value is used.
            val response = instances.fcmHelper.unRegisterNotification(onSuccess = { }, onFailure = { })
            notificationOnResponseState.emit(ResponseState.SUCCESS(listOf(!response)))
        } else {
            val response = instances.fcmHelper.registerNotification()
            notificationOnResponseState.emit(ResponseState.SUCCESS(listOf(response)))
        }
    }

    /*
    * Mobile Settings Api Response handler push_notification Switch is Enabled or not when
    * Enter Into NotificationPage
    * */
    suspend fun notificationToggleResponseHandle(response: Response<String>) {
        try {
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                val jsonObject = JSONObject(response.body().toString())
                if (checkMessage(jsonObject)) {
                    // If "data" is missing, the next line throws, and the catch below turns that
                    // into a generic FAILURE.
                    val data = jsonObject.optJSONObject("data")
                    val isPushNotification =
                        if (data.has("push_notification")) data.getBoolean("push_notification") else false
                    notificationOnResponseState.emit(ResponseState.SUCCESS(listOf(isPushNotification)))
                } else {
                    notificationOnResponseState.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_error_occurred)))
                }
            } else {
                var errorMessage = getErrorMessage(response.errorBody()?.string(), context)
                if (errorMessage == null)
                    // This handler falls back to a different generic text from the list calls when
                    // no server message is found.
                    errorMessage = context.getString(R.string.apptics_something_went_wrong)
                notificationOnResponseState.emit(ResponseState.FAILURE(errorMessage))
            }
        } catch (e: Exception) {
            // Every parsing or response error here ends as a FAILURE on the switch flow, not the
            // list flow.
            println(e.localizedMessage)
            notificationOnResponseState.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_error_occurred)))
        }
    }

    /**
     * Without toggling, it loads the stored bundle preference into the state. With toggling, it
     * flips the stored value and saves it back. Example: stored true, toggle gives false in both
     * the state and the preference.
     */
    fun bundleNotificationState(isToggle: Boolean = false) {
        if (isToggle) {
            bundleNotificationState.value =
                !instances.zPreferenceUtils.isBundleNotificationTurnedOn()
            // The new value is written back so the preference and the state stay equal after a
            // toggle.
            instances.zPreferenceUtils.bundleNotificationState = bundleNotificationState.value
        } else bundleNotificationState.value =
            instances.zPreferenceUtils.isBundleNotificationTurnedOn()
    }

}
