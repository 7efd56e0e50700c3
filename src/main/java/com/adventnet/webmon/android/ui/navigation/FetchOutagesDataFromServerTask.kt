/*
 * Loads outage details for one period from the server and publishes the outcome through the
 * navigation view model's flows. When the request is filtered, it first sends an analytics event
 * carrying the period's filter type. If the device is connected, it emits a loading state on the
 * IO dispatcher and requests the outage API. It then parses the JSON into one UserList per
 * monitor, each holding that monitor's OutageUserList entries. Finally it emits SUCCESS with that
 * list, or FAILURE with a no-outage text, the server's error message, or a generic message when
 * parsing throws; while offline it emits nothing.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.getFilterTypeFromIdForEvents
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Each instance runs one fetch when invoked from a coroutine; isFiltered only affects analytics,
 * and isPullToRefresh only decides whether the refreshing flag is raised.
 */
internal class FetchOutagesDataFromServerTask(
    private val isFiltered: Boolean,
    private val period: String,
    private val viewModel: NavigationViewModel,
    private val isPullToRefresh: Boolean,
) {
    suspend operator fun invoke() {
        if (isFiltered) {
            val map = HashMap<String, Any>()
            // period holds an id, so it is mapped to its filter type before being put in the event
            // payload.
            map["period"] = getFilterTypeFromIdForEvents(period)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Outages_Filtered_Time, map)
        }

        // When offline, the method returns without emitting any state, so collectors keep whatever
        // state they last received.
        if (viewModel.context.isConnected) {
            // The request, the parsing and every emission below run in the IO context, and invoke
            // suspends until they finish.
            withContext(Dispatchers.IO) {
                viewModel.outagesResponseState.emit(ResponseState.LOADING())
                if (isPullToRefresh) {
                    viewModel.isOutagesRefreshing.emit(true)
                } else {
                    viewModel.outagesResponseState.emit(ResponseState.LOADING())
                }
                // The request sits outside the try block, so an exception thrown while fetching
                // reaches the caller instead of becoming a FAILURE state.
                val response = viewModel.instance.remoteDataSource
                    .getResponseString(viewModel.instance.urlUtils.getOutageDetailsApi(period))

                try {

                    // Both conditions must hold; for example, a 200 response with an empty body
                    // takes the error branch below.
                    if ((response.isSuccessful &&
                                response.body()?.isNotEmpty() == true)
                    ) {
                        // This flag is set as soon as the response is accepted, even if parsing
                        // later finds no outages or throws.
                        viewModel.outagesOnSuccess.value = true
                        val listData = ArrayList<UserList>()
                        val json = response.body()?.let { JSONObject(it) }
                        val dataJson = json?.optJSONObject("data")
                        val outagesArray = dataJson?.optJSONArray("outage_details")

                        // A body without data or outage_details leaves listData empty, which ends
                        // in the no-outage FAILURE.
                        if (outagesArray != null) {
                            for (i in 0 until outagesArray.length()) {
                                val monitor = outagesArray.getJSONObject(i)
                                // getString throws when a key is missing, and the catch below
                                // turns that into a generic FAILURE for the whole response.
                                val displayName = monitor.getString("display_name")
                                val monitorId = monitor.getString("monitor_id")

                                // Monitors without an outages key are skipped, but a monitor whose
                                // outages array is empty still adds a UserList with an empty list.
                                if (monitor.has("outages")) {
                                    // Each monitor's UserList gets a list of its own outages.
                                    val userListData: ArrayList<OutageUserList> = ArrayList()
                                    val outagesArray = monitor.getJSONArray("outages")
                                    for (j in 0 until outagesArray.length()) {
                                        val outageData = outagesArray.getJSONObject(j)
                                        val outageId = outageData.getString("outage_id")
                                        val begins = outageData.getString("start_time")
                                        val ends = outageData.getString("end_time")
                                        val duration = outageData.getString("duration")
                                        // optString returns an empty string when the key is
                                        // absent, so reason and comment are optional while the
                                        // fields above are required.
                                        val reason = outageData.optString("reason") ?: ""
                                        val latestComment =
                                            outageData.optString("latest_comment") ?: ""

                                        userListData.add(
                                            OutageUserList(
                                                monitorId,
                                                outageId,
                                                duration,
                                                begins,
                                                ends,
                                                reason,
                                                latestComment,
                                            ),
                                        )
                                    }
                                    listData.add(UserList(monitorId, displayName, userListData))
                                }
                            }
                        }

                        // For example, two monitors that both lack an outages key leave the list
                        // empty, and the s247_no_outage text is emitted.
                        if (listData.isNotEmpty()) {
                            viewModel.outagesResponseState.emit(
                                ResponseState.SUCCESS(listData),
                            )
                        } else {
                            val msg = viewModel.instance.context.resources.getString(
                                R.string.s247_no_outage,
                            )
                            viewModel.outagesResponseState.emit(ResponseState.FAILURE(msg))
                        }
                    } else {
                        // The raw error body text, which may be null, is handed to getErrorMessage
                        // to build the user-facing message.
                        val errorMessage = getErrorMessage(
                            response.errorBody()?.string(),
                            viewModel.instance.context,
                        )
                        viewModel.outagesResponseState.emit(
                            ResponseState.FAILURE(errorMessage),
                        )
                    }
                } catch (e: Exception) {
                    // Parse errors end here and are emitted as FAILURE.
                    println(e.localizedMessage)
                    // Passing null here asks getErrorMessage for its message without any server
                    // body.
                    viewModel.outagesResponseState.emit(
                        ResponseState.FAILURE(
                            getErrorMessage(null, viewModel.instance.context),
                        ),
                    )
                }
            }
        }
    }
}
