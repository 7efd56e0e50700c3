package com.adventnet.webmon.android.fragments

import android.util.Log
import android.view.View
import android.widget.CompoundButton
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.adventnet.webmon.android.util.ZUrlUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function8
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

public class APMPage : FragmentUtility(), Callback<String>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val constants = Constants
    private var dateFilterParam = "hH"
    private var selectedIns = ""
    private var apmMonitorType: String? = null
    private var status = 0
    internal var legends: JSONArray? = null
    internal var apdexLegends: JSONArray? = null
    internal var reqThroughputLegends: JSONArray? = null
    internal var dataThroughputLegends: JSONArray? = null
    internal var excCountLegends: JSONArray? = null

    private var percent95ResponseTime: String? = null
    private var percent95Apdex: String? = null
    private var percent95ReqThroughput: String? = null

    var reqThroughputUnit: String? = null
    var dataThroughputUnit: String? = null

    private var isPullToRefresh = false

    private lateinit var respTimeChart: Observable<Response<String>>
    private lateinit var apdexChart: Observable<Response<String>>
    private lateinit var reqThroughputChart: Observable<Response<String>>
    private lateinit var dataThroughputChart: Observable<Response<String>>
    private lateinit var exceptionCountChart: Observable<Response<String>>
    private lateinit var errorCountChart: Observable<Response<String>>
    private lateinit var excSplitUpChart: Observable<Response<String>>
    private lateinit var errorRateChart: Observable<Response<String>>

    
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Failures are ignored once the fragment is not visible. With a connection present, the
        // failure is only logged.
        if (isVisible) {
            if (!ZGeneralUtils.checkConnection(activity)) {
                setNoNetworkView()
                MobileApiUtil.snackbarMessage(activity, appDelegate.getString(R.string.no_network))
            } else {
                Log.e("Entered failure", "APM page - " + call.request().url() + " " + t.message)
            }
        }

    }

    
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (isAdded) {
            if (response.isSuccessful)
            {
                val responseBody = response.body()
                val jsonObject: JSONObject
                // One Callback serves two kinds of request. URLs containing slashInfo carry
                // application info for getInstances. Every other URL carries the monitor details.
                if (call.request().url().toString().contains(constants.slashInfo)) {
                    jsonObject = JSONObject(responseBody!!)
                    if (ZUrlUtils.checkMessage(jsonObject)) {
                        getInstances(jsonObject.optJSONObject(constants.data)!!
                                .optJSONObject(constants.applicationInfo)!!)
                    }
                } else {
                    try {
                        jsonObject = JSONObject(responseBody!!)
                        if (ZUrlUtils.checkMessage(jsonObject)) {
                            // Every chart section is hidden first, so a down response never leaves
                            // charts from an earlier load visible.
                            setDefaultViews()
                            val data = jsonObject.getJSONObject(constants.data)
                            val availabilityHealthInfo = data.getJSONObject(constants.availabilityHealthInfo)
                            getAvailabilityHealthInfo(availabilityHealthInfo)
                            // Charts load only when status is non-zero and the data holds apdex
                            // data. Otherwise the down view is shown.
                            if (status != 0) {
                                if (data.has(constants.apdexData)) {
                                    val apdexData = data.getJSONObject(constants.apdexData)
                                    val responseTimeData = data.getJSONObject(constants.response_time_data)
                                    getApdexData(apdexData)
                                    getResponseTimeData(responseTimeData, data)
                                    // A pull-to-refresh load stops the swipe spinner and clears
                                    // the flag, so the next load hides loadingProgress instead.
                                    if(isPullToRefresh){
                                        actionBarRefreshLayout.isRefreshing = false
                                        isPullToRefresh = false
                                    }else {
                                        loadingProgress.visibility = View.GONE
                                    }
                                    // The animation is shown before getCharts starts the requests
                                    // and is hidden only when the zipped result succeeds.
                                    startLoadingAnimation()
                                    getCharts()

                                } else getDownView(availabilityHealthInfo)
                            } else getDownView(availabilityHealthInfo)
                        }
                    } catch (ex: Exception) {
                        Log.e(constants.exception, ex.message!!)
                    }

                }
                // This runs after any successful response, on both the info branch and the details
                // branch.
                setCliqIconVisible()
            } else Log.e(constants.error, response.raw().message())
        }

    }

    private fun setDefaultViews() {
        binding.apdexScore.visibility = View.GONE
        binding.headers.visibility = View.GONE
        binding.responseTime.visibility = View.GONE
        binding.apdex.visibility = View.GONE
        binding.reqThroughput.visibility = View.GONE
        binding.dataThroughput.visibility = View.GONE
        binding.excCount.visibility = View.GONE
        binding.errCount.visibility = View.GONE
        binding.excSplitUp.visibility = View.GONE
        binding.errRate.visibility = View.GONE
    }

    // Requests all APM charts together and parses them once every response has arrived.
    private fun getCharts() {
        // Each call rebuilds all eight request observables from the current monitor type, instance
        // and date filter, so a refresh or a new filter replaces the earlier ones.
        respTimeChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmRespTimeChartValues(apmMonitorType, selectedIns, dateFilterParam))
        apdexChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmApdexChartValues(apmMonitorType, selectedIns, dateFilterParam))
        reqThroughputChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmReqThroughputChartValues(apmMonitorType, selectedIns, dateFilterParam))
        dataThroughputChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmDataThroughputChartValues(apmMonitorType, selectedIns, dateFilterParam))
        exceptionCountChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmExcCountChartValues(apmMonitorType, selectedIns, dateFilterParam))
        errorCountChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmErrorCountChartValues(apmMonitorType, selectedIns, dateFilterParam))
        excSplitUpChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmExcCountSplitUpChartValues(apmMonitorType, selectedIns, dateFilterParam))
        errorRateChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmErrorRateChartValues(apmMonitorType, selectedIns, dateFilterParam))
        // zip emits once, only after all eight responses have arrived. If any one request errors,
        // the whole zip errors, no parser runs and endLoadingAnimation is never called. The lambda
        // parameters must stay in the same order as the sources.
        val observable =
                Observable.zip(respTimeChart, apdexChart, reqThroughputChart,dataThroughputChart, exceptionCountChart,errorCountChart, excSplitUpChart, errorRateChart,
                Function8<Response<String>, Response<String>, Response<String>, Response<String>, Response<String>, Response<String>, Response<String>, Response<String>, String>
                { responseTime, apdex, reqThroughput, dataThroughput, exceptionsCount, errorCount, excSplitup, errorRate ->

                    getResponseTimeDetails(responseTime)
                    // This combiner runs before observeOn, so it runs on the io scheduler, not the
                    // main thread. A JSON exception thrown here skips the remaining parsers and
                    // goes to the error consumer.
                    getApdexDetails(apdex)
                    reqThroughputDetails(reqThroughput)
                    dataThroughputDetails(dataThroughput)
                    exceptionCountDetails(exceptionsCount)
                    errorCountDetails(errorCount)
                    exceptionSplitUpDetails(excSplitup)
                    errorRateDetails(errorRate)
                    "success"
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


        // Only the subscriber callbacks run on the main thread, after all parsers have finished.
        observable.subscribe({endLoadingAnimation()},
               { it.printStackTrace() })
    }

    private fun endLoadingAnimation() {
        binding.animationView.visibility = View.GONE
    }

    private fun startLoadingAnimation() {
        binding.animationView.visibility = View.VISIBLE
    }

    private fun getResponseTimeDetails(responseTime: Response<String>) {
        if(responseTime.isSuccessful) {
            val respTimeChartData = ZGeneralUtils.getDataFromJSONResponse(responseTime.body())
            val respTimeData = JSONObject(respTimeChartData)
            // The zero object is checked as a string for the graph key before getJSONObject is
            // called, so a payload without that graph is skipped instead of throwing.
            if (respTimeData.has(constants.zero) && respTimeData.getJSONObject(constants.zero).toString().contains(constants.responseTimeGraph)) {
                val dataObj = respTimeData.getJSONObject(constants.zero).getJSONObject(constants.responseTimeGraph)
                legends = respTimeData.getJSONArray(constants.legends)
                val chartDataArray = dataObj.getJSONArray(constants.chart_data)
                getResponseTimeChart(chartDataArray)
                if (dataObj.has(constants.percentile_95)) {
                    val percentile_95 = dataObj.optJSONArray(constants.percentile_95)
                    if (percentile_95 != null) {
                        // Only the last percentile value is kept, e.g. [12, 15, 20] gives "20". An
                        // empty array would call getString(-1), which throws JSONException.
                        val percent95 = percentile_95.getString(percentile_95.length() - 1)
                        percent95ResponseTime = percent95
                    }
                }
            }
        }
    }

    /**
     * Parses the apdex chart, despite the parameter name.
     */
    private fun getApdexDetails(exceptionCount: Response<String>) {
        if(exceptionCount.isSuccessful) {
            val apdexChartData = ZGeneralUtils.getDataFromJSONResponse(exceptionCount.body())
            val apdexData = JSONObject(apdexChartData)
            if (apdexData.has(constants.zero) && apdexData.getJSONObject(constants.zero).toString().contains(constants.apdexGraph)) {
                val dataObj = apdexData.getJSONObject(constants.zero).getJSONObject(constants.apdexGraph)
                val chartDataArray = dataObj.getJSONArray(constants.chart_data)

                apdexLegends = apdexData.getJSONArray(constants.legends)
                getApdexChart(chartDataArray)
                if (dataObj.has(constants.percentile_95)) {
                    val percentile_95 = dataObj.optJSONArray(constants.percentile_95)
                    if (percentile_95 != null) {
                        // Keeps the last percentile value only. An empty array throws
                        // JSONException.
                        val percent95 = percentile_95.getString(percentile_95.length() - 1)
                        percent95Apdex = percent95
                    }
                }
            }
        }
    }

    private fun reqThroughputDetails(reqThroughput: Response<String>) {
        if(reqThroughput.isSuccessful) {
            val reqThroughputChartData = ZGeneralUtils.getDataFromJSONResponse(reqThroughput.body())
            val reqThroughputData = JSONObject(reqThroughputChartData)
            if (reqThroughputData.has(constants.zero) && reqThroughputData.getJSONObject(constants.zero).toString().contains(constants.throughputgraph)) {
                val dataObj = reqThroughputData.getJSONObject(constants.zero).getJSONObject(constants.throughputgraph)
                val chartDataArray = dataObj.getJSONArray(constants.chart_data)
                reqThroughputLegends = reqThroughputData.getJSONArray(constants.legends)
                // The request throughput unit is always the cpm string resource. The data
                // throughput unit instead comes from the response.
                reqThroughputUnit = appDelegate.getString(R.string.cpm)
                getReqThroughputDetails(chartDataArray)
                if (dataObj.has(constants.percentile_95)) {
                    val percentile_95 = dataObj.optJSONArray(constants.percentile_95)
                    if (percentile_95 != null) {
                        // Keeps the last percentile value only. An empty array throws
                        // JSONException.
                        val percent95 = percentile_95.getString(percentile_95.length() - 1)
                        percent95ReqThroughput = percent95
                    }
                }
            }
        }
    }

    private fun dataThroughputDetails(dataThroughput: Response<String>) {
        if(dataThroughput.isSuccessful) {
            val dataThroughputChartData = ZGeneralUtils.getDataFromJSONResponse(dataThroughput.body())
            val dataThroughputData = JSONObject(dataThroughputChartData)
            // No percentile is read for data throughput, unlike the three parsers above.
            if (dataThroughputData.has(constants.zero) && dataThroughputData.getJSONObject(constants.zero).toString().contains(constants.datathroughputgraph)) {

                val chartDataArray = dataThroughputData.getJSONObject(constants.zero).getJSONObject(constants.datathroughputgraph).getJSONArray(constants.chart_data)
                dataThroughputLegends = dataThroughputData.getJSONArray(constants.legends)
                // Uses the first entry of the units array. An empty array throws JSONException.
                dataThroughputUnit = dataThroughputData.getJSONArray(constants.units).get(0).toString()
                getDataThroughputDetails(chartDataArray)
            }
        }
    }

    private fun exceptionCountDetails(exceptionCount: Response<String>) {
        if(exceptionCount.isSuccessful){
            val exceptionCountString = ZGeneralUtils.getDataFromJSONResponse(exceptionCount.body())
            val exceptionCountData = JSONObject(exceptionCountString)
            // No percentile or unit is read for the exception count.
            if (exceptionCountData.has(constants.zero) && exceptionCountData.getJSONObject(constants.zero).toString().contains(constants.collectionCountGraph)) {

                val chartDataArray = exceptionCountData.getJSONObject(constants.zero).getJSONObject(constants.collectionCountGraph).getJSONArray(constants.chart_data)
                excCountLegends = exceptionCountData.getJSONArray(constants.legends)
                getExcCountDetails(chartDataArray)
            }
        }
    }

}
