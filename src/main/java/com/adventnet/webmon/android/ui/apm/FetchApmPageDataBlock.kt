/*
 * Loads the APM summary for one monitor and period and publishes it through the view model's flows
 * as loading, success or failure states. One suspend call, fetch, logs the chosen time filter
 * unless it is a pull-to-refresh, shows a refresh or loading state, requests the APM info, and on
 * a non-empty successful body also asks the view model to load chart data. The JSON "data" object
 * becomes one ApmResponse row when status is nonzero and apdex data exists; otherwise it goes to
 * the view model's downState. Parsing errors become a failure state built from the response's
 * error body.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getDateTimeFromLong
import com.adventnet.webmon.android.util.getDynamicUnit
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.getFilterTypeFromIdForEvents
import com.adventnet.webmon.android.util.numberCalculation
import com.adventnet.webmon.android.util.ResponseState
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Holds the request inputs; type and monitorId are nullable here, but fetch requires both to be
 * non-null.
 */
internal class FetchApmPageDataBlock(
        val isPullToRefresh: Boolean,
        val period: String,
        val viewModel: APMViewModel,
        val type: String?,
        val monitorId: String?
    ) {
        suspend fun fetch() {

            // Refreshes skip the analytics event, so only explicit period selections are recorded.
            if (!isPullToRefresh) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time, HashMap<String, String>().apply {
                    put("Filtered Time", getFilterTypeFromIdForEvents(period))
                })
            }


            // A refresh shows the refresh indicator and leaves the current list in place instead
            // of replacing it with a loading state.
            if (isPullToRefresh) {
                viewModel.isRefreshing.emit(true)
            } else {
                viewModel.apmListFlow.emit(ResponseState.LOADING())
            }

            // A null type or monitorId throws here, before the try block, so that case never
            // reaches the failure state below.
            val response =
                viewModel.remoteDataSource.getResponseString(
                    viewModel.urlUtils.getApmInfo(
                        type!!, monitorId!!, period
                    )
                )


            // Gets a single ApmResponse on the healthy path, or is passed to downState to be
            // filled otherwise.
            val list: ArrayList<ApmResponse> = ArrayList()
            try {
                if (response.isSuccessful) {
                    val data = response.body()
                    // A successful but empty body is reported as a failure.
                    if (data != null && data.isNotEmpty()) {
                        // Chart data is requested before parsing, so it is fetched even if parsing
                        // later fails.
                        viewModel.fetchChartsData(type,monitorId,period)
                        val jsonObject = if(response.body()!=null)JSONObject(response.body()) else null
                        if (jsonObject != null) {
                          val  dataJobj = jsonObject.getJSONObject("data")
                          val  avalibilityHealthObj = dataJobj.getJSONObject("availability_health_info")
                            val status = avalibilityHealthObj.getInt("status")
                           viewModel.apmStatus.value = status.toString()
                            // A status of 0 is handled as down, the same as a nonzero status
                            // without apdex_data.
                            if (status != 0) {
                                if (dataJobj.has("apdex_data")) {
                                    val apdexObj = dataJobj.getJSONObject("apdex_data")

                                    val responseTimeObj = dataJobj.getJSONObject("response_time_data")

                                    // The last communication time is converted using the user's
                                    // preferred time zone and also kept on the view model as
                                    // downTime.
                                    val lastCommTime = avalibilityHealthObj.getString("last_communication_time")
                                    val downTime = getDateTimeFromLong(
                                            lastCommTime,
                                            viewModel.zPreferenceUtils.getTimeZoneName()
                                        ).toString()
                                     viewModel.downTime = downTime

                                    val apdexScore = String.format(viewModel.context.getString(R.string.s247_apm_apdex_score_with_value), apdexObj.optDouble("apdex").toString())
                                    val satisfied = apdexObj.optString("satisfied")
                                    val tolerating = apdexObj.optString("tolerating")
                                    val frustrated = apdexObj.optString("frustrated")

                                    // Rounded to the nearest whole number, e.g. 123.6 becomes
                                    // "124" followed by the milliseconds label; a missing value
                                    // gives NaN, which makes roundToInt throw and lands in the
                                    // catch.
                                    val avgResponseTime = responseTimeObj.optDouble("response_time").roundToInt().toString()  +" "+viewModel.context.getString(
                                        R.string.s247_monitor_detail_milliseconds)
                                    val throughput = String.format(viewModel.context.getString(R.string.rpm),responseTimeObj.optDouble("throughput").toString())
                                    // getLong throws when the key is missing, which ends in a
                                    // failure state, whereas the opt calls fall back to an empty
                                    // string or NaN.
                                    val requestCount = numberCalculation(responseTimeObj.getLong("request_count"))
                                    val percentage = String.format(viewModel.context.getString(R.string.percentage), responseTimeObj.optDouble("error_count").toString())

                                    val fatailError = dataJobj.getJSONObject("exception_info").optString("fatal_count")
                                    val warning = dataJobj.getJSONObject("exception_info").optString("warning_count")
                                    val bytesIn = getDynamicUnit(dataJobj.getLong("httpbytesin"))
                                    val bytesOut = getDynamicUnit(dataJobj.getLong("httpbytesout"))



                                    // The first two ApmResponse fields are left blank on this
                                    // path.
                                    list.add(
                                        ApmResponse("", "",downTime, status, apdexScore, satisfied,tolerating,frustrated, avgResponseTime, throughput,requestCount, percentage,fatailError,warning,bytesIn,bytesOut)
                                    )
                                    viewModel.apmListFlow.emit(ResponseState.SUCCESS(list))

                                } else {
                                    viewModel.downState(avalibilityHealthObj, list,status)
                                    viewModel.apmListFlow.emit(ResponseState.SUCCESS(list))

                                }

                            } else {
                                viewModel.downState(avalibilityHealthObj, list,status)
                                viewModel.apmListFlow.emit(ResponseState.SUCCESS(list))

                            }


                        }

                    } else {
                        viewModel.apmListFlow.emit(
                            ResponseState.FAILURE(
                                getErrorMessage(
                                    response.errorBody()?.string(), viewModel.context
                                )
                            )
                        )
                    }

                } else {
                    viewModel.apmListFlow.emit(
                        ResponseState.FAILURE(
                            getErrorMessage(
                                response.errorBody()?.string(), viewModel.context
                            )
                        )
                    )
                }

            } catch (ex: Exception) {
                // For a successful response errorBody() is null, so a parsing failure passes null
                // to getErrorMessage.
                println(ex.localizedMessage)
                viewModel.apmListFlow.emit(
                    ResponseState.FAILURE(
                        getErrorMessage(
                            response.errorBody()?.string(), viewModel.context
                        )
                    )
                )
            }
        }
    }
