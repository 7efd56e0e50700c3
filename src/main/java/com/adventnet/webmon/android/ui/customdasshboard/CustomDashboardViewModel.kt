/*
 * Loads the account's custom dashboards from the server and publishes the outcome through flows
 * that the UI collects. fetchCustomDashboardDataFromServer checks connectivity, signals loading or
 * refreshing, then fetches and parses the list on the IO dispatcher, parsing each JSON entry into
 * a CustomDashboardItem before emitting SUCCESS or FAILURE on customDashboardListFlow. Errors that
 * escape that coroutine reach errorMessage through a shared handler. Two small helpers return a
 * profile image URL and an authorization header for image loading.
 */
package com.adventnet.webmon.android.ui.customdasshboard

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.network.AuthenticationHelper
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.ui.navigation.checkMessage
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CustomDashboardViewModel : ViewModel() {
    /**
     * One parsed dashboard entry; description holds an empty string when the server omits that
     * key.
     */
    data class CustomDashboardItem(
        val name: String,
        val zuid: String,
        val updated_by: String,
        val description: String,
        val dashboard_id: String
    )

    private val instance = InstanceClass(ApplicationClass.instance.applicationContext)
    val context: Context = ApplicationClass.instance.applicationContext
    val remoteDataSource: RemoteDataSource = RemoteDataSource.getInstance(context)
    val urlUtils: UrlUtils = UrlUtils.getInstance(context)
    private val authenticationHelper = AuthenticationHelper.getInstance(context)

    /**
     * Has no replay, so a message emitted while nothing is collecting is dropped.
     */
    val errorMessage = MutableSharedFlow<String?>()
    /**
     * Starts at START, so collectors get a state before any fetch. As a StateFlow it keeps only
     * the latest outcome.
     */
    val customDashboardListFlow = MutableStateFlow<ResponseState>(ResponseState.START())
    val progressDialogState = MutableSharedFlow<Any>()
    val isRefreshing = MutableStateFlow(false)

    /**
     * The two modes differ only in their progress signal: pull-to-refresh raises isRefreshing,
     * while a normal load emits LOADING on the list flow.
     */
    fun fetchCustomDashboardDataFromServer(isPullToRefresh: Boolean = false) {
        // Created fresh for each call, so repeated fetches never accumulate items from earlier
        // ones.
        val customDashboardList = ArrayList<CustomDashboardItem>()
        viewModelScope.launch(coroutineExceptionHandler) {
            // Returns before isRefreshing is raised, so the offline path leaves nothing to reset.
            if (!isConnected(context)) {
                customDashboardListFlow.emit(ResponseState.FAILURE(context.getString(R.string.s247_common_no_internet_connection)))
                return@launch
            }
            if (isPullToRefresh) {
                isRefreshing.emit(true)
            } else {
                customDashboardListFlow.emit(ResponseState.LOADING())
            }
            // Runs the request and parsing off the main thread. StateFlow emission is thread-safe,
            // so results are emitted directly from here.
            withContext(Dispatchers.IO) {
                try {
                    val response = remoteDataSource.getResponseString(urlUtils.customDashboardList)
                    // An empty body is handled the same way as an unsuccessful HTTP status.
                    if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                        val jsonObject = response.body()?.let { JSONObject(it) }
                        if (checkMessage(jsonObject)) {
                            val customDashboardData = jsonObject?.getJSONArray("data")
                            // A missing data array makes getJSONArray throw, which falls through
                            // to the catch block below.
                            for (i in 0 until customDashboardData?.length()!!) {
                                val innerObject = customDashboardData.optJSONObject(i)
                                // name, zuid, updated_by and dashboard_id are required, since
                                // getString throws when a key is absent. One bad entry therefore
                                // discards the whole list and yields the generic failure.
                                val name = innerObject.getString("name")
                                val zuid = innerObject.getString("zuid")
                                val updatedBy = innerObject.getString("updated_by")
                                val description =
                                    if (innerObject.has("description")) innerObject.getString("description") else ""
                                val dashboardId = innerObject.getString("dashboard_id")
                                customDashboardList.add(
                                    CustomDashboardItem(
                                        name,
                                        zuid,
                                        updatedBy,
                                        description,
                                        dashboardId
                                    )
                                )
                            }
                            // An empty array becomes a FAILURE carrying the no-dashboard text
                            // rather than a SUCCESS with zero items.
                            if (customDashboardList.size == 0) {
                                val emptyString =
                                    context.getString(R.string.s247_no_dashboard)
                                customDashboardListFlow.emit(ResponseState.FAILURE(emptyString))
                                return@withContext
                            }
                            customDashboardListFlow.emit(ResponseState.SUCCESS(customDashboardList))
                            return@withContext
                        } else {
                            customDashboardListFlow.emit(
                                ResponseState.FAILURE(
                                    getErrorMessage(
                                        response.errorBody()?.string(),
                                        context
                                    )
                                )
                            )
                            return@withContext
                        }
                    } else {
                        customDashboardListFlow.emit(
                            ResponseState.FAILURE(
                                getErrorMessage(
                                    response.errorBody()?.string(),
                                    context
                                )
                            )
                        )
                        return@withContext
                    }
                } catch (ex: Exception) {
                    println(ex.localizedMessage)
                    // Any parsing or network exception yields the generic message, because no
                    // error body is passed.
                    customDashboardListFlow.emit(ResponseState.FAILURE(getErrorMessage(null, context)))
                }
            }

            // The return@withContext statements exit only the block, so this runs after every
            // outcome. For example, a pull-to-refresh that returns three dashboards sets
            // isRefreshing to true, emits SUCCESS with three items, then sets it back to false
            // here.
            if (isRefreshing.value) {
                isRefreshing.emit(false)
            }
        }
    }

    /**
     * Delegates to UrlUtils, so the result may be null.
     */
    fun getAccountImage(zuid: String): String? {
        return urlUtils.getProfileImageUsingID(zuid)
    }

    /**
     * Converts a missing header to an empty string, so callers always receive a non-null value.
     */
    fun getAuthToken(): String {
        return authenticationHelper.getAuthorizationHeaderForImage().orEmpty()
    }

    // Forwards uncaught coroutine errors to the error message flow
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        // handleException cannot suspend, so it launches a coroutine in order to call the
        // suspending emit.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModelScope.launch {
                errorMessage.emit(exception.localizedMessage)
            }
        }
    }
}
