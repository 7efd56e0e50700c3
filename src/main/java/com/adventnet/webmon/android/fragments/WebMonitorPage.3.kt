package com.adventnet.webmon.android.fragments

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.adapter.ProjectListAdapter
import com.adventnet.webmon.android.adapter.ViewPagerAdapter
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.WebPojo
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.adventnet.webmon.android.views.CustomViewPager
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebMonitorPage : FragmentUtility(), Callback<String>, CompoundButton.OnCheckedChangeListener {
    lateinit var pager: CustomViewPager
    private var viewPagerAdapter: ViewPagerAdapter? = null
    private var locationsAdapter: ProjectListAdapter? = null
    private var locationColorCodesList: ArrayList<KeyValuePOJO> = ArrayList()
    private lateinit var tabLayout: TabLayout
    internal var isPullTorefresh = false
    private lateinit var logReportVew: AppCompatTextView
    private var mtype = ""
    private var outageId = ""
    private var monId: String? = null
    private var url = ""
    private val cts = Constants
    private lateinit var selectedLocation: String
    private lateinit var responseTimeChartColors: IntArray
    private var period = "1"
    private var granularity = "1"
    private val responseTimeThroughputList: ArrayList<WebPojo> = ArrayList()
    private lateinit var currentStatus: Observable<Response<String>>
    private lateinit var benchmark: Observable<Response<String>>
    private lateinit var topBand: Observable<Response<String>>
    private lateinit var chart: Observable<Response<String>>
    private var status: String? = null
    private var selectedLocationStr = ""
    private val noLogReportSet = arrayOf("DOMAINEXPIRY")
    private val transactionChart = arrayOf("REALBROWSER", "URL-SEQ", "RESTAPISEQ")
    private var downTime = ""
    private lateinit var load: Call<String>
    private var isRCAPresent = false

    /**
     * Legend order differs from color index order: DNS 0, first byte 3, connection 1, download 4,
     * SSL 2. responseTimeChartColors must hold at least five colors, and the list is cleared first
     * so repeated calls do not duplicate entries.
     */
    private fun getColorsForResponseTimeChart() {
        this.locationColorCodesList.clear()
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.dns_time),
                this.responseTimeChartColors[0]
            )
        )
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.firstbyte_time),
                this.responseTimeChartColors[3]
            )
        )
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.connection_time),
                this.responseTimeChartColors[1]
            )
        )
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.download_time),
                this.responseTimeChartColors[4]
            )
        )
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.ssl_time),
                this.responseTimeChartColors[2]
            )
        )
    }

    private fun getWebMonitorPageData() {
        if (ZGeneralUtils.checkConnection(activity)) {
            noNetwork.visibility = View.GONE
            // A pull-to-refresh shows the swipe indicator, while a first load shows the progress
            // view instead.
            if (isPullTorefresh) {
                actionBarRefreshLayout.isRefreshing = true
            } else {
                loadingProgress.visibility = View.VISIBLE
            }
            load = ZRequestRetrofit.Instance
                .getResponseString(ZGenerateUrls.getAlarmDetails(monId))
            load.enqueue(this)
        } else {
            // The snackbar appears only on a pull-to-refresh; either way the no-network view stays
            // visible.
            if (isPullTorefresh) {
                MobileApiUtil.snackbarMessage(
                    activity as Activity?,
                    appDelegate.getString(R.string.no_network)
                )
                actionBarRefreshLayout.isRefreshing = false
            } else {
                loadingProgress.visibility = View.GONE
            }
            noNetwork.visibility = View.VISIBLE
        }
    }

    /**
     * Responses are routed by request URL: the alarm-details call goes to getMonDetails, and any
     * other URL is rendered as a chart. Unsuccessful responses are dropped without changing the
     * loading state.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            val requestUrl = call.request().url.toString()
            if (requestUrl.contains(ZGenerateUrls.getAlarmDetails(monId))) {
                // The callback can arrive after the fragment is detached, so views are touched
                // only while it is still added.
                if (activity != null && isAdded) {
                    requireActivity().runOnUiThread {
                        getMonDetails(response)
                    }
                }
            } else {
                renderChartThread(response, true)
            }
        }
    }

    private fun getMonDetails(monDetailsList: Response<String>) {
        val jsonObj = JSONObject(ZGeneralUtils.getDataFromJSONResponse(monDetailsList.body()))
        url = jsonObj.optString(cts.serverInfo)
        // downTime keeps its previous value when the key is absent.
        if (jsonObj.has(cts.downTime))
            downTime = jsonObj.getString(cts.downTime)
        // getString throws when monitorType or status is missing, whereas the optString fields
        // fall back to an empty string.
        mtype = jsonObj.getString(cts.monitorType)
        outageId = jsonObj.optString(cts.outage_id)
        selectedLocation = jsonObj.optString(cts.primary_location_id)
        selectedLocationStr = jsonObj.optString(cts.primary_location)
        // locationsAdapter must be assigned before this response arrives, or this throws.
        locationsAdapter!!.setProjectName(selectedLocationStr)
        status = jsonObj.getString(cts.status)
        isRCAPresent = jsonObj.optBoolean(cts.rca_present)

        // INVISIBLE rather than GONE keeps the log report's space in the layout.
        if (noLogReportSet.contains(mtype)) {
            logReportVew.visibility = View.INVISIBLE
        }
        // Must run after selectedLocation and mtype are set, because the chart URL and chart type
        // depend on them.
        getAllDetails()

        setCliqIconVisible()
    }

    private fun getAllDetails() {

        currentStatus = ZRequestRetrofit.Instance
            .getResponse(ZGenerateUrls.getCurrentStatus(monId))

        // RESTAPISEQ is in transactionChart but still takes the response-time chart points, while
        // the tab label in setViewPager treats it as a transaction chart.
        if (transactionChart.contains(mtype) && mtype != "RESTAPISEQ") {
            chart = ZRequestRetrofit.Instance.getResponse(
                ZGenerateUrls.getTransTimeReportChartPoints(
                    monId, granularity, period, selectedLocation
                )
            )

        } else {
            chart = ZRequestRetrofit.Instance.getResponse(
                ZGenerateUrls.getResponseTimeReportChartPoints(
                    monId, granularity, period, selectedLocation
                )
            )
        }
        topBand = ZRequestRetrofit.Instance.getResponse(
            ZGenerateUrls.getTopBandDetails(
                monId,
                period
            )
        )

        benchmark = ZRequestRetrofit.Instance.getResponse(
            ZGenerateUrls.getBenchmarkUrl(
                ZPreferenceUtil.getIndustry(
                    AppDelegate.instance
                )
            )
        )

        // zip emits only after all four requests return. If any of them fails, the error handler
        // only prints the trace, so the refresh indicator and progress view stay as they are.
        val getAll = Observable.zip(
            currentStatus, chart,
            topBand, benchmark,
            { currentStatusList, chartList, topBandList, benchMarkList ->
                getTopBandDetails(topBandList)
                getGlobalStatus(currentStatusList)
                renderChartThread(chartList, false)
                getBenchMark(benchMarkList)
                "success"
            })
        getAll.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe({ c ->
                if (isPullTorefresh) {
                    actionBarRefreshLayout.isRefreshing = false
                    isPullTorefresh = false

                } else {
                    binding.responseTimeLocChart.visibility = View.VISIBLE
                    loadingProgress.visibility = View.GONE
                }
            }, { it.printStackTrace() })
    }

    private fun setViewPager() {
        // Index 0 is the response or transaction time series, and index 1, when present, is
        // throughput; an empty list hides the pager.
        if (isAdded && activity != null && responseTimeThroughputList.size > 0) {
            requireActivity().runOnUiThread {
                binding.responseTimeLayout.viewpagerView.visibility = View.VISIBLE
                pager = binding.responseTimeLayout.pager
                viewPagerAdapter = ViewPagerAdapter(fragmentManager)
                val frag: String = if (transactionChart.contains(mtype))
                    appDelegate.getString(R.string.transaction_time)
                else
                    appDelegate.getString(R.string.Response_Time)
                viewPagerAdapter!!.addFragment(
                    ListFragment.newInstance(responseTimeThroughputList[0]),
                    frag
                )
                if (responseTimeThroughputList.size > 1)
                    viewPagerAdapter!!.addFragment(
                        ListFragment.newInstance(responseTimeThroughputList[1]),
                        appDelegate.getString(R.string.throughput)
                    )
                pager.adapter = viewPagerAdapter
                // Stops the pager's view state from being saved and restored through its parent,
                // so the freshly built adapter pages are not overwritten by stale saved state.
                pager.isSaveFromParentEnabled = false
                viewPagerAdapter!!.notifyDataSetChanged()
                tabLayout = binding.responseTimeLayout.tabLayout
                tabLayout.setupWithViewPager(pager)
                tabLayout.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        appDelegate, R.color.titlebackgroundcolor
                    )
                )
                tabLayout.setTabTextColors(
                    ContextCompat.getColor(appDelegate, R.color.desc_color),
                    ContextCompat.getColor(appDelegate, R.color.header_color)
                )

            }
        } else {
            if (activity != null && isAdded) {
                requireActivity().runOnUiThread {
                    binding.responseTimeLayout.viewpagerView.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
