/*
 * Loads the dashboard's customer list for an MSP or business-unit user, stores MSP monitors in the
 * local database, and switches the app into a customer the user picks.
 * fetchDashBoardDataFromServer picks a branch from the stored user-type flags. For MSP users it
 * runs the customer request and the monitor fetch at the same time, waits for both, then parses
 * the customers; for BU users it makes one team request. The parsed list or a failure message goes
 * to customerListFlow, and error text goes to errorMessage, which also receives uncaught coroutine
 * exceptions through the shared handler. onCustomerClick stores the chosen customer's identifiers
 * in preferences before it requests login data and navigates.
 */
package com.adventnet.webmon.android.ui.mspdashboard

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.MspMonitorsEntity
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import retrofit2.Response

/**
 * Holds no UI references: screens collect its flows, and it reaches network, preferences and
 * database through one InstanceClass built from the application context.
 */
class MSPDashboardViewModel : ViewModel() {

    val context: Context = ApplicationClass.instance.applicationContext
    val instances = InstanceClass(context)
    /**
     * A SharedFlow with no replay, so an error emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    val errorMessage = MutableSharedFlow<String?>()
    /**
     * Starts at START, moves to LOADING when a fetch begins, and ends at SUCCESS with a Customer
     * list or FAILURE with a message.
     */
    val customerListFlow = MutableStateFlow<ResponseState>(ResponseState.START())
    private val isMspUser = instances.zPreferenceUtils.isMSPUser()
    private val isBuUser = instances.zPreferenceUtils.isBuUser()
    /**
     * This class only emits false, to close the dialog once the customer-switch request has
     * finished or failed.
     */
    val progressDialogState = MutableSharedFlow<Boolean>()
    private val mspNavigationValue = mutableStateOf("mspDashboard")
    /**
     * Set to true when a pull-to-refresh fetch starts.
     */
    val isDashboardRefreshing = MutableStateFlow(false)

    /**
     * Catches exceptions left unhandled in coroutines launched with it, such as
     * NullPointerException from the parsers' !! or a JSONException. handleException is not a
     * suspend function, so it launches a new coroutine in order to emit.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            viewModelScope.launch {
                errorMessage.emit(throwable.localizedMessage)
            }
        }
    }

    /**
     * When offline, nothing is emitted and onSuccess never runs. onSuccess is called on the IO
     * dispatcher, and only after parsing succeeds in the branch that matched. If the user is
     * neither MSP nor BU, the flow stays at LOADING.
     */
    fun fetchDashBoardDataFromServer(isPullToRefresh: Boolean = false, onSuccess: () -> Unit) {
        viewModelScope.launch(coroutineExceptionHandler) {
            when (isConnected(context)) {
                true -> {
                    withContext(Dispatchers.IO) {
                        customerListFlow.emit(ResponseState.LOADING())
                        if (isPullToRefresh) {
                            isDashboardRefreshing.emit(true)
                        } else {
                            customerListFlow.emit(ResponseState.LOADING())
                        }

                        // Reads the user-type preferences again at call time instead of using the
                        // values cached when the ViewModel was built.
                        if (instances.zPreferenceUtils.isMSPUser()) {
                            // Both requests run in parallel and both are awaited, so the monitor
                            // rows are saved before onSuccess runs. A failure in either one
                            // propagates through withContext to the exception handler, and
                            // onSuccess is skipped.
                            val customerListResponse = async { instances.remoteDataSource.getResponseStringWithoutZaaid(instances.urlUtils.mspCustomersDashboardApi) }
                            val fetchDataFromServer = async { fetchMspMonitorDataFromServer() }
                            val response = customerListResponse.await()
                            fetchDataFromServer.await()
                            parseMspCustomerData(response)
                            onSuccess()
                        } else if (instances.zPreferenceUtils.isBuUser()) {
                            val response = instances.remoteDataSource.getResponseStringWithoutZaaid(instances.urlUtils.buTeamsDashboardApi)
                            parseBuCustomerData(response)
                            onSuccess()
                        }
                    }
                }
                false -> {}
            }
        }

    }

    /**
     * Swallows its own parse errors and does nothing when offline, so a failed monitor refresh
     * never blocks the customer list.
     */
    suspend fun fetchMspMonitorDataFromServer() {
        when {
            isConnected(context) -> {
                val response = instances.remoteDataSource.getResponseStringWithoutZaaid(instances.urlUtils.mspMonitorsApi)
                try {
                    if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                        val responseObject = if (response.body() != null) JSONObject(response.body()) else null
                        if (checkMessage(responseObject)) {
                            val monitorsList = ArrayList<MspMonitorsEntity>()
                            val monitorsJSONObject = responseObject?.optJSONObject("data")
                            val monitorsJSONArray = monitorsJSONObject?.optJSONArray("monitors")
                            // If "data" or "monitors" is missing, the !! throws here; the catch
                            // below handles it and the stored monitors are left unchanged.
                            for (i in 0 until monitorsJSONArray!!.length()) {
                                val monitorsObject = MspMonitorsEntity()
                                val monitorItem = monitorsJSONArray.optJSONObject(i)
                                monitorsObject.name = monitorItem.optString("name")
                                monitorsObject.status = monitorItem.optString("status")
                                // Uses the hyphen string only when the key is absent, not when the
                                // server sends an empty value.
                                monitorsObject.lastPolledTime = monitorItem.optString("last_polled_time", context.getString(R.string.s247_hyphen))
                                monitorsObject.monitorType = monitorItem.optString("monitor_type")
                                monitorsObject.monitorId = monitorItem.optString("monitor_id")
                                monitorsList.add(monitorsObject)
                            }

                            // Record the refresh time for each enabled widget
                            val instanceClass = InstanceClass(ApplicationClass.instance.applicationContext)
                            // Both flags default to false, so a widget that was never enabled gets
                            // no timestamp.
                            if (instanceClass.zPreferenceUtils.readValueFromPreferences("count_widget_on", false)) {
                                instanceClass.zGeneralUtils.widgetLastUpdatedTime("CounterWidgetUpdatedTime")
                            }
                            if (instanceClass.zPreferenceUtils.readValueFromPreferences("alarm_widget_on", false)) {
                                instanceClass.zGeneralUtils.widgetLastUpdatedTime("AlarmWidgetUpdatedTime")
                            }
                            // Runs only after the whole list has been built, so an exception
                            // part-way through the loop leaves the previous database rows in
                            // place.
                            instances.appDatabase.appDao().deleteAndUpdateMspMonitors(monitorsList)
                        }
                    }
                } catch (ex: Exception) {
                    println(ex.localizedMessage)
                }
            }
        }
    }

    /**
     * Not wrapped in try. A missing "down", "up", "trouble", "suspended" or "total" object, or a
     * count that is not a number, throws to the caller's coroutine exception handler.
     */
    suspend fun parseMspCustomerData(response: Response<String>) {
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val responseObject = if (response.body() != null) JSONObject(response.body()) else null
            if (checkMessage(responseObject)) {
                val list = ArrayList<Customer>()
                val data = responseObject?.optJSONArray("data")

                for (i in 0 until data!!.length()) {
                    val user = Customer()
                    val userObject = data.getJSONObject(i)
                    user.id = userObject.optString("user_id")
                    user.name = userObject.optString("customer_name")
                    user.zaaid = userObject.optString("zaaid")
                    user.encodedZaaid = userObject.optString("encodedZaaid")

                    // A customer with no total, or a total of "0", is shown as Up with hasStatus
                    // false and no counts.
                    if (userObject.has("total") && userObject.getJSONObject("total").getString("count") != "0") {
                        user.hasStatus = true
                        user.downCount = userObject.getJSONObject("down").getString("count")
                        user.upCount = userObject.getJSONObject("up").getString("count")
                        user.troubleCount = userObject.getJSONObject("trouble").getString("count")
                        // "critical" is optional. When it is absent, criticalCount keeps whatever
                        // value Customer starts with.
                        if (userObject.has("critical")) {
                            user.criticalCount = userObject.getJSONObject("critical").getString("count")
                        }
                        val suspendedResponse = userObject.getJSONObject("suspended").getString("count").toInt()
                        // Suspended monitors are left out of the shown total. For example, a total
                        // of 10 with 2 suspended gives "8".
                        user.totalCount = ((userObject.getJSONObject("total").getString("count")).toInt() - suspendedResponse).toString()

                        // The worst state wins, in the order Down, Critical, Trouble, Up. For
                        // example, down 0, critical 1 and trouble 3 gives "Critical".
                        if (user.downCount.toInt() > 0) {
                            user.status = "Down"
                        } else if (user.criticalCount.toInt() > 0) {
                            user.status = "Critical"
                        } else if (user.troubleCount.toInt() > 0) {
                            user.status = "Trouble"
                        } else {
                            user.status = "Up"
                        }
                    } else {
                        user.status = "Up"
                        user.hasStatus = false
                    }
                    list.add(user)
                }

                when {
                    // An empty "data" array is reported as a failure with the no-teams message,
                    // not as an empty success.
                    list.size == 0 -> {
                        customerListFlow.emit(ResponseState.FAILURE(context.getString(R.string.s247_no_teams)))
                    }
                    else -> {
                        customerListFlow.emit(ResponseState.SUCCESS(list))
                    }
                }
            } else {
                // The body reported success but checkMessage rejected it, so the message comes
                // from the error body.
                val errorResponse = getErrorMessage(response.errorBody()?.string(), context)
                customerListFlow.emit(ResponseState.FAILURE(errorResponse))
            }
        } else {
            val errorResponse = getErrorMessage(response.errorBody()?.string(), context)
            customerListFlow.emit(ResponseState.FAILURE(errorResponse))
        }
    }

    /**
     * Unlike the MSP parser, this one does not check isSuccessful, so an unsuccessful response is
     * judged only by checkMessage on its body.
     */
    suspend fun parseBuCustomerData(response: Response<String>){
        val responseObject = if (response.body() != null) JSONObject(response.body()) else null
        if (checkMessage(responseObject)) {
            val data = responseObject?.optJSONArray("data")
            val buTeamList = ArrayList<Customer>()
            for (i in 0 until data!!.length()) {
                // An element that is not a JSON object throws ClassCastException, which reaches
                // the caller's exception handler.
                val buTeamJsonObject = data[i] as JSONObject
                val buTeamObject = Customer()
                buTeamObject.name = buTeamJsonObject.optString("name")
                // For BU teams, id holds the email, and encodedZaaid is filled with the plain
                // zaaid.
                buTeamObject.id = buTeamJsonObject.optString("email")
                buTeamObject.hasStatus = buTeamJsonObject.optBoolean("is_associated")
                buTeamObject.zaaid = buTeamJsonObject.optString("zaaid")
                buTeamObject.encodedZaaid = buTeamJsonObject.optString("zaaid")
                // Only teams with is_associated true are listed. If every team is unassociated,
                // the result is the no-teams failure.
                if (buTeamObject.hasStatus) {
                    buTeamList.add(buTeamObject)
                }
            }

            when {
                buTeamList.size == 0 -> {
                    customerListFlow.emit(ResponseState.FAILURE(context.getString(R.string.s247_no_teams)))
                }
                else -> {
                    customerListFlow.emit(ResponseState.SUCCESS(buTeamList))
                }
            }
        } else {
            val errorResponse = getErrorMessage(response.errorBody()?.string(), context)
            customerListFlow.emit(ResponseState.FAILURE(errorResponse))
        }
    }

    fun onCustomerClick(customer: Customer, mainNavController: NavHostController) {
        instances.zPreferenceUtils.setIsFromDashboard(false)

        customer.encodedZaaid?.let {
            instances.zPreferenceUtils.setEncryptedZaaid(context, it)
        }

        customer.zaaid?.let { zaaid ->
            instances.zPreferenceUtils.setMspZaaid(null)
            instances.zPreferenceUtils.setzaaid(null)
            instances.zPreferenceUtils.setMspZaaid(zaaid)
            instances.zPreferenceUtils.setUserName(customer.name)
            instances.zPreferenceUtils.setCustomerUserName(customer.name)
        }

        viewModelScope.launch(coroutineExceptionHandler) {
            when (isConnected(context)) {
                true -> {
                    // Uses getResponseString rather than the WithoutZaaid variant the dashboard
                    // calls use, and is issued only after the preferences above have been written.
                    val response = instances.remoteDataSource.getResponseString(instances.urlUtils.getLoginData(null))
                    try {
                        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Customer_Account)
                            progressDialogState.emit(false)
                            // A response without a "data" object throws here and ends in the catch
                            // below with the generic error message.
                            val jsonObject = JSONObject(response.body()).getJSONObject("data")
                            val hasMaintenance = jsonObject.optBoolean("maintenance", false)
                            val addPermission = jsonObject.optBoolean("add", false)
                            val showSLA = jsonObject.optBoolean("sla", false)
                            // Stored as null when the key is missing.
                            val rcaNotallowed = jsonObject.optString("rca_not_supported", null)

                            instances.zPreferenceUtils.writeValueToPreferences("maintenance", hasMaintenance)
                            instances.zPreferenceUtils.writeValueToPreferences("addpermission", addPermission)
                            instances.zPreferenceUtils.writeValueToPreferences("showsla", showSLA)
                            instances.zPreferenceUtils.writeValueToPreferences("rcanotallowed", rcaNotallowed)

                            // Navigates only after all four permission flags have been written, so
                            // the next screen reads the selected customer's values.
                            mainNavController.navigate("navigation/false")
                        } else {
                            progressDialogState.emit(false)
                            // Falls back to the generic message when getErrorMessage returns null.
                            errorMessage.emit(getErrorMessage(response.errorBody()?.string(), context) ?: context.getString(R.string.s247_common_error_occurred))
                        }
                    } catch (ex: Exception) {
                        println(ex.localizedMessage)
                        progressDialogState.emit(false)
                        errorMessage.emit(context.getString(R.string.s247_common_error_occurred))
                    }
                }
                false -> {
                    // Only the no-connection message is emitted; progressDialogState is not
                    // emitted on this path.
                    errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
                }
            }
        }
    }

}
