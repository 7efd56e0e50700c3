package com.adventnet.webmon.android.ui.navigation

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.MonitorEntity
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

class NavigationViewModel(app: Application) : AndroidViewModel(app) {
    lateinit var context: Context
    lateinit var instance: InstanceClass

    /**
     * With no replay buffer, values emitted while nothing is collecting are dropped, so collectors
     * must subscribe before the calls run.
     */
    val anomalyListResponseState = MutableSharedFlow<ResponseState<*>>()
    val monitorsResponseState = MutableSharedFlow<ResponseState<ArrayList<MonitorEntity>>>()

    val isMonitorRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // Processes the response of the API call identified by index
    private fun initApi(index: Int, response: Response<String>) {
        // Runs on the instance's scope rather than viewModelScope, with the index choosing which
        // parser handles the response.
        instance.instanceScope.launch(coroutineExceptionHandler) {
            when (index) {
                0 -> {
                    try {
                        // Only index 0 checks connectivity first; the other indexes parse the
                        // response whatever the network state.
                        if (context.isConnected()) {
                            withContext(Dispatchers.IO) {
                                initApi2Part1(response)
                            }
                        } else {
                            anomalyListResponseState.emit(
                                ResponseState.FAILURE(
                                    instance.context.resources.getString(
                                        R.string.s247_common_no_internet_connection
                                    )
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Failures here are only printed, and nothing is emitted to
                        // anomalyListResponseState.
                        println(e.localizedMessage)
                    }
                }

                1 -> {
                    withContext(Dispatchers.IO) {
                        initApi2Part2(response)
                    }
                }

                2 -> {
                    withContext(Dispatchers.IO) {
                        initApi2Part3(response)
                    }
                }

                3 -> {
                    withContext(Dispatchers.IO) {
                        initApi2Part4(response)
                    }
                }

                4 -> {
                    withContext(Dispatchers.IO) {
                        initApi2Part5(response)
                    }
                }

                5 -> {
                    withContext(Dispatchers.IO) {
                        processMonitors(response)
                    }
                }
            }
        }
    }

    // LIST MONITORS API PROCESS
    private suspend fun processMonitors(response: Response<String>) {
        try {
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                val responseStr = response.body()
                val monitorsList: ArrayList<MonitorEntity> = arrayListOf()

                val responseObj = JSONObject(responseStr.toString())
                if (responseObj.checkMessage()) {
                    val dataObj = responseObj.optJSONObject("data")
                    val monitorsArray = dataObj?.optJSONArray("monitors")
                    if (monitorsArray != null) {
                        val monitorsCount = monitorsArray.length()
                        for (i in 0 until monitorsCount) {
                            val monitorObj: JSONObject = monitorsArray.optJSONObject(i)
                            monitorsList.add(parseMonitorEntity(monitorObj))
                        }
                        // An empty monitors array is reported as a failure rather than as an empty
                        // success.
                        if (monitorsList.isEmpty()) {
                            monitorsResponseState.emit(
                                ResponseState.FAILURE(
                                    instance.context.resources.getString(
                                        R.string.s247_no_monitors_available
                                    )
                                )
                            )
                        } else {
                            // Monitors are stored in the database only for users who are neither
                            // MSP nor BU users; the others only get the emitted list.
                            if (!instance.zPreferenceUtils.isMSPUser() && !instance.zPreferenceUtils.isBuUser()
                            ) {
                                //DB OPERATIONS
                                with(InstanceClass(ApplicationClass.instance.applicationContext)) {
                                    // The widget timestamp is written before the stored monitors
                                    // are replaced with this list.
                                    zGeneralUtils.widgetLastUpdatedTime("CounterWidgetUpdatedTime")
                                    appDatabase.appDao().deleteAndUpdateMonitors(monitorsList)
                                }
                            }
                            monitorsResponseState.emit(ResponseState.SUCCESS(monitorsList))
                        }
                    }
                } else if (response.code() == 401) {
                    // The second callback re-runs initApi6Part2 and the third reports no internet
                    // on errorMessage.
                    instance.zGeneralUtils.onLogout(instance.context, {},
                        {
                            viewModelScope.launch(coroutineExceptionHandler) {
                                initApi6Part2()
                            }
                        },
                        {
                            viewModelScope.launch(coroutineExceptionHandler) {
                                errorMessage.emit(
                                    instance.context.resources.getString(
                                        R.string.s247_common_no_internet_connection
                                    )
                                )
                            }
                        }
                    )
                } else {
                    monitorsResponseState.emit(
                        ResponseState.FAILURE(
                            instance.context.resources.getString(
                                R.string.s247_common_no_data_available
                            )
                        )
                    )
                }
            } else {
                // An unsuccessful or empty response turns the error body text into the message
                // shown.
                monitorsResponseState.emit(
                    ResponseState.FAILURE(
                        response.errorBody()?.string().getErrorMessage(instance.context)
                    )
                )
            }
        } catch (e: Exception) {
            // Exceptions are only printed, so collectors of monitorsResponseState get no FAILURE
            // for this response.
            println(e.localizedMessage)
        }
        // Sits outside the try/catch so the refreshing flag is cleared on every path, including
        // parse exceptions.
        if (isMonitorRefreshing.value) {
            isMonitorRefreshing.emit(false)
        }
    }
}
